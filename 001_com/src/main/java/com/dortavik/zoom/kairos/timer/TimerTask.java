/*
 * A Callable that carries its own id and payload, and derives its delay and time unit from that
 * payload.
 */
package com.dortavik.zoom.kairos.timer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public interface TimerTask<In> extends Callable<In> {
  String getTaskId();
  
  In getPayload();
  
  void setTaskId(String taskId);
  
  Long getDelay(In payload);

  TimeUnit getTimeUnit(In payload);
}
