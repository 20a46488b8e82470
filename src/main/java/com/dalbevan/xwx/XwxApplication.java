/*
 * Starts the Spring Boot application, which scans this package and its subpackages for the
 * controllers below.
 */
package com.dalbevan.xwx;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class XwxApplication {

    public static void main(String[] args) {
        SpringApplication.run(XwxApplication.class, args);
    }

}
