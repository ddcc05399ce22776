package com.zalmevel.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The start: loads the library, the platform stand-ins and the data-security server stand-in.
 */
@SpringBootApplication(scanBasePackages = "com.zalmevel")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
