/*
 * Handles timer expiry for delayed-pickup timers. processDTO looks up the stored task through the
 * data service. If the task is gone, the DTO is marked DTO_NOT_EXISTS and saved. Otherwise it is
 * serialized to JSON, published to the defect sink topic keyed by consignment id, then marked
 * COMPLETE and saved. Any exception on that path marks the DTO INTERRUPTED and saves it, and a
 * failure of that last save is only logged. getCallback supplies a completion function that logs
 * and passes the DTO through.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.config.DelayedPickupTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.delayedpickup.dto.DelayedPickupTimerDTO;
import com.dortavik.zoom.cpbsummary.delayedpickup.exceptions.DelayedPickupException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enums.CallbackStatus;

import java.util.Optional;
import java.util.function.BiFunction;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupCallback {

  private static final Logger log = LoggerFactory.getLogger(DelayedPickupCallback.class);

  private final DelayedPickupTimerDataService delayedPickupTimerDataService;
  private final ObjectMapper objectMapper;
  private final DelayedPickupProducerService delayedPickupProducerService;
  private final DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig;

  public DelayedPickupCallback(DelayedPickupTimerDataService delayedPickupTimerDataService,
      ObjectMapper objectMapper,
      DelayedPickupProducerService delayedPickupProducerService,
      DelayedPickupTimerTopicNameConfig delayedPickupTimerTopicNameConfig) {
    this.delayedPickupTimerDataService = delayedPickupTimerDataService;
    this.objectMapper = objectMapper;
    this.delayedPickupProducerService = delayedPickupProducerService;
    this.delayedPickupTimerTopicNameConfig = delayedPickupTimerTopicNameConfig;
  }

  /**
   * A non-null throwable is only logged and the same DTO instance is returned either way, so the
   * failure does not propagate through this function.
   */
  public BiFunction<DelayedPickupTimerDTO, Throwable, DelayedPickupTimerDTO> getCallback() {
    return (dto, throwable) -> {

      log.info("Received callback after timeout for metricname {} and cnId {}",
          dto.getMetricName(), dto.getPayload().getConsignmentId());
      if (throwable != null) {
        log.error("Received exception from timeout call method for metricname {} and cnId {}",
            dto.getMetricName(), dto.getPayload().getConsignmentId());
      }
      return dto;
    };
  }

  /**
   * The DTO passed in is mutated and each branch tries to persist it, so the caller's object ends
   * with the final status.
   */
  void processDTO(DelayedPickupTimerDTO timerDTO){
    try {
      log.info("Executing the callback for timerDTO with metricName {}",
          timerDTO.getMetricName());
      Optional<DelayedPickupTimerDTO> savedDTO =
          delayedPickupTimerDataService.getScheduledTask(timerDTO);
      // An empty lookup means no stored task matches this timer, so nothing is published and only
      // the status record is written.
      if (!savedDTO.isPresent()) {
        timerDTO.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
        timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
        delayedPickupTimerDataService.put(timerDTO);
        log.info("Saved DelayedPickupTimerDTO is not found on redis for timerDTO{}", timerDTO);
        return;
      }

      // ACTIVE is set before serializing, so the published JSON carries ACTIVE rather than
      // COMPLETE, and its lastUpdatedAt is still the earlier value.
      timerDTO.setCallbackStatus(CallbackStatus.ACTIVE);
      log.info("#ThenApply Callback is called. task id {}", timerDTO.getTaskId());
      String dto = objectMapper.writeValueAsString(timerDTO);
      delayedPickupProducerService
          .send(delayedPickupTimerTopicNameConfig.getDelayedPickupDefectSinkTopic(),
              timerDTO.getPayload().getConsignmentId().toString(),
              dto);

      // COMPLETE is stored only after send returns without throwing.
      timerDTO.setCallbackStatus(CallbackStatus.COMPLETE);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      delayedPickupTimerDataService.put(timerDTO);
    }
    catch(Exception e){
      log.error("Error occurred while callback execution {}", timerDTO, e);
      timerDTO.setCallbackStatus(CallbackStatus.INTERRUPTED);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      // The save sits in its own try so that a storage failure here is logged instead of escaping
      // the callback.
      try {
        delayedPickupTimerDataService.put(timerDTO);
      } catch (DelayedPickupException e1) {
        log.error("Error occurred while saving data in callback execution {}", timerDTO, e1);
      }
    }
  }

}
