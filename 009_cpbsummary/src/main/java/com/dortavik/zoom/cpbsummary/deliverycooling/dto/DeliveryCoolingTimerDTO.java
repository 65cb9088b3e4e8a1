/*
 * Holds one scheduled delivery-cooling timer task: the shared timer fields of TimerDTO carrying a
 * DeliveryCoolingDTO payload, plus the metric that the task serves and a list of metrics it may
 * cancel. The metric name is what DCCallbackFactory switches on to choose a callback.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.dto;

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

@lombok.Getter
@lombok.Setter
@lombok.NoArgsConstructor
public class DeliveryCoolingTimerDTO extends TimerDTO<DeliveryCoolingDTO> {

  /**
   * Starts as an empty list for no-arg construction, but the builder constructor assigns whatever
   * it is given, so a built instance can hold null here.
   */
  List<MetricName> cancellableMetrics = new ArrayList<>();
  private MetricName metricName;

  /**
   * Passes the fourteen timer arguments to TimerDTO in the same order, then sets the two
   * delivery-cooling fields.
   */
  @lombok.Builder
  public DeliveryCoolingTimerDTO(
      String taskId,
      TaskName taskName,
      TimeUnit timeUnit,
      TimerTaskType taskType,
      TimerTaskStatus taskStatus,
      CallbackStatus callbackStatus,
      Long ingestionTime,
      Long scheduledTime,
      DeliveryCoolingDTO payload,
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
    this.cancellableMetrics = cancellableMetrics;
    this.metricName = metricName;
  }

  /**
   * Prints the two subclass fields before the superclass's own toString output.
   */
  @Override
  public String toString() {
    return "DeliveryCoolingTimerDTO{"
        + "cancellableMetrics="
        + cancellableMetrics
        + " .MetricName="
        + metricName
        + " TimerDTO="
        + super.toString()
        + '}';
  }
}
