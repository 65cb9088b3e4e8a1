package com.dortavik.zoom.stubs.standin;

import java.util.Collections;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in server for the company's other services (not the company's code). It replaces those
 * services for runs and tests on this machine: one {@code @RestController} per service in this
 * package, each answering only the endpoints the code here calls, from what it was sent and keeps
 * in {@link StandinStore}. Listens on port 8089 unless {@code --server.port} says otherwise
 * (0 for a random port).
 */
@SpringBootApplication
public class StandinServer {

    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(StandinServer.class);
        app.setDefaultProperties(Collections.singletonMap("server.port", "8089"));
        app.run(args);
    }
}
