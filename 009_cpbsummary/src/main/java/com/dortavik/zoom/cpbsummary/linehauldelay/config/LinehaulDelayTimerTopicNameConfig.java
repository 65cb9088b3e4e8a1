/*
 * Holds three topic names injected from Spring properties: the timer source, the timer sink and
 * the defect sink. Only the timer source is reported through getSourceTopics.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.config;

import com.dortavik.zoom.cpbsummary.config.TopicNameConfig;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayTimerTopicNameConfig implements TopicNameConfig {

  @Value("${linehaul_delay.timer.source.topic}")
  private String linehaulDelayTimerSourceTopic;

  @Value("${linehaul_delay.timer.sink.topic}")
  private String linehaulDelayTimerSinkTopic;

  /**
   * The defect sink topic is exposed only through its own getter and is never part of the list
   * that getSourceTopics returns.
   */
  @Value("${linehaul_delay.defect.sink.topic}")
  private String linehaulDelayDefectSinkTopic;

  public String getLinehaulDelayTimerSourceTopic() {
    return linehaulDelayTimerSourceTopic;
  }

  public String getLinehaulDelayTimerSinkTopic() {
    return linehaulDelayTimerSinkTopic;
  }

  public String getLinehaulDelayDefectSinkTopic() {
    return linehaulDelayDefectSinkTopic;
  }

  @Override
  public List<String> getSourceTopics() {
    // The result is an immutable one-element list holding the timer source topic.
    return Collections.singletonList(getLinehaulDelayTimerSourceTopic());
  }

}
