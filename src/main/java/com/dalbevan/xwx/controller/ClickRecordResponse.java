/*
 * Carries a single message string as the JSON body of the click-recording responses.
 */
package com.dalbevan.xwx.controller;

class ClickRecordResponse {
    private String message;

    public ClickRecordResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
