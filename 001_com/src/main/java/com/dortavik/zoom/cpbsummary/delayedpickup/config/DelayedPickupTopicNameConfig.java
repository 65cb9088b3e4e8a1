/*
 * Binds the delayed-pickup event source topic and enricher sink topic from Spring properties. The
 * event source topic is reported both as the single source topic and as the single allowed
 * external sink topic.
 */
package com.dortavik.zoom.cpbsummary.delayedpickup.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayedPickupTopicNameConfig implements TopicNameConfig {

  @Value("${delayed_pickup.event.source.topic}")
  private String delayedPickupEventSourceTopic;
  /**
   * The enricher sink is reachable only through its getter and is not part of either list below.
   */
  @Value("${delayed_pickup.enricher.sink.topic}")
  private String delayedPickupEnricherSinkTopic;

  public String getDelayedPickupEventSourceTopic() {
    return delayedPickupEventSourceTopic;
  }

  public String getDelayedPickupEnricherSinkTopic() {
    return delayedPickupEnricherSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    return Collections.singletonList(getDelayedPickupEventSourceTopic());
  }

  /**
   * The allowed external sink list holds the event source topic, not the enricher sink, so it
   * equals the source topic list.
   */
  @Override
  public List<String> getAllowedSinkTopicsExternal() {
    return Collections.singletonList(getDelayedPickupEventSourceTopic());
  }
}
