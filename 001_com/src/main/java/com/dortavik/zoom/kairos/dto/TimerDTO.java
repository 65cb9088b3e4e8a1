/*
 * Carries one timer task: its id, name, time unit, type, status, callback status, ingestion and
 * scheduled times, a payload of any type T, rerun and validity flags, and audit fields. It has no
 * logic beyond getters and setters, so every field can be changed and none is checked for null or
 * range. The no-argument constructor and setters suit bean-style mappers such as Jackson, while
 * the all-arguments constructor sets every field at once. Because the class is Serializable, Java
 * serialization succeeds only when the runtime payload is serializable too.
 */
package com.dortavik.zoom.kairos.dto;

import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TaskName;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.enums.UserAgent;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class TimerDTO<T> implements Serializable {
  private String taskId;
  private TaskName taskName;
  private TimeUnit timeUnit;
  private TimerTaskType taskType;
  private TimerTaskStatus taskStatus;
  private CallbackStatus callbackStatus;
  private Long ingestionTime;
  private Long scheduledTime;
  /**
   * T is erased at runtime, so nothing here records the payload's class; whatever reads this
   * object back decides its type.
   */
  private T payload;
  /**
   * This default applies only with the no-argument constructor; the all-arguments constructor
   * overwrites it, even with null.
   */
  private Boolean shouldReRunOnFailure = false;
  /**
   * New instances count as valid unless a setter or the all-arguments constructor says otherwise.
   */
  private Boolean isValid = true;
  private Long createdAt;
  private Long lastUpdatedAt;
  private UserAgent createdBy;

  /**
   * Assigns every argument as given, with no validation, so passing null for shouldReRunOnFailure
   * or isValid replaces their defaults with null.
   */
  public TimerDTO(final String taskId, final TaskName taskName, final TimeUnit timeUnit, final TimerTaskType taskType, final TimerTaskStatus taskStatus, final CallbackStatus callbackStatus, final Long ingestionTime, final Long scheduledTime, final T payload, final Boolean shouldReRunOnFailure, final Boolean isValid, final Long createdAt, final Long lastUpdatedAt, final UserAgent createdBy) {
    this.taskId = taskId;
    this.taskName = taskName;
    this.timeUnit = timeUnit;
    this.taskType = taskType;
    this.taskStatus = taskStatus;
    this.callbackStatus = callbackStatus;
    this.ingestionTime = ingestionTime;
    this.scheduledTime = scheduledTime;
    this.payload = payload;
    this.shouldReRunOnFailure = shouldReRunOnFailure;
    this.isValid = isValid;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.createdBy = createdBy;
  }

  /**
   * Leaves every field null except the two Boolean flags, which keep false and true.
   */
  public TimerDTO() {
  }

  public String getTaskId() {
    return this.taskId;
  }

  public TaskName getTaskName() {
    return this.taskName;
  }

  public TimeUnit getTimeUnit() {
    return this.timeUnit;
  }

  public TimerTaskType getTaskType() {
    return this.taskType;
  }

  public TimerTaskStatus getTaskStatus() {
    return this.taskStatus;
  }

  public CallbackStatus getCallbackStatus() {
    return this.callbackStatus;
  }

  public Long getIngestionTime() {
    return this.ingestionTime;
  }

  public Long getScheduledTime() {
    return this.scheduledTime;
  }

  public T getPayload() {
    return this.payload;
  }

  /**
   * Returns the boxed value, which is null only if it was set to null; unboxing that null throws
   * NullPointerException.
   */
  public Boolean getShouldReRunOnFailure() {
    return this.shouldReRunOnFailure;
  }

  /**
   * This name makes bean tools see a property called isValid, which matches setIsValid.
   */
  public Boolean getIsValid() {
    return this.isValid;
  }

  public Long getCreatedAt() {
    return this.createdAt;
  }

  public Long getLastUpdatedAt() {
    return this.lastUpdatedAt;
  }

  public UserAgent getCreatedBy() {
    return this.createdBy;
  }

  public void setTaskId(final String taskId) {
    this.taskId = taskId;
  }

  public void setTaskName(final TaskName taskName) {
    this.taskName = taskName;
  }

  public void setTimeUnit(final TimeUnit timeUnit) {
    this.timeUnit = timeUnit;
  }

  public void setTaskType(final TimerTaskType taskType) {
    this.taskType = taskType;
  }

  public void setTaskStatus(final TimerTaskStatus taskStatus) {
    this.taskStatus = taskStatus;
  }

  public void setCallbackStatus(final CallbackStatus callbackStatus) {
    this.callbackStatus = callbackStatus;
  }

  public void setIngestionTime(final Long ingestionTime) {
    this.ingestionTime = ingestionTime;
  }

  public void setScheduledTime(final Long scheduledTime) {
    this.scheduledTime = scheduledTime;
  }

  public void setPayload(final T payload) {
    this.payload = payload;
  }

  public void setShouldReRunOnFailure(final Boolean shouldReRunOnFailure) {
    this.shouldReRunOnFailure = shouldReRunOnFailure;
  }

  public void setIsValid(final Boolean isValid) {
    this.isValid = isValid;
  }

  public void setCreatedAt(final Long createdAt) {
    this.createdAt = createdAt;
  }

  public void setLastUpdatedAt(final Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setCreatedBy(final UserAgent createdBy) {
    this.createdBy = createdBy;
  }

  /**
   * Lists every field in declaration order, prints null fields as "null", and uses the payload's
   * own toString.
   */
  @Override
  public String toString() {
    return "TimerDTO(taskId=" + this.getTaskId() + ", taskName=" + this.getTaskName() + ", timeUnit=" + this.getTimeUnit() + ", taskType=" + this.getTaskType() + ", taskStatus=" + this.getTaskStatus() + ", callbackStatus=" + this.getCallbackStatus() + ", ingestionTime=" + this.getIngestionTime() + ", scheduledTime=" + this.getScheduledTime() + ", payload=" + this.getPayload() + ", shouldReRunOnFailure=" + this.getShouldReRunOnFailure() + ", isValid=" + this.getIsValid() + ", createdAt=" + this.getCreatedAt() + ", lastUpdatedAt=" + this.getLastUpdatedAt() + ", createdBy=" + this.getCreatedBy() + ")";
  }
}
