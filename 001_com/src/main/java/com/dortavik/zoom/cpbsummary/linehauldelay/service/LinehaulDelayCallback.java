/*
 * Handles fired linehaul-delay timers. getCallback returns a function that only logs the
 * completion and any error, then hands the same DTO back. processDTO checks with
 * LinehaulDelayTimerDataService that the scheduled task still exists. If it does, processDTO
 * serializes the DTO to JSON and publishes it to the defect sink topic, keyed by the payload id.
 * Each outcome is stored by writing the DTO back with a status of DTO_NOT_EXISTS, ACTIVE then
 * COMPLETE, or INTERRUPTED.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTimerTopicNameConfig;
import com.dortavik.zoom.cpbsummary.linehauldelay.dto.LinehaulDelayTimerDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.exceptions.LinehaulDelayException;
import com.dortavik.zoom.kairos.constants.TimeUtils;
import com.dortavik.zoom.kairos.enums.CallbackStatus;

import java.util.Optional;
import java.util.function.BiFunction;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayCallback {
  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayCallback.class);
  private final LinehaulDelayTimerDataService linehaulDelayTimerDataService;
  private final ObjectMapper objectMapper;
  private final LinehaulDelayProducerService linehaulDelayProducerService;
  private final LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig;

  public LinehaulDelayCallback(
      LinehaulDelayTimerDataService linehaulDelayTimerDataService,
      ObjectMapper objectMapper,
      LinehaulDelayProducerService linehaulDelayProducerService,
      LinehaulDelayTimerTopicNameConfig linehaulDelayTimerTopicNameConfig) {
    this.linehaulDelayTimerDataService = linehaulDelayTimerDataService;
    this.objectMapper = objectMapper;
    this.linehaulDelayProducerService = linehaulDelayProducerService;
    this.linehaulDelayTimerTopicNameConfig = linehaulDelayTimerTopicNameConfig;
  }

  /**
   * The throwable is only logged and never changes the result. The lambda reads dto.getPayload(),
   * so a null dto or payload throws inside it.
   */
  public BiFunction<LinehaulDelayTimerDTO, Throwable, LinehaulDelayTimerDTO> getCallback() {
    return (dto, throwable) -> {
      log.info(
          "Received callback after timeout for metricname {} and cnId {}",
          dto.getMetricName(),
          dto.getPayload().getConsignmentId());
      if (throwable != null) {
        log.error(
            "Received exception from timeout call method for metricname {} and cnId {}",
            dto.getMetricName(),
            dto.getPayload().getConsignmentId());
      }
      return dto;
    };
  }

  void processDTO(LinehaulDelayTimerDTO timerDTO) {
    try {
      log.info(
          "Executing the callback for timerDTO with metricName {}", timerDTO.getMetricName());

      Optional<LinehaulDelayTimerDTO> savedDTO =
          linehaulDelayTimerDataService.getScheduledTask(timerDTO);

      // With no stored task, the incoming DTO is saved with DTO_NOT_EXISTS and nothing is
      // published.
      if (!savedDTO.isPresent()) {
        timerDTO.setCallbackStatus(CallbackStatus.DTO_NOT_EXISTS);
        timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
        linehaulDelayTimerDataService.put(timerDTO);
        log.info("Saved LinehaulDelayTimerDTO is not found on redis for timerDTO{}", timerDTO);
        return;
      }
      // ACTIVE is set before serialization, so the published JSON carries ACTIVE rather than
      // COMPLETE.
      timerDTO.setCallbackStatus(CallbackStatus.ACTIVE);
      log.info("#ThenApply Callback is called. task id {}", timerDTO.getTaskId());

      String dto = objectMapper.writeValueAsString(timerDTO);
      // The message key is the payload id, not the consignment id used in the log lines.
      linehaulDelayProducerService.send(
          linehaulDelayTimerTopicNameConfig.getLinehaulDelayDefectSinkTopic(),
          timerDTO.getPayload().getId(),
          dto);
      // COMPLETE is recorded only after send returns without throwing.
      timerDTO.setCallbackStatus(CallbackStatus.COMPLETE);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      linehaulDelayTimerDataService.put(timerDTO);
    } catch (Exception e) {
      log.error("Error occurred while callback execution {}", timerDTO, e);
      timerDTO.setCallbackStatus(CallbackStatus.INTERRUPTED);
      timerDTO.setLastUpdatedAt(DateTime.now(TimeUtils.IST).getMillis());
      // A second failure while saving is only logged, so processDTO never throws to its caller.
      try {
        linehaulDelayTimerDataService.put(timerDTO);
      } catch (LinehaulDelayException e1) {
        log.error("Error occurred while saving data in callback execution {}", timerDTO, e1);
      }
    }
  }
}
