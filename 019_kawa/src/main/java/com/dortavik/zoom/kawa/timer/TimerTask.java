/*
 * A Callable timer job that carries a payload and an id and derives its delay and time unit from
 * that payload.
 */
package com.dortavik.zoom.kawa.timer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public interface TimerTask<I> extends Callable<I> {

  String getTaskId();

  I getPayload();

  void setTaskId(String taskId);

  Long getDelay(I payload);

  TimeUnit getTimeUnit(I payload);
}
