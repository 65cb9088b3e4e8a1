/*
 * Extends the timer with a dispatch cooling payload and two metric fields, a list of cancellable
 * metrics and a single metric name. The builder constructor hands the fourteen timer fields to the
 * base class, then sets the two fields of its own.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.dto;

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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class DispatchCoolingTimerDTO extends TimerDTO<DispatchCoolingDTO> {

  /**
   * The empty list holds only for objects made by the no-argument constructor.
   */
  private List<MetricName> cancellableMetrics = new ArrayList<>();
  private MetricName metricName;

  /**
   * Lombok builds the builder from this constructor's parameters, so one builder sets both
   * inherited and own fields.
   */
  @Builder
  public DispatchCoolingTimerDTO(
      String taskId,
      TaskName taskName,
      TimeUnit timeUnit,
      TimerTaskType taskType,
      TimerTaskStatus taskStatus,
      CallbackStatus callbackStatus,
      Long ingestionTime,
      Long scheduledTime,
      DispatchCoolingDTO payload,
      Boolean shouldReRunOnFailure,
      Boolean isValid,
      Long createdAt,
      Long lastUpdatedAt,
      UserAgent createdBy,
      List<MetricName> cancellableMetrics,
      MetricName metricName) {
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
    // The parameter is assigned as given, so a builder call that never sets cancellableMetrics
    // leaves it null.
    this.cancellableMetrics = cancellableMetrics;
    this.metricName = metricName;
  }
}
