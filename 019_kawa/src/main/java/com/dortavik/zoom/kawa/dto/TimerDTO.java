/*
 * Serializable base record for a scheduled timer task, holding its id, time unit, type,
 * timestamps, validity flag and generic payload.
 */
package com.dortavik.zoom.kawa.dto;

import com.dortavik.zoom.kawa.enums.TimerTaskType;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TimerDTO<T> implements Serializable {

  /**
   * Field order sets the parameter order of the all-args constructor, which RetryTimerDTO's super
   * call relies on; swapping two Long fields would silently mix up their values.
   */
  @Getter @Setter private String taskId;

  @Getter @Setter private TimeUnit timeUnit;

  @Getter @Setter private TimerTaskType taskType;

  @Getter @Setter private Long ingestionTime;

  @Getter @Setter private Long scheduledTime;

  @Getter @Setter private T payload;

  /**
   * The default of true holds only through the no-args constructor, because the all-args
   * constructor overwrites it.
   */
  @Getter @Setter private Boolean isValid = true;

  @Getter @Setter private Long createdAt;
}
