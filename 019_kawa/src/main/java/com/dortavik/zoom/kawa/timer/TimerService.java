/*
 * Schedules timer tasks on a named Redisson distributed executor and lets callers attach
 * completion callbacks. The delay and time unit come from each task's own payload. The returned
 * future carries the task id later used to cancel or replace the task. Callbacks run on a local
 * thread pool, not on the thread that completes the future.
 */
package com.dortavik.zoom.kawa.timer;

import com.dortavik.zoom.kawa.config.RedissonConfig;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.redisson.api.ExecutorOptions;
import org.redisson.api.RScheduledExecutorService;
import org.redisson.api.RScheduledFuture;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TimerService<I, O> implements Timer<I, O> {

  private static final Logger log = LoggerFactory.getLogger(TimerService.class);
  private final RedissonClient redissonClient;
  private final RedissonConfig redissonConfig;
  private RScheduledExecutorService executorService;
  /**
   * A cached pool creates threads as callbacks arrive and reuses idle ones, so a slow callback
   * does not hold up the others.
   */
  private final ExecutorService callBackExecutor = Executors
      .newCachedThreadPool(KawaThreadFactory.getThreadFactory());
  /**
   * A zero retry interval turns off Redisson's re-running of tasks that a worker took but did not
   * finish.
   */
  private final ExecutorOptions executorOptions = ExecutorOptions.defaults()
      .taskRetryInterval(0L, TimeUnit.SECONDS);

  @Autowired
  public TimerService(RedissonClient redissonClient, RedissonConfig redissonConfig) {
    this.redissonClient = redissonClient;
    this.redissonConfig = redissonConfig;
    // The executor name comes from configuration, and tasks run only on workers registered under
    // that same name.
    this.executorService = this.redissonClient
        .getExecutorService(this.redissonConfig.getWorkerThreadName(), executorOptions);
  }

  @Override
  public RScheduledFuture<I> schedule(TimerTask<I> input) {
    log.info("Scheduling task for input {}, delay {}, timeunit {}", input.getPayload(),
        input.getDelay(input.getPayload()), input.getTimeUnit(input.getPayload()));
    return executorService.schedule(input, input.getDelay(input.getPayload()),
        input.getTimeUnit(input.getPayload()));
  }

  @Override
  public CompletionStage<O> handle(RScheduledFuture<I> rScheduledFuture,
      BiFunction<I, Throwable, O> callBack) {
    log.debug("Timer service then handle with callback");
    return rScheduledFuture.handleAsync(callBack, callBackExecutor);
  }

  @Override
  public RScheduledFuture<I> reschedule(TimerTask<I> input, String oldTaskId) {
    log.info("Rescheduling task for oldTaskId {} dto {}", oldTaskId, input.getPayload());
    // The result of cancel is ignored, so the new task is scheduled even when the old id is
    // unknown or already finished.
    cancel(oldTaskId);
    return schedule(input);
  }

  @Override
  public boolean cancel(String timerId) {
    log.info("Cancelling task for taskId {}", timerId);
    return executorService.cancelTask(timerId);
  }

}
