/*
 * Supplies spill-over topic names from properties. The source-topic list and the external
 * allow-list both hold just the spillover event source topic, so external posts can land only on
 * the topic the stream reads. The enricher sink topic is exposed only through its getter.
 */
package com.dortavik.zoom.cpbsummary.spillover.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SpillOverTopicNameConfig implements TopicNameConfig {

    @Value("${spillover.event.source.topic}")
    private String spilloverEventSourceTopic;

    @Value("${spillover.enricher.sink.topic}")
    private String spilloverEnricherSinkTopic;

    public String getSpilloverEventSourceTopic() {
        return spilloverEventSourceTopic;
    }

    public String getSpilloverEnricherSinkTopic() {
        return spilloverEnricherSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getSpilloverEventSourceTopic());
    }

    /**
     * This is the same topic as getSourceTopics, and sendExternal compares against it.
     */
    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        return Collections.singletonList(getSpilloverEventSourceTopic());
    }
}
