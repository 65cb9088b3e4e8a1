/*
 * Enables scheduling under the schedule profile and gives scheduled tasks a ten-thread pool. The
 * class has no @Configuration, so its @Bean methods are not proxied. If it were registered,
 * configureTasks calling taskScheduler() would build a new pool, separate from any taskScheduler
 * bean.
 */
package com.dortavik.zoom.billing.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

// Not registered: ScheduleConfig declares the same taskScheduler bean for the schedule profile.
@EnableScheduling
@Profile({"schedule"})
public class SchedulingConfig implements SchedulingConfigurer {

  @Override
  public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
    taskRegistrar.setScheduler(taskScheduler());
  }

  @Bean(destroyMethod = "shutdown")
  public ExecutorService taskScheduler() {
    // Ten threads, so up to ten scheduled tasks can run concurrently.
    return Executors.newScheduledThreadPool(10);
  }
}
