package com.dortavik.finance.concurrent;

import com.dortavik.finance.config.ThreadPoolConfig;
import com.dortavik.finance.context.UserContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Named thread pools whose tasks run with the UserContext of the thread that submitted them (user,
 * token, business context and attributes are copied at submit time and cleared when the task
 * ends). The first call for a name creates its pool, with the given config or the
 * executor.service.* sizes; later calls return the same pool. A full queue makes the submitting
 * thread run the task itself.
 */
@Component
public class ContextAwareExecutorFactory {

  private final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();

  private final ThreadPoolConfig defaultConfig;

  public ContextAwareExecutorFactory(
      @Value("${executor.service.core.pool.size:10}") int corePoolSize,
      @Value("${executor.service.max.pool.size:20}") int maxPoolSize,
      @Value("${executor.service.queue.size:100}") int queueSize) {
    this.defaultConfig = new ThreadPoolConfig(corePoolSize, maxPoolSize, 60L, queueSize);
  }

  public ExecutorService getExecutor(String name) {
    return getExecutor(name, defaultConfig);
  }

  public ExecutorService getExecutor(String name, ThreadPoolConfig config) {
    return executors.computeIfAbsent(name, key -> newExecutor(key, config));
  }

  private ExecutorService newExecutor(String name, ThreadPoolConfig config) {
    AtomicInteger threadNumber = new AtomicInteger();
    return new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(),
        config.getKeepAliveSeconds(), TimeUnit.SECONDS, new ArrayBlockingQueue<>(config.getQueueSize()),
        runnable -> new Thread(runnable, name + "-" + threadNumber.incrementAndGet()),
        new ThreadPoolExecutor.CallerRunsPolicy()) {

      @Override
      public void execute(Runnable command) {
        UserContext snapshot = new UserContext();
        copy(UserContext.current(), snapshot);
        Thread submittingThread = Thread.currentThread();
        super.execute(() -> {
          // A task the submitting thread runs itself (full queue) keeps that thread's context.
          boolean ownThread = Thread.currentThread() == submittingThread;
          if (!ownThread) {
            copy(snapshot, UserContext.current());
          }
          try {
            command.run();
          } finally {
            if (!ownThread) {
              UserContext.clear();
            }
          }
        });
      }
    };
  }

  private static void copy(UserContext from, UserContext to) {
    to.setUsername(from.getUsername());
    to.setEmail(from.getEmail());
    to.setToken(from.getToken());
    to.setFirstName(from.getFirstName());
    to.setLastName(from.getLastName());
    to.setContactNumber(from.getContactNumber());
    to.setAccessRoleSet(from.getAccessRoleSet());
    to.setBusinessContext(from.getBusinessContext());
    to.setAttributes(new HashMap<>(from.getAttributes()));
  }

  @PreDestroy
  public void shutdown() {
    executors.values().forEach(ExecutorService::shutdown);
  }
}
