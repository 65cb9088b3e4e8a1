/*
 * Under the schedule profile, enables @Scheduled processing and gives scheduled tasks a ten-thread
 * pool instead of a single thread. configureTasks gets that pool through taskScheduler(), which
 * the configuration proxy resolves to the same bean; the bean is shut down with the context.
 */
package com.dortavik.zoom.billing.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableScheduling
@Profile({"schedule"})
public class ScheduleConfig implements SchedulingConfigurer {

  @Override
  public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
    taskRegistrar.setScheduler(taskScheduler());
  }

  @Bean(destroyMethod = "shutdown")
  public ExecutorService taskScheduler() {
    // Up to ten scheduled tasks can run at once; further due tasks wait for a free thread.
    return Executors.newScheduledThreadPool(10);
  }
}
