/*
 * Makes a timer task whose payload is a DelayedPickupDTO, adding the metric the timer tracks and
 * the metrics it can cancel. @Builder is placed on the constructor so the builder accepts the
 * inherited timer fields as well, forwarding them to the TimerDTO constructor.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.dto;

import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.dto.TimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TaskName;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskType;
import com.dortavik.zoom.kairos.enums.UserAgent;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Getter
@Setter
@NoArgsConstructor
public class DelayedPickupTimerDTO extends TimerDTO<DelayedPickupDTO> {

    /**
     * The empty-list default applies only with the no-args constructor; a builder call that omits
     * cancellableMetrics passes null, which the constructor stores.
     */
    private List<MetricName> cancellableMetrics = new ArrayList<>();

    private MetricName metricName;

    @Builder
    public DelayedPickupTimerDTO(String taskId, TaskName taskName, TimeUnit timeUnit,
            TimerTaskType taskType, TimerTaskStatus taskStatus, CallbackStatus callbackStatus,
            Long ingestionTime, Long scheduledTime, DelayedPickupDTO payload,
            Boolean shouldReRunOnFailure, Boolean isValid, Long createdAt, Long lastUpdatedAt,
            UserAgent createdBy, List<MetricName> cancellableMetrics, MetricName metricName) {
        super(taskId, taskName, timeUnit, taskType, taskStatus, callbackStatus, ingestionTime,
                scheduledTime, payload, shouldReRunOnFailure, isValid, createdAt, lastUpdatedAt,
                createdBy);

        this.cancellableMetrics = cancellableMetrics;
        this.metricName = metricName;
    }
}
