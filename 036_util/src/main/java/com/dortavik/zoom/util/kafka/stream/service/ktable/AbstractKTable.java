/*
 * Describes a table node by its name, parent stream, source and sink topics, and whether it is
 * enabled.
 */
package com.dortavik.zoom.util.kafka.stream.service.ktable;

import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;

import javax.annotation.Nonnull;

public interface AbstractKTable {

    boolean isEnabled();

    @Nonnull
    String getKTableName();

    @Nonnull
    String getParentStreamName();

    @Nonnull
    KafkaTopic getSourceTopic();

    @Nonnull
    KafkaTopic getSinkTopic();

}
