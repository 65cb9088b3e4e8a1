/*
 * Binds the delayed-pickup callback source and sink topic names from Spring properties and reports
 * the source topic as the only source topic of this TopicNameConfig.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupCallbackTopicNameConfig implements TopicNameConfig {

  /**
   * Neither placeholder has a default, so a missing property stops the bean from being created.
   */
  @Value("${delayed_pickup.callback.source.topic}")
  private String delayedPickupCallbackSourceTopic;
  @Value("${delayed_pickup.callback.sink.topic}")
  private String delayedPickupCallbackSinkTopic;

  public String getDelayedPickupCallbackSourceTopic() {
    return delayedPickupCallbackSourceTopic;
  }

  public String getDelayedPickupCallbackSinkTopic() {
    return delayedPickupCallbackSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    // The list is immutable and holds exactly one element; the sink topic is not included.
    return Collections.singletonList(getDelayedPickupCallbackSourceTopic());
  }
}
