/*
 * Supplies three topic names from Spring properties: the timer source, the timer sink and the
 * defect sink. Through the TopicNameConfig contract, only the timer source is reported as a source
 * topic.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingTimerTopicNameConfig implements TopicNameConfig {

    @Value("${dispatch_cooling.timer.source.topic}")
    private String dispatchCoolingTimerSourceTopic;

    @Value("${dispatch_cooling.timer.sink.topic}")
    private String dispatchCoolingTimerSinkTopic;

    /**
     * The defect sink has its own property, but it is exposed only through its getter and never
     * appears in getSourceTopics.
     */
    @Value("${dispatch_cooling.defect.sink.topic}")
    private String dispatchCoolingDefectSinkTopic;

    public String getDispatchCoolingTimerSourceTopic() {
        return dispatchCoolingTimerSourceTopic;
    }

    public String getDispatchCoolingTimerSinkTopic() {
        return dispatchCoolingTimerSinkTopic;
    }

    public String getDispatchCoolingDefectSinkTopic() {
        return dispatchCoolingDefectSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDispatchCoolingTimerSourceTopic());
    }
}
