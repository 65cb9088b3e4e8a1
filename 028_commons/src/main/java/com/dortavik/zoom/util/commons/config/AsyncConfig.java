/*
 * Builds the shared thread pool behind the zoomUtilsExecutorService bean. Pool sizes, queue length
 * and keep-alive come from properties, falling back to 10, 20, 100 and 5000 ms.
 */
package com.dortavik.zoom.util.commons.config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AsyncConfig {

   @Value("${executor.service.core.pool.size:10}")
   private Integer corePoolSize;

   @Value("${executor.service.max.pool.size:20}")
   private Integer maxPoolSize;

   @Value("${executor.service.queue.size:100}")
   private Integer queueSize;

   @Value("${executor.service.keep.alive.time:5000}")
   private Integer keepAliveTime;

   @Bean("zoomUtilsExecutorService")
   public ExecutorService getExecutorService() {
      // Threads beyond the core count start only after the fair bounded queue fills. Past the
      // maximum, CallerRunsPolicy runs the task on the submitting thread, which slows callers
      // instead of throwing.
      return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                                    new ArrayBlockingQueue<>(queueSize, true),
                                    new ThreadPoolExecutor.CallerRunsPolicy());
   }
}
