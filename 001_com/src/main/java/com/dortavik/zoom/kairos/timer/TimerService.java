package com.dortavik.zoom.kairos.timer;

import com.dortavik.zoom.kairos.config.RedissonConfig;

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

/**
 * The default implementation for the (Distributed) scheduler based on Redisson
 * {@link RScheduledExecutorService}
 *
 * @param <In>  - type of the task payload
 * @param <Out> - result type of the callback handler
 */
@Component
public class TimerService<In, Out> implements Timer<In, Out> {

  private static final Logger log = LoggerFactory.getLogger(TimerService.class);
  private final RedissonClient redissonClient;
  private final RedissonConfig redissonConfig;
  private RScheduledExecutorService executorService;
  /**
   * Callbacks run on this pool rather than on the thread that completes the future, and a cached
   * pool creates threads without bound.
   */
  private final ExecutorService callBackExecutor =
      Executors.newCachedThreadPool(KairosThreadFactory.getThreadFactory());

  /**
   * This specifies the retry interval on failed scheduled task ExecutorOptions
   */
  private final ExecutorOptions executorOptions = ExecutorOptions.defaults()
      .taskRetryInterval(0, TimeUnit.SECONDS);

  @Autowired
  public TimerService(
      RedissonClient redissonClient
      , RedissonConfig redissonConfig
  ) {
    this.redissonClient = redissonClient;
    this.redissonConfig = redissonConfig;
    // executorOptions is already set here because field initializers run before the constructor
    // body. Every instance using the same worker name shares one task queue.
    this.executorService =
        this.redissonClient.getExecutorService(this.redissonConfig.getWorkerThreadName(), executorOptions);
  }

  /**
   * Schedules a task
   *
   * @param input - Callable
   * @return ScheduledFuture
   */
  @Override
  public RScheduledFuture<In> schedule(TimerTask<In> input) {
    // Delay and time unit are worked out from the payload twice, once for this log and once for
    // scheduling, so both calls must return the same values.
    log.info("Scheduling task for input {}, delay {}, timeunit {}",
        input.getPayload(),
        input.getDelay(input.getPayload()),
        input.getTimeUnit(input.getPayload()));
    // Redisson serializes the task and runs it on a worker, so its state must survive
    // serialization.
    return executorService.schedule(input, input.getDelay(input.getPayload()), input.getTimeUnit(input.getPayload()));
  }

  /**
   * Creates a handler for the callback passed based on the future
   *
   * @param future - holds and defines the object of type generic
   * @param func   - the function instance that the method will call
   * @return - the completion stage to chain the other actions.
   */
  @Override
  public CompletionStage<Out> handle(RScheduledFuture<In> future, BiFunction<In, Throwable, Out> func) {
    log.debug("Timer service then handle with callback");
    // func receives (result, null) on success and (null, throwable) on failure.
    return future.handleAsync(func, callBackExecutor);
  }


  /**
   * Reschedules a task
   *
   * @param input   - Callable
   * @param oldTaskId - existing job to cancel
   * @return ScheduledFuture
   */
  @Override
  public RScheduledFuture<In> reschedule(
      TimerTask<In> input
      , String oldTaskId
  ) {
    log.info("Rescheduling task for oldTaskId {} dto {}", oldTaskId, input.getPayload());
    // The cancel result is ignored, so the new task is scheduled even if the old id was unknown or
    // had already run.
    cancel(oldTaskId);
    return schedule(input);
  }

  /**
   * Cancels a scheduled task
   *
   * @param taskId - id of the task to cancel
   * @return whether the task was cancelled
   */
  @Override
  public boolean cancel(String taskId) {
    log.info("Cancelling task for taskId {}", taskId);
    // Returns Redisson's report of whether a task with this id was cancelled.
    return executorService.cancelTask(taskId);
  }

}
