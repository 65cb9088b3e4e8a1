/*
 * Exposes one Spring-managed thread pool for callers that inject it by bean name, sized from four
 * properties that must all be set.
 */
package com.dortavik.zoom.util.commons;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AsyncConfig {

  @Value("${executor.service.core.pool.size}")
  private Integer corePoolSize;

  @Value("${executor.service.max.pool.size}")
  private Integer maxPoolSize;

  @Value("${executor.service.queue.size}")
  private Integer queueSize;

  /**
   * Read as milliseconds: idle threads above the core size stop after this long.
   */
  @Value("${executor.service.keep.alive.time}")
  private Integer keepAliveTime;

  @Bean("ZoomUtilsExecutorService")
  public ExecutorService getExecutorService() {
    // Threads beyond the core size start only once the bounded queue fills; when max threads are
    // also busy, the submitting thread runs the task itself instead of it being rejected.
    return
        new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(queueSize, true),
            new ThreadPoolExecutor.CallerRunsPolicy()
        );
  }
}
