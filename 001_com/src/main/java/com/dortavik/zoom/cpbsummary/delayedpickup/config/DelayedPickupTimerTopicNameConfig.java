/*
 * Binds three delayed-pickup topic names from Spring properties: the timer source, the timer sink
 * and the defect sink. Only the timer source is reported as a source topic of this
 * TopicNameConfig.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupTimerTopicNameConfig implements TopicNameConfig {

  @Value("${delayed_pickup.timer.source.topic}")
  private String delayedPickupTimerSourceTopic;
  @Value("${delayed_pickup.timer.sink.topic}")
  private String delayedPickupTimerSinkTopic;
  /**
   * The defect sink topic is read only through its getter; it appears in neither list this class
   * reports.
   */
  @Value("${delayed_pickup.defect.sink.topic}")
  private String delayedPickupDefectSinkTopic;

  public String getDelayedPickupTimerSourceTopic() {
    return delayedPickupTimerSourceTopic;
  }

  public String getDelayedPickupTimerSinkTopic() {
    return delayedPickupTimerSinkTopic;
  }

  public String getDelayedPickupDefectSinkTopic() {
    return delayedPickupDefectSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    // The list is immutable and holds exactly one element, the timer source topic.
    return Collections.singletonList(getDelayedPickupTimerSourceTopic());
  }
}
