// Stand-in that replaces the Spring Initializr service (start.spring.io) for local, offline runs.
package com.obriro.spring.boot.initializr;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A local Spring Initializr on initializr-web: serves the metadata and generated projects that
 * {@code application.yml} describes, on a loopback port, without reaching the internet.
 */
@SpringBootApplication
public class InitializrApplication {

    public static void main(String[] args) {
        SpringApplication.run(InitializrApplication.class, args);
    }
}
