/*
 * Timer record for retries that adds a task name, retry count and error topic to TimerDTO. The
 * builder constructor passes the base fields on in TimerDTO's field order. Unknown JSON properties
 * are ignored on read.
 */
package com.dortavik.zoom.kawa.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.kawa.enums.TimerTaskType;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RetryTimerDTO<T> extends TimerDTO<T> {

  @Getter @Setter private String taskName;

  @Getter @Setter private Long retryCount;

  @Getter @Setter private String errorTopicName;

  @Builder
  public RetryTimerDTO(String taskId, T payload, Long retryCount, String taskName, String errorTopicName,
      TimeUnit timeUnit, TimerTaskType taskType, Long ingestionTime, Long scheduledTime, Boolean isValid,
      Long createdAt) {
    // isValid is passed on as given, so a builder call that omits it leaves it null rather than
    // the base default of true.
    super(taskId, timeUnit, taskType, ingestionTime, scheduledTime, payload, isValid, createdAt);
    this.taskName = taskName;
    this.retryCount = retryCount;
    this.errorTopicName = errorTopicName;
  }
}
