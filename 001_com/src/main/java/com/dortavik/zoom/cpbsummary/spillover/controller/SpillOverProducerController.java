/*
 * Exposes a POST endpoint that lets external callers publish a validated EventDTO to a topic named
 * in the path. The body is turned into JSON with the injected ObjectMapper, keyed by the entity
 * id, and passed to sendExternal, which returns false for topics outside the allow-list. Request
 * binding converts EventName values through a custom string-to-enum editor.
 */
package com.dortavik.zoom.cpbsummary.spillover.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.spillover.service.SpillOverProducerService;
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
@RequestMapping("/metric/spillover/producer")
public class SpillOverProducerController {

  private static final Logger log =
      LoggerFactory.getLogger(SpillOverProducerController.class);

  private final SpillOverProducerService spillOverProducerService;
  private final ObjectMapper objectMapper;

  public SpillOverProducerController(SpillOverProducerService spillOverProducerService,
                                     ObjectMapper objectMapper) {
    this.spillOverProducerService = spillOverProducerService;
    this.objectMapper = objectMapper;
  }

  @PostMapping("/external/{topicName}")
  public boolean produceData(
      @PathVariable String topicName,
      @Valid @RequestBody EventDTO eventDTO
  ) {
    try {
      // getEntityId() must not be null, or toString throws before anything is sent. A JSON
      // serialization failure is logged and returned as false rather than as an error response.
      return spillOverProducerService.sendExternal(topicName,
          eventDTO.getEntityId().toString(), objectMapper.writeValueAsString(eventDTO));
    } catch (JsonProcessingException e) {
      log.error("Exception while procession input {}", eventDTO);
      return false;
    }
  }

  @InitBinder
  public void initBinder(final WebDataBinder webdataBinder) {
    // The editor applies to path, query and form binding only; the JSON body is read by Jackson
    // and never goes through this editor.
    webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
  }
}
