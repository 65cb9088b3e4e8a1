package com.dortavik.zoom.kairos.timer;

import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;

import org.redisson.api.RScheduledFuture;

/**
 * This class provides the interface for the TimerService and its methods needed.
 *
 * @param <In>  - incoming params defined as generic class
 * @param <Out> - result type of the callback handler
 */
public interface Timer<In, Out> {

  /**
   * Invokes the underlying scheduling mechanism
   *
   * @param input - params referencing input object of generic type
   * @return - the scheduled future of the task
   */
  RScheduledFuture<In> schedule(TimerTask<In> input);

  /**
   * Reschedule a task for existing dto
   *
   * @param input    - Callable
   * @param oldJobId - existing job to cancel
   * @return ScheduledFuture
   */
  RScheduledFuture<In> reschedule(TimerTask<In> input, String oldJobId);

  /**
   * Creates a handler for the callback passed based on the future
   *
   * @param future - holds and defines the object of type generic
   * @param func   - the function instance that the method will call
   * @return - the completion stage to chain the other actions.
   */
  CompletionStage<Out> handle(RScheduledFuture<In> future, BiFunction<In, Throwable, Out> func);

  /**
   * Cancels a job
   *
   * @param jobId - id of the job to cancel
   * @return whether the job was cancelled
   */
  boolean cancel(String jobId);

}
