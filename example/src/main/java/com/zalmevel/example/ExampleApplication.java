package com.zalmevel.example;

import org.apache.ibatis.annotations.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The start: loads the library, the platform stand-ins and the data-security server stand-in, with
 * the library's mapper on an embedded database (schema.sql).
 */
@SpringBootApplication(scanBasePackages = "com.zalmevel")
@MapperScan(basePackages = "com.zalmevel", annotationClass = Mapper.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
