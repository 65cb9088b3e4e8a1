/*
 * Contract for supplying source, sink and error topic names.
 */
package com.dortavik.zoom.kawa.config;

import java.util.List;

public interface TopicNameConfig {

  String getSourceTopic();

  String getSinkTopic();

  String getErrorTopic();

  List<String> getSourceTopics();


}
