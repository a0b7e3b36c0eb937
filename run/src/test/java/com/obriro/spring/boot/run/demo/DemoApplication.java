package com.obriro.spring.boot.run.demo;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/** The tiny Spring Boot application (web and actuator) that the tests run. */
@SpringBootApplication
public class DemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(DemoApplication.class, args);
    }

    /** A class with a main method that is not a Spring Boot application. */
    public static final class Plain {
        /**
         * The body is empty, so running this class starts no application and opens no port.
         */
        public static void main(String[] args) {
        }
    }
}
