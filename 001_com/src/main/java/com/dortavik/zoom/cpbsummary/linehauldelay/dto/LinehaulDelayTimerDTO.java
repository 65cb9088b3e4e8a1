/*
 * Timer record whose payload is a LinehaulDelayDTO, adding a metric name and a list of MetricName
 * values held as cancellableMetrics to the common timer fields of TimerDTO. The builder
 * constructor passes fourteen timer fields to TimerDTO and sets the two extra fields, while the
 * no-argument constructor and setters let an empty instance be filled field by field.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.dto;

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

import lombok.Builder;

public class LinehaulDelayTimerDTO extends TimerDTO<LinehaulDelayDTO> {

  /** This is List for maintain cancellable metrics */
  private List<MetricName> cancellableMetrics = new ArrayList<>();
  /** This is metric name */
  private MetricName metricName;

  /**
   * A Lombok builder leaves any field it was not given as null, so a built instance without
   * cancellableMetrics holds null rather than an empty list.
   */
  @Builder
  public LinehaulDelayTimerDTO(
      String taskId,
      TaskName taskName,
      TimeUnit timeUnit,
      TimerTaskType taskType,
      TimerTaskStatus taskStatus,
      CallbackStatus callbackStatus,
      Long ingestionTime,
      Long scheduledTime,
      LinehaulDelayDTO payload,
      Boolean shouldReRunOnFailure,
      Boolean isValid,
      Long createdAt,
      Long lastUpdatedAt,
      UserAgent createdBy,
      List<MetricName> cancellableMetrics,
      MetricName metricName) {
    // The arguments are positional, so their order must stay matched to the TimerDTO constructor
    // or values land in the wrong fields.
    super(
        taskId,
        taskName,
        timeUnit,
        taskType,
        taskStatus,
        callbackStatus,
        ingestionTime,
        scheduledTime,
        payload,
        shouldReRunOnFailure,
        isValid,
        createdAt,
        lastUpdatedAt,
        createdBy);
    this.cancellableMetrics = cancellableMetrics;
    this.metricName = metricName;
  }

  public LinehaulDelayTimerDTO() {}

  public List<MetricName> getCancellableMetrics() {
    return cancellableMetrics;
  }

  public MetricName getMetricName() {
    return metricName;
  }

  public void setCancellableMetrics(List<MetricName> cancellableMetrics) {
    this.cancellableMetrics = cancellableMetrics;
  }

  public void setMetricName(MetricName metricName) {
    this.metricName = metricName;
  }
}
