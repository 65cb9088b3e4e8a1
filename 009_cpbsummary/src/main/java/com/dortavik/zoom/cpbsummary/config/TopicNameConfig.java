package com.dortavik.zoom.cpbsummary.config;

import java.util.Collections;
import java.util.List;

/**
 * Topic names of one stream: the topics it reads, and the topics the external producer endpoint may
 * write to (none unless a stream allows some).
 */
public interface TopicNameConfig {

  List<String> getSourceTopics();

  default List<String> getAllowedSinkTopicsExternal() {
    return Collections.emptyList();
  }
}
