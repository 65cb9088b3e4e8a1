/*
 * Accepts an event over HTTP POST and hands it, serialized back to JSON, to the linehaul delay
 * producer service for sending to the topic named in the path. The request body is validated and
 * bound to an event object. An init-binder registers a converter so that event-name values bound
 * by the data binder from strings become the event-name enum. The endpoint returns the service's
 * boolean result, or false when serialization fails.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.linehauldelay.service.LinehaulDelayProducerService;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/metric/linehauldelay/producer")
public class LinehaulDelayProducerController {

  private static final Logger log = LoggerFactory.getLogger(LinehaulDelayProducerController.class);
  private final LinehaulDelayProducerService linehaulDelayProducerService;
  private final ObjectMapper objectMapper;

  public LinehaulDelayProducerController(LinehaulDelayProducerService linehaulDelayProducerService,
      ObjectMapper objectMapper) {
    this.linehaulDelayProducerService = linehaulDelayProducerService;
    this.objectMapper = objectMapper;
  }

  @PostMapping(value = "/external/{topicName}")
  public boolean produceData(@PathVariable String topicName, @Valid @RequestBody EventDTO eventDTO) {
    try {
      // The consignment entity id becomes the record key, so getEntityId must be non-null; the
      // whole event, not just its metadata, is the record value.
      return linehaulDelayProducerService.sendExternal(topicName, eventDTO.getEntityId().toString(),
          objectMapper.writeValueAsString(eventDTO));
    } catch (JsonProcessingException e) {
      // A serialization failure is logged with the event and reported as false rather than
      // rethrown, so the caller gets a false response instead of an error status.
      log.error("Exception while procession input {}", eventDTO);
      return false;
    }
  }

  @InitBinder
  public void initBinder(final WebDataBinder webdataBinder) {
    webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
  }
}
