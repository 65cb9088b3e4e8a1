/*
 * Shared base for the delivery-cooling timer callbacks. Subclasses use it to write an updated
 * timer task back through DCTimerDataServiceInternal and to handle a task that was cancelled while
 * its callback ran. Both helpers record the outcome on the task and persist it rather than
 * rethrowing.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.exceptions.DeliveryCoolingException;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;
import com.dortavik.zoom.kairos.timer.CallBack;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public abstract class DCCallback extends CallBack {

  private static final Logger log = LoggerFactory.getLogger(DCCallback.class);
  private final DCTimerDataServiceInternal dcTimerDataServiceInternal;

  public DCCallback(DCTimerDataServiceInternal dcTimerDataServiceInternal) {
    this.dcTimerDataServiceInternal = dcTimerDataServiceInternal;
  }

  /**
   * Saves the task and logs any DeliveryCoolingException instead of throwing it, so a failed save
   * never stops the callback that called this.
   */
  public void fastPut(DeliveryCoolingTimerDTO deliveryCoolingTimerDTO) {
    try {
      dcTimerDataServiceInternal.put(deliveryCoolingTimerDTO);
    } catch (DeliveryCoolingException e) {
      log.error(
          "Error occurred while saving data in callback execution {}", deliveryCoolingTimerDTO, e);
    }
  }

  /**
   * Returns the task marked as interrupted when the throwable is the cancellation signal, and an
   * empty Optional for any other throwable so the caller can tell the two apart.
   */
  public Optional<DeliveryCoolingTimerDTO> handleTimerTaskCancellationWhileMidExecution(
      DeliveryCoolingTimerDTO dto, Throwable throwable) {
    DeliveryCoolingDTO deliveryCoolingDTO = dto.getPayload();
    // Matches on both the exception type and its exact message, so a DeliveryCoolingException with
    // any other message falls through to the empty result.
    if (throwable instanceof DeliveryCoolingException
        && throwable.getMessage().equals("Scheduled task is cancelled")) {
      log.error(
          "TimerTask was interrupted hence cancelling the callback, {}. Marking task as cancelled {}, taskId {}",
          throwable,
          dto.getMetricName(),
          dto.getTaskId());
      log.debug("Callback in throwable for cnId {}, metricName {}", deliveryCoolingDTO.getCnId(), dto.getMetricName());
      // The callback is marked COMPLETE even though the task is INTERRUPTED, and the task is
      // persisted before it is returned.
      dto.setCallbackStatus(CallbackStatus.COMPLETE);
      dto.setTaskStatus(TimerTaskStatus.INTERRUPTED);
      this.fastPut(dto);
      return Optional.ofNullable(dto);
    }
    return Optional.empty();
  }
}
