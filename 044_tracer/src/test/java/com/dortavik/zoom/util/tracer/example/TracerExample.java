package com.dortavik.zoom.util.tracer.example;

import brave.Tracing;
import com.dortavik.zoom.util.tracer.annotation.WrapWithTraceAndSpan;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * Example of the tracer library: two annotated methods, one calling the other through its Spring
 * proxy, each run in its own span; the finished spans are printed as Zipkin JSON (the inner span is
 * the child of the outer one). Run: mvn -q -f 044_tracer/pom.xml test-compile exec:java
 */
@Configuration
@EnableAspectJAutoProxy
@ComponentScan("com.dortavik.zoom.util.tracer.aspect")
public class TracerExample {

  @Bean
  public Tracing tracing() {
    return Tracing.newBuilder().localServiceName("tracer-example")
        .spanReporter(span -> System.out.println("Finished span: " + span)).build();
  }

  @Bean
  public Worker worker(Tracing tracing) {
    return new Worker(tracing);
  }

  public static void main(String[] args) {
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(TracerExample.class)) {
      Worker worker = context.getBean(Worker.class);
      System.out.println("Result: " + worker.outer(worker));
    }
  }

  public static class Worker {

    private final Tracing tracing;

    public Worker(Tracing tracing) {
      this.tracing = tracing;
    }

    @WrapWithTraceAndSpan
    public String outer(Worker self) {
      return "outer span " + tracing.currentTraceContext().get().spanIdString() + " called " + self.inner();
    }

    @WrapWithTraceAndSpan
    public String inner() {
      return "inner span " + tracing.currentTraceContext().get().spanIdString();
    }
  }
}
