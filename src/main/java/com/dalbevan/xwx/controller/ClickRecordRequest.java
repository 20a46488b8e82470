/*
 * Holds the node id and course id of one menu click, matching the JSON keys that the click test
 * posts.
 */
package com.dalbevan.xwx.controller;

class ClickRecordRequest {
    /**
     * This is a primitive, so it reads 0 until it is set and is never null.
     */
    private int nodeId;
    private String courseId;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
