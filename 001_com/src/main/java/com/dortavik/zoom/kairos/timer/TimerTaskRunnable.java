/*
 * The Runnable form of the same contract: an id, a payload, and a delay and unit taken from the
 * payload.
 */
package com.dortavik.zoom.kairos.timer;

import java.util.concurrent.TimeUnit;

public interface TimerTaskRunnable<In> extends Runnable {
  String getTaskId();

  void setTaskId(String taskId);

  In getPayload();

  Long getDelay(In payload);

  TimeUnit getTimeUnit(In payload);
}
