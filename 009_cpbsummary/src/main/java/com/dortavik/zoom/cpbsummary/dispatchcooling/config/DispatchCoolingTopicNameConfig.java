/*
 * Supplies the dispatch cooling event source and enricher sink topic names from Spring properties
 * and reports them through the TopicNameConfig contract.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingTopicNameConfig implements TopicNameConfig {

    @Value("${dispatch_cooling.event.source.topic}")
    private String dispatchCoolingEventSourceTopic;

    @Value("${dispatch_cooling.enricher.sink.topic}")
    private String dispatchCoolingEnricherSinkTopic;

    public String getDispatchCoolingEventSourceTopic() {
        return this.dispatchCoolingEventSourceTopic;
    }

    public String getDispatchCoolingEnricherSinkTopic() {
        return this.dispatchCoolingEnricherSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDispatchCoolingEventSourceTopic());
    }

    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        return Collections.singletonList(getDispatchCoolingEventSourceTopic());
    }

}
