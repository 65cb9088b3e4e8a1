/*
 * Supplies the topic names for the delivery cooling callback stream from two Spring properties,
 * and neither has a default, so both must be defined for the bean to start. The TopicNameConfig
 * methods wrap these names in lists: one source topic to read, and an external sink list that
 * holds the source name as well as the sink name.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DCCallbackTopicNameConfig implements TopicNameConfig {

    @Value("${delivery_cooling.callback.source.topic}")
    private String deliveryCoolingCallbackStreamSourceTopic;

    @Value("${delivery_cooling.callback.sink.topic}")
    private String deliveryCoolingCallbackStreamSinkTopic;

    public String getDCCallbackSourceTopic() {
        return deliveryCoolingCallbackStreamSourceTopic;
    }

    public String getDCCallbackSinkTopic() {
        return deliveryCoolingCallbackStreamSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDCCallbackSourceTopic());
    }

    /**
     * Builds a new mutable list on each call, source first and sink second, so a caller can change
     * it without affecting this bean.
     */
    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        List<String> allowedSinkTopicsExternal = new ArrayList<>();
        allowedSinkTopicsExternal.add(getDCCallbackSourceTopic());
        allowedSinkTopicsExternal.add(getDCCallbackSinkTopic());
        return allowedSinkTopicsExternal;
    }
}
