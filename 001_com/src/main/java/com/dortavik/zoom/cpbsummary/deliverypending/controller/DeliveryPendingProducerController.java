/*
 * Offers HTTP endpoints for feeding test data to the delivery-pending stream. The POST endpoint
 * serializes a validated EventDTO to JSON and passes it to the producer service, keyed by the
 * event's entity id. The GET endpoint returns a sample event for a requested EventName. The init
 * binder converts the eventName query string into the enum before the GET handler runs.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.deliverypending.service.DeliveryPendingProducerService;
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
@RequestMapping("/metric/deliverypending/producer")
public class DeliveryPendingProducerController {

    private static final Logger log = LoggerFactory.getLogger(DeliveryPendingProducerController.class);

    private DeliveryPendingProducerService deliveryPendingProducerService;

    /**
     * Serializes the request body back to a JSON string before it is sent.
     */
    private ObjectMapper objectMapper;

    public DeliveryPendingProducerController(
            final DeliveryPendingProducerService deliveryPendingProducerService,
            final ObjectMapper objectMapper){
        this.deliveryPendingProducerService = deliveryPendingProducerService;
        this.objectMapper = objectMapper;
    }

    /**
     * Api is used for source testing delivery pending kstream
     *
     * @param  topicName is source topic name
     * @param eventDTO is JSON body contains EventDTO
     * @return boolean
     */
    @PostMapping("/external/{topicName}")
    public boolean produceData(@PathVariable String topicName,
                                @Valid @RequestBody EventDTO eventDTO){
        // The Kafka key is the entity id's string form; a null entity id makes toString throw
        // NullPointerException, which this handler does not catch. The returned boolean comes
        // straight from sendExternal.
        try{
            return deliveryPendingProducerService
                    .sendExternal(topicName, eventDTO.getEntityId().toString(),
                            objectMapper.writeValueAsString(eventDTO));
        }catch (JsonProcessingException e){
            log.error("Exception while procession input {}", eventDTO);
            return false;
        }
    }

    /**
     * This api is for accessing dummy eventDTO
     *
     * @param eventName is enum of supported event from CPB Summary
     * @return EventDTO
     */
    @GetMapping("/data")
    public EventDTO getDummyDTO(@RequestParam EventName eventName){
        // Only CN_DELIVERY_PENDING_ALERT has a prepared sample; any other event name gets an
        // EventDTO built with no fields set.
        if(eventName == EventName.CN_DELIVERY_PENDING_ALERT){
            return CpbSummaryUtils.getDummyCnAlertCreateUpdateEvent();
        }
        return EventDTO.builder().build();
    }

    @InitBinder
    public void initBinder(final WebDataBinder webdataBinder) {
        // Makes the eventName request parameter go through CpbSummaryUtils' string-to-enum
        // converter instead of Spring's default enum binding.
        webdataBinder.registerCustomEditor(EventName.class, new CpbSummaryUtils.EventNameStringtoEnumConverter());
    }
}
