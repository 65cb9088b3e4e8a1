/*
 * Describes one stream branch: an enabled flag, its own name, the name of its parent stream, and
 * its source and sink topics.
 */
package com.dortavik.zoom.util.stream.service.kstream;

import com.dortavik.zoom.util.stream.enums.KafkaTopic;

import javax.annotation.Nonnull;

public interface AbstractKStream {

  boolean isEnabled();

  @Nonnull
  String getKStreamName();

  @Nonnull
  String getParentStreamName();

  @Nonnull
  KafkaTopic getSourceTopic();

  @Nonnull
  KafkaTopic getSinkTopic();
}
