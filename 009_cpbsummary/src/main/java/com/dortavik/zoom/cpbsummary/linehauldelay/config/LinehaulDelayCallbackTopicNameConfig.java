/*
 * Reads the callback source and sink topic names from Spring properties and exposes them through
 * getters; through TopicNameConfig it reports only the source topic as the topic to read.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayCallbackTopicNameConfig implements TopicNameConfig {

  /**
   * Both values are injected when the bean is created, so a missing property key stops the context
   * from starting.
   */
  @Value("${linehaul_delay.callback.source.topic}")
  private String linehaulDelayCallbackSourceTopic;

  @Value("${linehaul_delay.callback.sink.topic}")
  private String linehaulDelayCallbackSinkTopic;

  public String getLinehaulDelayCallbackSourceTopic() {
    return linehaulDelayCallbackSourceTopic;
  }

  public String getLinehaulDelayCallbackSinkTopic() {
    return linehaulDelayCallbackSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    // singletonList returns an immutable one-element list, so callers cannot add topics to it.
    return Collections.singletonList(getLinehaulDelayCallbackSourceTopic());
  }

}
