/*
 * Holds three topic names bound from Spring properties. Through TopicNameConfig it reports the
 * delivery-pending event topic as the only source topic and the only allowed external sink.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPendingTopicNameConfig implements TopicNameConfig {

    @Value("${delivery_pending_event.source.topic}")
    private String deliveryPendingEventSourceTopic;

    /**
     * The two defect sink topics are exposed only through their getters; neither appears in the
     * lists returned below.
     */
    @Value("${consignee_issues.defect.sink.topic}")
    private String consigneeIssuesDefectSinkTopic;

    @Value("${uncontrolled_delay.defect.sink.topic}")
    private String uncontrolledDelayDefectSinkTopic;

    public String getDeliveryPendingEventSourceTopic() {
        return deliveryPendingEventSourceTopic;
    }

    public String getConsigneeIssuesDefectSinkTopic() {
        return consigneeIssuesDefectSinkTopic;
    }

    public String getUncontrolledDelayDefectSinkTopic() {
        return uncontrolledDelayDefectSinkTopic;
    }

    @Override
    public List<String> getSourceTopics() {
        return Collections.singletonList(getDeliveryPendingEventSourceTopic());
    }

    /**
     * Returns the same one-element list as getSourceTopics, so the delivery-pending source topic
     * is the only allowed external sink.
     */
    @Override
    public List<String> getAllowedSinkTopicsExternal() {
        return Collections.singletonList(getDeliveryPendingEventSourceTopic());
    }
}
