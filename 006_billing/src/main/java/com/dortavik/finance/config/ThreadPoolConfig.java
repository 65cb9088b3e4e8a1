package com.dortavik.finance.config;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Size of a named thread pool of the ContextAwareExecutorFactory: core and maximum threads, how
 * long (seconds) an idle thread above the core size is kept, and how many tasks may queue.
 */
@Getter
@ToString
@AllArgsConstructor
public class ThreadPoolConfig {

  private final int corePoolSize;
  private final int maxPoolSize;
  private final long keepAliveSeconds;
  private final int queueSize;
}
