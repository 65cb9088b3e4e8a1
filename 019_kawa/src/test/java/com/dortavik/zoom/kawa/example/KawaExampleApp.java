package com.dortavik.zoom.kawa.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * kawa example: starts the example stream service (orders from example.source.topic, results as
 * ConsumedDTO JSON on example.sink.topic, failures retried through Redis and example.error.topic).
 * The retry tasks run on a Redisson worker node started with kawa-worker.yaml (see README).
 */
@SpringBootApplication(scanBasePackages = "com.dortavik.zoom.kawa")
public class KawaExampleApp {

  public static void main(String[] args) {
    ConfigurableApplicationContext context = SpringApplication.run(KawaExampleApp.class, args);
    ExampleStreamService exampleStreamService = context.getBean(ExampleStreamService.class);
    exampleStreamService.startStreams();
    Runtime.getRuntime().addShutdownHook(new Thread(exampleStreamService::closeStreams));
  }
}
