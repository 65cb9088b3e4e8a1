/*
 * Handles delivery-cooling timers whose timeout has fired. getCallBack supplies a function that
 * only logs the arrival and any error, then returns the timer unchanged. processDTO looks up the
 * scheduled task through DCTimerDataServiceInternal and records each status change through the
 * inherited fastPut. A timer with no scheduled task is marked DTO_NOT_EXISTS and a cancelled one
 * is marked COMPLETE. Any other timer is marked ACTIVE, then COMPLETE with task status COMPLETED.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class DCPreAndPost2AMCallback extends DCCallback {


  /**
   * Kept here as well as handed to DCCallback, for the scheduled-task lookup in processDTO.
   */
  private final DCTimerDataServiceInternal dcTimerDataServiceInternal;

  @Autowired
  public DCPreAndPost2AMCallback(DCTimerDataServiceInternal dcTimerDataServiceInternal) {
    super(dcTimerDataServiceInternal);
    this.dcTimerDataServiceInternal = dcTimerDataServiceInternal;
  }


  public BiFunction<DeliveryCoolingTimerDTO, Throwable, DeliveryCoolingTimerDTO> getCallBack() {

    return DCPreAndPost2AMCallback::getDeliveryCoolingTimerDTO;
  }

  static DeliveryCoolingTimerDTO getDeliveryCoolingTimerDTO(DeliveryCoolingTimerDTO deliveryCoolingTimerDTO,
                                                            Throwable throwable) {
    log.info("Received callbck after timeout for metricname={} and cnId={}",
        deliveryCoolingTimerDTO.getMetricName(), deliveryCoolingTimerDTO.getPayload().getCnId());
    // A non-null throwable is only logged, and the same DTO is returned either way.
    if (Objects.nonNull(throwable))
        log.error("Received exception from timeout call method for metricname={} and cnId={}",
            deliveryCoolingTimerDTO.getMetricName(), deliveryCoolingTimerDTO.getPayload().getCnId());
    return deliveryCoolingTimerDTO;
  }

  /**
   * The method to process DTO. Updates the callback and task status of the DTO and stores it.
   *
   * @param dto The Input DTO
   */
  public void processDTO(DeliveryCoolingTimerDTO dto) {
    Optional<DeliveryCoolingTimerDTO> savedDto = dcTimerDataServiceInternal.getScheduledTask(dto);
    // With no scheduled task, the DTO is written once with DTO_NOT_EXISTS, and its task status is
    // left as it arrived.
    if (!savedDto.isPresent()) {
      dto.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
      super.fastPut(dto);
      log.info("Saved DeliveryCoolingTimerDTO Task is not found on redis for dto{}", dto);
      return;
    }
    // ACTIVE is written before the cancelled check, so every found task is stored as ACTIVE once
    // before its final status.
    dto.setCallbackStatus(CallbackStatus.ACTIVE);
    super.fastPut(dto);
    // A cancelled task keeps task status CANCELLED, and only its callback status changes.
    if (dto.getTaskStatus() == TimerTaskStatus.CANCELLED) {
      log.info("Received DeliveryCoolingTimerDTO with status={}, setting the callback status as COMPLETED.", TimerTaskStatus.CANCELLED);
      dto.setCallbackStatus(CallbackStatus.COMPLETE);
      super.fastPut(dto);
      log.info("Sending from DCPreAndPost2AMCallback to avro sink for task id {}", dto.getTaskId());
      return;
    }
    // If any step here throws, the catch marks the callback FAILED but still completes the task.
    // The write below runs in both cases.
    try {
      log.info("Executing the callback for dto with metricName={} for cnId={}",
          dto.getMetricName(), dto.getPayload().getCnId());
      dto.setCallbackStatus(CallbackStatus.COMPLETE);
      dto.setTaskStatus(TimerTaskStatus.COMPLETED);
      // Logs the task id from the stored copy, not from the incoming DTO.
      log.info("Sending from DCPreAndPost2AMCallback to avro sink for task id {}", savedDto.get().getTaskId());
    } catch (Exception e) {
      log.error("Error occurred while callback execution {}", dto, e);
      dto.setCallbackStatus(CallbackStatus.FAILED);
      dto.setTaskStatus(TimerTaskStatus.COMPLETED);

    }
    super.fastPut(dto);
  }

}
