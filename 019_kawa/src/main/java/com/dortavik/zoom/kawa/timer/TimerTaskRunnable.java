/*
 * The Runnable counterpart of the timer task contract, for jobs that return no result.
 */
package com.dortavik.zoom.kawa.timer;

import java.util.concurrent.TimeUnit;

public interface TimerTaskRunnable<I> extends Runnable {

  String getTaskId();

  void setTaskId(String taskId);

  I getPayload();

  Long getDelay(I payload);

  TimeUnit getTimeUnit(I payload);
}
