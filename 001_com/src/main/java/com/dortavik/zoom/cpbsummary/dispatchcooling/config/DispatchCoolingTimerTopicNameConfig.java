/*
 * Supplies the timer stream's topic names from configuration: one source topic and two sinks, the
 * timer sink and a defect sink. Only the source is exposed through the shared topic-name contract.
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

    /**
     * Both sink topics stay out of this list; callers reach them through their own getters.
     */
    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDispatchCoolingTimerSourceTopic());
    }

}
