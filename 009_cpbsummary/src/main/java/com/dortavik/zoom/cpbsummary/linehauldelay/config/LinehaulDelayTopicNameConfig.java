/*
 * Supplies the event source and enricher sink topic names for the linehaul-delay stream from
 * Spring properties. The event source topic is reported both as the only topic to read and as the
 * only allowed external sink, through the TopicNameConfig overrides.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayTopicNameConfig implements TopicNameConfig {

  @Value("${linehaul_delay.event.source.topic}")
  private String linehaulDelayEventSourceTopic;

  @Value("${linehaul_delay.enricher.sink.topic}")
  private String linehaulDelayEnricherSinkTopic;

  public String getLinehaulDelayEventSourceTopic() {
    return linehaulDelayEventSourceTopic;
  }

  public String getLinehaulDelayEnricherSinkTopic() {
    return linehaulDelayEnricherSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    return Collections.singletonList(getLinehaulDelayEventSourceTopic());
  }

  /**
   * The enricher sink topic is not in this list, so this config does not report it as an external
   * sink.
   */
  @Override
  public List<String> getAllowedSinkTopicsExternal() {
    // The source topic is also allowed as an external sink.
    return Collections.singletonList(getLinehaulDelayEventSourceTopic());
  }

}
