/*
 * Contract for delayed tasks: schedule a task, or replace one by id. Cancel a task by id, or
 * attach a callback that runs once its future ends with a result or an error.
 */
package com.dortavik.zoom.kawa.timer;

import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;

import org.redisson.api.RScheduledFuture;

public interface Timer<I, O> {

  RScheduledFuture<I> schedule(TimerTask<I> task);

  RScheduledFuture<I> reschedule(TimerTask<I> task, String oldTaskId);

  CompletionStage<O> handle(RScheduledFuture<I> rScheduledFuture,
      BiFunction<I, Throwable, O> callback);

  boolean cancel(String timerId);
}
