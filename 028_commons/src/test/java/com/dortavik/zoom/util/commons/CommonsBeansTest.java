/*
 * Registers AsyncConfig and SerDeConfig in a bare Spring context with one overriding property,
 * then checks the executor and mapper beans. The executor's core size follows that property, and
 * the mapper writes dates as epoch milliseconds and reads them back to the same value.
 */
package com.dortavik.zoom.util.commons;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.commons.utils.ObjectMapperUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * The shared thread pool and JSON mapper beans, built by Spring from AsyncConfig and SerDeConfig.
 */
public class CommonsBeansTest {

  /**
   * Public fields, so Jackson reads and writes them without getters or setters.
   */
  public static class Event {
    public LocalDateTime at;
    public String note;
  }

  @Test
  public void buildsExecutorFromPropertiesAndMapperWithEpochMillisDates() throws Exception {
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
      context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
          Collections.singletonMap("executor.service.core.pool.size", "3")));
      context.register(AsyncConfig.class, SerDeConfig.class);
      context.refresh();

      ThreadPoolExecutor executor =
          (ThreadPoolExecutor) context.getBean("zoomUtilsExecutorService", ExecutorService.class);
      assertThat(executor.getCorePoolSize()).isEqualTo(3);
      // 20 isn't set in the properties, so it comes from AsyncConfig itself.
      assertThat(executor.getMaximumPoolSize()).isEqualTo(20);
      assertThat(executor.submit(() -> "done").get()).isEqualTo("done");

      ObjectMapper mapper = context.getBean("zoomUtilsObjectMapper", ObjectMapper.class);
      Event event = new Event();
      event.at = LocalDateTime.of(2020, 1, 1, 0, 0);
      String json = ObjectMapperUtils.writeAsString(mapper, event);
      // The null note is left out, and the date is written as a number, not a string.
      assertThat(json).isEqualTo("{\"at\":1577836800000}");

      // The same millis as a quoted string, plus an unknown field, are both accepted.
      Event read = mapper.readValue("{\"at\":\"1577836800000\",\"unknown\":1}", Event.class);
      assertThat(read.at).isEqualTo(event.at);
      // Stops the pool thread that submit started.
      executor.shutdown();
    }
  }
}
