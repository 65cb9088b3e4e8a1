/*
 * Carries a timer task whose payload is a SpillOverDTO. On top of the base TimerDTO fields it adds
 * the metric the task belongs to, a list of cancellable metrics and a list of departed CN ids.
 * Instances come from the nested builder, which collects all seventeen values and passes them to
 * the full constructor in build(), or from the no-arg constructor followed by setters.
 */
package com.dortavik.zoom.cpbsummary.spillover.dto;

import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TaskName;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.enums.UserAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpillOverTimerDTO extends TimerDTO<SpillOverDTO> {
  /**
   * The empty-list defaults survive only with the no-arg constructor. The full constructor, and so
   * build(), replaces them with whatever was passed, null included.
   */
  private List<MetricName> cancellableMetrics = new ArrayList<>();
  private List<String> departedCNIds = new ArrayList<>();
  private MetricName metricName;


  /**
   * Passes the fourteen base values to TimerDTO in its declared order and stores the three
   * spill-over values. Both lists are kept as the same references, so later changes by the caller
   * show through.
   */
  public SpillOverTimerDTO(String taskId, TaskName taskName, TimeUnit timeUnit,
      TimerTaskType taskType, TimerTaskStatus taskStatus, CallbackStatus callbackStatus,
      Long ingestionTime, Long scheduledTime, SpillOverDTO payload, Boolean shouldReRunOnFailure,
      Boolean isValid, Long createdAt, Long lastUpdatedAt, UserAgent createdBy,
      List<MetricName> cancellableMetrics,MetricName metricName,List<String> departedCNIds) {
    super(taskId, taskName, timeUnit, taskType, taskStatus, callbackStatus, ingestionTime,
        scheduledTime, payload, shouldReRunOnFailure, isValid, createdAt, lastUpdatedAt, createdBy);
    this.cancellableMetrics = cancellableMetrics;
    this.metricName=metricName;
    this.departedCNIds=departedCNIds;
  }

  /**
   * The builder's constructor is package-private, so code outside this package has to start here.
   */
  public static SpillOverTimerDTOBuilder builder() {
    return new SpillOverTimerDTOBuilder();
  }

  /**
   * Returns the stored list itself, so callers that edit it change this DTO.
   */
  public List<MetricName> getCancellableMetrics() {
    return this.cancellableMetrics;
  }

  public List<String> getDepartedCNIds() {
    return this.departedCNIds;
  }

  public MetricName getMetricName() {
    return this.metricName;
  }

  /**
   * No null check is made, so a setter can leave the field null.
   */
  public void setCancellableMetrics(final List<MetricName> cancellableMetrics) {
    this.cancellableMetrics = cancellableMetrics;
  }

  public void setDepartedCNIds(final List<String> departedCNIds) {
    this.departedCNIds = departedCNIds;
  }

  public void setMetricName(final MetricName metricName) {
    this.metricName = metricName;
  }

  /**
   * Lets the object be filled through setters; the two lists start empty and metricName starts
   * null.
   */
  public SpillOverTimerDTO() {
  }

  /**
   * A mutable collector in which each method stores its argument and returns this so calls can
   * chain. Any field never set stays null, the lists included: for example,
   * builder().taskId("t1").build() yields null cancellableMetrics and departedCNIds, not empty
   * lists.
   */
  public static class SpillOverTimerDTOBuilder {
    private String taskId;
    private TaskName taskName;
    private TimeUnit timeUnit;
    private TimerTaskType taskType;
    private TimerTaskStatus taskStatus;
    private CallbackStatus callbackStatus;
    private Long ingestionTime;
    private Long scheduledTime;
    private SpillOverDTO payload;
    private Boolean shouldReRunOnFailure;
    private Boolean isValid;
    private Long createdAt;
    private Long lastUpdatedAt;
    private UserAgent createdBy;
    private List<MetricName> cancellableMetrics;

    private MetricName metricName;

    private List<String> departedCNIds;

    SpillOverTimerDTOBuilder() {
    }

    public SpillOverTimerDTOBuilder taskId(final String taskId) {
      this.taskId = taskId;
      return this;
    }

    public SpillOverTimerDTOBuilder taskName(final TaskName taskName) {
      this.taskName = taskName;
      return this;
    }

    public SpillOverTimerDTOBuilder timeUnit(final TimeUnit timeUnit) {
      this.timeUnit = timeUnit;
      return this;
    }

    public SpillOverTimerDTOBuilder taskType(final TimerTaskType taskType) {
      this.taskType = taskType;
      return this;
    }

    public SpillOverTimerDTOBuilder taskStatus(final TimerTaskStatus taskStatus) {
      this.taskStatus = taskStatus;
      return this;
    }

    public SpillOverTimerDTOBuilder callbackStatus(final CallbackStatus callbackStatus) {
      this.callbackStatus = callbackStatus;
      return this;
    }

    public SpillOverTimerDTOBuilder ingestionTime(final Long ingestionTime) {
      this.ingestionTime = ingestionTime;
      return this;
    }

    public SpillOverTimerDTOBuilder scheduledTime(final Long scheduledTime) {
      this.scheduledTime = scheduledTime;
      return this;
    }

    public SpillOverTimerDTOBuilder payload(final SpillOverDTO payload) {
      this.payload = payload;
      return this;
    }

    public SpillOverTimerDTOBuilder shouldReRunOnFailure(final Boolean shouldReRunOnFailure) {
      this.shouldReRunOnFailure = shouldReRunOnFailure;
      return this;
    }

    public SpillOverTimerDTOBuilder isValid(final Boolean isValid) {
      this.isValid = isValid;
      return this;
    }

    public SpillOverTimerDTOBuilder createdAt(final Long createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    public SpillOverTimerDTOBuilder lastUpdatedAt(final Long lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
      return this;
    }

    public SpillOverTimerDTOBuilder createdBy(final UserAgent createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public SpillOverTimerDTOBuilder cancellableMetrics(final List<MetricName> cancellableMetrics) {
      this.cancellableMetrics = cancellableMetrics;
      return this;
    }

    public SpillOverTimerDTOBuilder metricName(final MetricName metricName) {
      this.metricName = metricName;
      return this;
    }

    public SpillOverTimerDTOBuilder departedCNIds(final List<String> departedCNIds) {
      this.departedCNIds = departedCNIds;
      return this;
    }

    /**
     * The argument order must match the constructor exactly. Swapping two values of the same type,
     * such as ingestionTime and scheduledTime or createdAt and lastUpdatedAt, would compile but
     * store them in the wrong fields.
     */
    public SpillOverTimerDTO build() {
      return new SpillOverTimerDTO(this.taskId, this.taskName, this.timeUnit, this.taskType, this.taskStatus, this.callbackStatus, this.ingestionTime, this.scheduledTime, this.payload, this.shouldReRunOnFailure, this.isValid, this.createdAt, this.lastUpdatedAt, this.createdBy, this.cancellableMetrics, this.metricName, this.departedCNIds);
    }

    @Override
    public String toString() {
      // The payload is rendered through its own toString, so a large payload makes this text large
      // too.
      return "SpillOverTimerDTO.SpillOverTimerDTOBuilder(taskId=" + this.taskId + ", taskName=" + this.taskName + ", timeUnit=" + this.timeUnit + ", taskType=" + this.taskType + ", taskStatus=" + this.taskStatus + ", callbackStatus=" + this.callbackStatus + ", ingestionTime=" + this.ingestionTime + ", scheduledTime=" + this.scheduledTime + ", payload=" + this.payload + ", shouldReRunOnFailure=" + this.shouldReRunOnFailure + ", isValid=" + this.isValid + ", createdAt=" + this.createdAt + ", lastUpdatedAt=" + this.lastUpdatedAt + ", createdBy=" + this.createdBy + ", cancellableMetrics=" + this.cancellableMetrics + ", metricName=" + this.metricName + ", departedCNIds=" + this.departedCNIds + ")";
    }
  }
}
