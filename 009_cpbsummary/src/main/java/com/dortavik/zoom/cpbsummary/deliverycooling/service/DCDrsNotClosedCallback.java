/*
 * Callback for the DRS metrics, which settles a fired timer task against the copy held in storage.
 * processDTO looks up the stored task, then picks one of three outcomes. A missing task is marked
 * DTO_NOT_EXISTS, a cancelled task is marked callback-complete, and any other task is marked
 * complete. Each outcome writes the task back through the parent's fastPut exactly once.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.kairos.enums.CallbackStatus;
import com.dortavik.zoom.kairos.enums.TimerTaskStatus;

import java.util.Optional;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DCDrsNotClosedCallback extends DCCallback {

  private static final Logger log = LoggerFactory.getLogger(DCDrsNotClosedCallback.class);

  /**
   * The parent keeps its own reference private, so this class holds a second reference for the
   * storage lookup.
   */
  private final DCTimerDataServiceInternal dcTimerDataServiceInternal;

  @Autowired
  public DCDrsNotClosedCallback(DCTimerDataServiceInternal dcTimerDataServiceInternal) {
    super(dcTimerDataServiceInternal);
    this.dcTimerDataServiceInternal = dcTimerDataServiceInternal;
  }

  /**
   * Returns a reference to DCPreAndPost2AMCallback's static getDeliveryCoolingTimerDTO rather than
   * to a method of this class.
   */
  public BiFunction<DeliveryCoolingTimerDTO, Throwable, DeliveryCoolingTimerDTO> getCallBack() {
    return DCPreAndPost2AMCallback::getDeliveryCoolingTimerDTO;
  }

  public void processDTO(DeliveryCoolingTimerDTO dto) {
    Optional<DeliveryCoolingTimerDTO> savedDto = dcTimerDataServiceInternal.getScheduledTask(dto);
    // When nothing is stored for the task, it still records DTO_NOT_EXISTS and returns early,
    // skipping the status checks below.
    if(!savedDto.isPresent()) {
      dto.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
      super.fastPut(dto);
      log.info("Saved DeliveryCoolingTimerDTO Task is not found on redis for dto{}",dto);
      return;
    }
    long cnId = dto.getPayload().getCnId();
    // A cancelled task keeps its CANCELLED task status, and only the callback status becomes
    // COMPLETE.
    if(dto.getTaskStatus() == TimerTaskStatus.CANCELLED) {
      log.info(
          "Received DeliveryCoolingTimerDTO with status={} for Metric ={} and for cnId={}, setting the callback status as COMPLETED.",
          TimerTaskStatus.CANCELLED,
          dto.getMetricName(),
          cnId);
      dto.setCallbackStatus(CallbackStatus.COMPLETE);
      super.fastPut(dto);
      log.info("Sending from DCDRSNotClosedCallback to avro sink for task id {} and cnId={} and MetricName={}",
          dto.getTaskId(), cnId, dto.getMetricName());
      return;
    }
    // On the normal path the task becomes COMPLETE/COMPLETED. If an exception occurs, the callback
    // is marked FAILED but the task is still COMPLETED, and either way it is saved once below.
    try {
      log.info("Executing the callback for dto with metricName={} for cnId={}",dto.getMetricName(),cnId);
      dto.setCallbackStatus(CallbackStatus.COMPLETE);
      dto.setTaskStatus(TimerTaskStatus.COMPLETED);
      log.info("Sending from DCDrsNotClosedCallback to avro sink for task id {} and cnId={} and MetricName={}",
          savedDto.get().getTaskId(), cnId, dto.getMetricName());
    }
    catch (Exception e) {
      log.error("Error occurred while callback execution {}", dto, e);
      dto.setCallbackStatus(CallbackStatus.FAILED);
      dto.setTaskStatus(TimerTaskStatus.COMPLETED);
    }
    super.fastPut(dto);
  }
}
