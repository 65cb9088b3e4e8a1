/*
 * Gives the timer stream its topic names from Spring properties. Its source comes from the
 * delivery_cooling.enricher.sink.topic property, so it reads what the enricher writes. It reports
 * that one topic as its source and returns an immutable empty list for external sink topics.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DCTimerTopicNameConfig implements TopicNameConfig {

    @Value("${delivery_cooling.enricher.sink.topic}")
    private String deliveryCoolingTimerSourceTopic;

    @Value("${delivery_cooling.timer.sink.topic}")
    private String deliveryCoolingTimerSinkTopic;

    public String getTimerSourceTopic() {
        return deliveryCoolingTimerSourceTopic;
    }

    public String getTimerSinkTopic() {
        return deliveryCoolingTimerSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getTimerSourceTopic());
    }

    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        return Collections.emptyList();
    }
}
