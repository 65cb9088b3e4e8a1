/*
 * Serves REST endpoints under /metric/delayedpickup/producer. The POST endpoint validates an
 * EventDTO, serializes it to JSON, and passes it to DelayedPickupProducerService.sendExternal with
 * the entity id as key. The GET endpoint returns sample events picked by event name. initBinder
 * registers a converter so that eventName query strings bind to EventName values.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.delayedpickup.service.DelayedPickupProducerService;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metric/delayedpickup/producer")
public class DelayedPickupProducerController {

  private static final Logger log =
      LoggerFactory.getLogger(DelayedPickupProducerController.class);

  private final DelayedPickupProducerService delayedPickupProducerService;
  private final ObjectMapper objectMapper;

  public DelayedPickupProducerController(
      DelayedPickupProducerService delayedPickupProducerService, ObjectMapper objectMapper) {
    this.delayedPickupProducerService = delayedPickupProducerService;
    this.objectMapper = objectMapper;
  }

  @PostMapping("/external/{topicName}")
  public boolean produceData(
      @PathVariable String topicName, @Valid @RequestBody EventDTO eventDTO) {
    try {
      // The message key is the entity id's toString and the value is the whole DTO as JSON; only
      // JSON serialization failures are caught here.
      return delayedPickupProducerService.sendExternal(
        topicName, eventDTO.getEntityId().toString(), objectMapper.writeValueAsString(eventDTO));
    } catch (JsonProcessingException e) {
      // The exception itself is not passed to the logger, so only the DTO is recorded and the
      // method falls through to return false.
      log.error("Exception while procession input {}", eventDTO);
    }
    // False means either serialization failed or sendExternal returned false.
    return false;
  }

  @GetMapping("/data")
  public EventDTO getDummyDTO(@RequestParam EventName eventName) {
    // Only the three schedule create, update and delete events have samples; any other EventName
    // gets an empty DTO from the builder.
    switch (eventName) {
      case CN_ASSUMED_SRC_PC_SCHEDULE_CREATE:
        return CpbSummaryUtils.getDummyCnAssumedSrcPcScheduleCreateEvent();
      case CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE:
        return CpbSummaryUtils.getDummyCnAssumedSrcPcScheduleUpdateEvent();
      case CN_ASSUMED_SRC_PC_SCHEDULE_DELETE:
        return CpbSummaryUtils.getDummyCnAssumedSrcPcScheduleDeleteEvent();
      default:
        return EventDTO.builder().build();
    }
  }

  @InitBinder
  public void initBinder(final WebDataBinder webdataBinder) {

    // The converter is registered inside this controller's @InitBinder method, so it applies to
    // this controller's request bindings, including the eventName parameter above.
    webdataBinder.registerCustomEditor(
      EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
  }
}
