/*
 * Supplies the callback stream's source and sink topic names, read from configuration properties,
 * and exposes the source topic through the shared topic-name contract.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingCallbackTopicNameConfig implements TopicNameConfig {

    @Value("${dispatch_cooling.callback.source.topic}")
    private String dispatchCoolingCallbackSourceTopic;
    @Value("${dispatch_cooling.callback.sink.topic}")
    private String dispatchCoolingCallbackSinkTopic;

    public String getDispatchCoolingCallbackSourceTopic() {
        return dispatchCoolingCallbackSourceTopic;
    }

    public String getDispatchCoolingCallbackSinkTopic() {
        return dispatchCoolingCallbackSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        // Reports exactly one source topic, the callback source; the sink topic is available only
        // through its own getter.
        return Collections.singletonList(getDispatchCoolingCallbackSourceTopic());
    }
}
