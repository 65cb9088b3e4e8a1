/*
 * Generic wrapper that pairs a consumed message with its processing status, retry count and
 * failure reason. The builder comes from the four-argument constructor, while the no-argument
 * constructor and setters allow the object to be filled field by field. Java serialization
 * succeeds only if the message is serializable too.
 */
package com.dortavik.zoom.kawa.dto;

import com.dortavik.zoom.kawa.enums.TaskStatus;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
public class ConsumedDTO<T> implements Serializable {

  @Getter @Setter private T message;

  @Getter @Setter private TaskStatus taskStatus;

  @Getter @Setter private Long retryCount;

  @Getter @Setter private String failureReason;

  @Builder
  public ConsumedDTO(T message, TaskStatus taskStatus, String failureReason, Long retryCount) {
    this.message = message;
    this.taskStatus = taskStatus;
    this.failureReason = failureReason;
    this.retryCount = retryCount;
  }
}
