/*
 * Exposes HTTP endpoints under /metric/deliverycooling/producer that push records into delivery
 * cooling topics and return sample events. A POST to /external/{topicName} serialises an EventDTO
 * to JSON with the injected ObjectMapper and passes it to the producer service, keyed by entity
 * id. A POST to /sink sends a DeliveryCoolingTimerDTO as Avro to the topic named by
 * DCTopicNameConfig. A GET to /data returns a prebuilt EventDTO for the requested event name,
 * which the converter registered in initBinder turns into the enum.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverycooling.config.DCTopicNameConfig;
import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.deliverycooling.service.DeliveryCoolingProducerService;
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
@RequestMapping("/metric/deliverycooling/producer")
public class DeliveryCoolingProducerController {

    private static final Logger log = LoggerFactory.getLogger(DeliveryCoolingProducerController.class);

    private final DeliveryCoolingProducerService deliveryCoolingProducerService;
    private final DCTopicNameConfig dcTopicNameConfig;
    private final ObjectMapper objectMapper;

    public DeliveryCoolingProducerController(DeliveryCoolingProducerService deliveryCoolingProducerService,
                                             DCTopicNameConfig dcTopicNameConfig, ObjectMapper objectMapper) {

        this.deliveryCoolingProducerService = deliveryCoolingProducerService;
        this.dcTopicNameConfig = dcTopicNameConfig;
        this.objectMapper = objectMapper;
    }

    /**
     * Returns the result of sendExternal, and the service decides which topic names it accepts.
     * For example, a body with entityId 42 is sent with key "42" and the whole DTO as a JSON
     * value.
     */
    @PostMapping("/external/{topicName}")
    public boolean produceData(@PathVariable String topicName, @Valid @RequestBody EventDTO timerDTO) {
        try {
            return deliveryCoolingProducerService.sendExternal(topicName, timerDTO.getEntityId().toString(),
                    objectMapper.writeValueAsString(timerDTO));
        } catch (JsonProcessingException e) {
            // After a serialisation failure only the DTO is logged, without the exception, and the
            // caller gets false instead of an error status.
            log.error("Exception while procession input {}", timerDTO);
        }
        return false;
    }

    /**
     * Answers true whenever sendAvro returns. The key is the payload id as a string, so records
     * with the same payload id share a key.
     */
    @PostMapping("/sink")
    public boolean produceDataAvro(@Valid @RequestBody DeliveryCoolingTimerDTO timerDTO) {
        deliveryCoolingProducerService.sendAvro(dcTopicNameConfig.getDeliveryCoolingDefectSinkTopicAvro(),
                timerDTO.getPayload().getId().toString(), timerDTO);
        return true;
    }


    @GetMapping("/data")
    public EventDTO getDummyDTO(@RequestParam("eventName") EventName eventName) {

        switch (eventName) {

            case CN_RECEIVED_AT_OU:
                return CpbSummaryUtils.getDummyReceivedAtOuEvent();
            case CN_DELIVERY:
                return CpbSummaryUtils.getDummyDeliveryEvent();
            case CN_DRS_DISPATCH:
                return CpbSummaryUtils.getDummyCnDRSDispatchEvent();
            // Any other event name gives an EventDTO with no fields set instead of an error.
            default:
                return EventDTO.builder().build();
        }
    }

    /**
     * Sends the eventName query parameter through the CpbSummaryUtils converter instead of
     * Spring's default enum binding.
     */
    @InitBinder
    public void initBinder(final WebDataBinder webdataBinder) {
        webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
    }
}
