/*
 * Holds the delivery cooling enricher's topic names, injected from Spring properties: the enricher
 * source and sink, a defect sink, an Avro defect sink and the callback source. Through
 * TopicNameConfig it reports the enricher source as its only source topic. It reports the enricher
 * source and the callback source as the topics that external producers may write to. The other
 * getters serve callers such as the producer controller, which sends Avro records to the Avro
 * defect sink.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DCTopicNameConfig implements TopicNameConfig {

    @Value("${delivery_cooling.enricher.source.topic}")
    private String deliveryCoolingEnricherSourceTopic;

    @Value("${delivery_cooling.enricher.sink.topic}")
    private String deliveryCoolingEnricherSinkTopic;

    @Value("${delivery_cooling.defect.sink.topic}")
    private String deliveryCoolingDefectSinkTopic;

    @Value("${avro.delivery_cooling.defect.sink.topic}")
    private String deliveryCoolingDefectSinkTopicAvro;

    /**
     * Unlike the other properties, this one has a default after the colon, so the bean still
     * starts when the callback property is not set.
     */
    @Value("${delivery_cooling.callback.source.topic:delivery_cooling_callback_source_local}")
    private String deliveryCoolingCallbackSourceTopic;

    public String getDeliveryCoolingEnricherSourceTopic() {
        return deliveryCoolingEnricherSourceTopic;
    }

    public String getDeliveryCoolingEnricherSinkTopic() {
        return deliveryCoolingEnricherSinkTopic;
    }

    public String getDeliveryCoolingDefectSinkTopic() {
        return deliveryCoolingDefectSinkTopic;
    }

    public String getDeliveryCoolingDefectSinkTopicAvro() {
        return deliveryCoolingDefectSinkTopicAvro;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDeliveryCoolingEnricherSourceTopic());
    }

    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        List<String> allowedSinkTopicsExternal = new ArrayList<>();
        allowedSinkTopicsExternal.add(deliveryCoolingEnricherSourceTopic);
        // This name follows the delivery_cooling.callback.source.topic property.
        allowedSinkTopicsExternal.add(deliveryCoolingCallbackSourceTopic);
        return allowedSinkTopicsExternal;
    }
}
