/*
 * Exposes a POST endpoint that takes a validated EventDTO as JSON and serializes it back to a JSON
 * string with the injected ObjectMapper. It then passes that string, keyed by the entity id, to
 * DispatchCoolingProducerService.sendExternal for the topic named in the path. The service's
 * boolean becomes the response body, and a serialization failure is logged and yields false. The
 * init binder registers a converter for EventName values coming from request strings.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dispatchcooling.service.DispatchCoolingProducerService;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.utils.CpbSummaryUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
public class DispatchCoolingProducerController {
    private static final Logger log = LoggerFactory.getLogger(DispatchCoolingProducerController.class);
    private final DispatchCoolingProducerService dispatchCoolingProducerService;
    private final ObjectMapper objectMapper;

    @Autowired
    public DispatchCoolingProducerController(DispatchCoolingProducerService dispatchCoolingProducerService,
            ObjectMapper objectMapper) {
        this.dispatchCoolingProducerService = dispatchCoolingProducerService;
        this.objectMapper = objectMapper;
    }

    @PostMapping(value = "/external/{topicName}")
    public boolean produceData(@PathVariable String topicName, @Valid @RequestBody EventDTO eventDTO) {
        // Stays false when serialization throws, so the caller gets false rather than an error
        // response.
        boolean success = false;
        try {
            // The key comes from the entity id, and a null entityId makes toString throw a
            // NullPointerException, which this catch does not handle.
            success = dispatchCoolingProducerService
                    .sendExternal(topicName, eventDTO.getEntityId().toString(), objectMapper.writeValueAsString(eventDTO));
        } catch (JsonProcessingException e) {
            log.error("Exception while procession input {}", eventDTO);
        }
        return success;
    }

    @InitBinder
    public void initBinder(final WebDataBinder webdataBinder) {
        // Applies to EventName values bound through WebDataBinder, such as path variables or
        // request parameters. The JSON body is read by Jackson through the message converter and
        // does not use this editor.
        webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
    }
}
