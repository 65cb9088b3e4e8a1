/*
 * Exposes an HTTP endpoint through which external callers post an event for a named topic. The
 * body is validated, serialized to JSON with the shared ObjectMapper and passed to the producer
 * service, keyed by its entity id. The service's boolean result becomes the response body.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.service.DispatchCoolingProducerService;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/metric/dispatchcooling/producer")
@Slf4j
public class DispatchCoolingProducerController {

    private final DispatchCoolingProducerService dispatchCoolingProducerService;
    private final ObjectMapper objectMapper;

    @Autowired
    public DispatchCoolingProducerController(final DispatchCoolingProducerService dispatchCoolingProducerService, final ObjectMapper objectMapper) {
        this.dispatchCoolingProducerService = dispatchCoolingProducerService;
        this.objectMapper = objectMapper;
    }

    @PostMapping("/external/{topicName}")
    public boolean produceData(@PathVariable final String topicName, @Valid @RequestBody final EventDTO eventDTO) {
        try {
            return dispatchCoolingProducerService.sendExternal(topicName, eventDTO.getEntityId().toString(), objectMapper.writeValueAsString(eventDTO));
        } catch (JsonProcessingException e) {
            log.error("Exception while procession input {}", eventDTO);
            return false;
        }
    }

    @InitBinder
    public void initBinder(final WebDataBinder webdataBinder) {
        webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
    }
}
