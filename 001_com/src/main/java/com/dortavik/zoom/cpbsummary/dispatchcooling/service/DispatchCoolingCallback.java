/*
 * Handles the expiry of dispatch cooling timers. getCallback returns a function that only logs and
 * hands back the DTO it receives. processDTO does the real work: it looks up the stored scheduled
 * task for the DTO. If the task is found, it publishes the DTO as JSON to the defect sink topic,
 * keyed by consignment id, and stores the DTO again. Each outcome stores a callback status with
 * lastUpdatedAt in IST millis: DTO_NOT_EXISTS when no task is stored, COMPLETE after a successful
 * send, and INTERRUPTED on any exception.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.config.DispatchCoolingTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.dispatchcooling.dto.DispatchCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.dispatchcooling.exceptions.DispatchCoolingException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enums.CallbackStatus;

import java.util.Optional;
import java.util.function.BiFunction;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingCallback {


  private static final Logger log = LoggerFactory.getLogger(DispatchCoolingCallback.class);

  private final ObjectMapper objectMapper;
  private final DispatchCoolingTimerDataService dispatchCoolingTimerDataService;
  private final DispatchCoolingProducerService dispatchCoolingProducerService;
  private DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig;

  @Autowired
  public DispatchCoolingCallback(
      ObjectMapper objectMapper,
      DispatchCoolingTimerDataService dispatchCoolingTimerDataService,
      DispatchCoolingProducerService dispatchCoolingProducerService,
      DispatchCoolingTimerTopicNameConfig dispatchCoolingTimerTopicNameConfig) {
    this.objectMapper = objectMapper;
    this.dispatchCoolingTimerDataService = dispatchCoolingTimerDataService;
    this.dispatchCoolingProducerService = dispatchCoolingProducerService;
    this.dispatchCoolingTimerTopicNameConfig = dispatchCoolingTimerTopicNameConfig;
  }

  public BiFunction<DispatchCoolingTimerDTO, Throwable, DispatchCoolingTimerDTO> getCallback() {
    // The throwable is only logged, never rethrown, so the same DTO instance is returned whether
    // or not the timed call failed.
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
   * Package-private, and it throws nothing checked, because every exception in the try is caught.
   * The DTO's stored status records how the run ended.
   */
  void processDTO(DispatchCoolingTimerDTO timerDTO) {
    try {
      log.info("Executing the callback for timerDTO with metricName {}",
          timerDTO.getMetricName());
      Optional<DispatchCoolingTimerDTO> savedDTO =
          dispatchCoolingTimerDataService.getScheduledTask(
              timerDTO);
      // With no stored task, nothing is published. The incoming DTO is still written back with
      // DTO_NOT_EXISTS, so a record of the missed callback exists afterwards.
      if (!savedDTO.isPresent()) {
        timerDTO.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
        timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
        dispatchCoolingTimerDataService.put(timerDTO);
        log.info("Saved DispatchCoolingTimerDTO is not found on redis for timerDTO{}",
            timerDTO);
        return;
      }
      // ACTIVE is set before serialization, so the JSON sent on the sink topic carries ACTIVE, not
      // COMPLETE.
      timerDTO.setCallbackStatus(CallbackStatus.ACTIVE);
      log.info("#ThenApply Callback is called. task id {}", timerDTO.getTaskId());
      String dto = objectMapper.writeValueAsString(timerDTO);
      dispatchCoolingProducerService
          .send(dispatchCoolingTimerTopicNameConfig.getDispatchCoolingDefectSinkTopic(),
              timerDTO.getPayload().getConsignmentId().toString(), dto);
      // COMPLETE is stored only once serialization and send have returned without an exception.
      timerDTO.setCallbackStatus(CallbackStatus.COMPLETE);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      dispatchCoolingTimerDataService.put(timerDTO);
    } catch (Exception e) {
      log.error("Error occurred while callback execution {}", timerDTO, e);
      timerDTO.setCallbackStatus(CallbackStatus.INTERRUPTED);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      // The nested try stops a DispatchCoolingException from the store, raised while recording the
      // interruption, from escaping; it is only logged.
      try {
        dispatchCoolingTimerDataService.put(timerDTO);
      } catch (DispatchCoolingException e1) {
        log.error("Error occurred while saving data in callback execution {}", timerDTO, e1);
      }
    }
  }

}
