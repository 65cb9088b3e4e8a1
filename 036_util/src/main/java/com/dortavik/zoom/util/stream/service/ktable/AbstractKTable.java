package com.dortavik.zoom.util.stream.service.ktable;

import com.dortavik.zoom.util.stream.enums.KafkaTopic;

import javax.annotation.Nonnull;

/**
 * @apiNote Base interface which can be implemented in order to come up with any custom defined KTables in the application services.
 *
 */
public interface AbstractKTable {

    /**
     * Mirrors AbstractKStream for tables: an enabled flag, a name, a parent stream, and source and
     * sink topics, with no MDC default.
     */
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
