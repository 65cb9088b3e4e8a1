package com.dortavik.zoom.kawa.example;

import com.dortavik.zoom.kawa.config.TopicNameConfig;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Getter
@Component
public class ExampleTopicNameConfig implements TopicNameConfig {

  @Value("${example.source.topic}")
  private String sourceTopic;

  @Value("${example.sink.topic}")
  private String sinkTopic;

  @Value("${example.error.topic}")
  private String errorTopic;

  /**
   * The error topic is listed too: the error topology looks its stream up in this list.
   */
  @Override
  public List<String> getSourceTopics() {
    return Arrays.asList(sourceTopic, errorTopic);
  }
}
