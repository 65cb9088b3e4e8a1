/*
 * Holds the dispatch cooling callback source and sink topic names, injected from Spring
 * properties, and exposes them through the TopicNameConfig contract, which reports only the source
 * topic.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingCallbackTopicNameConfig implements TopicNameConfig {

    /**
     * The placeholder has no default after a colon, so this property must be defined for the bean
     * to be created.
     */
    @Value("${dispatch_cooling.callback.source.topic}")
    private String dispatchCoolingCallbackSourceTopic;

    @Value("${dispatch_cooling.callback.sink.topic}")
    private String dispatchCoolingCallbackSinkTopic;

    public String getDispatchCoolingCallbackSourceTopic() {
        return this.dispatchCoolingCallbackSourceTopic;
    }

    public String getDispatchCoolingCallbackSinkTopic() {
        return this.dispatchCoolingCallbackSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        // Returns an immutable one-element list that leaves out the sink topic.
        return Collections.singletonList(getDispatchCoolingCallbackSourceTopic());
    }

}
