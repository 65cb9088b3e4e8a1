/*
 * Describes a stream node (name, parent stream, source and sink topics, enabled flag) and can tag
 * the calling thread's logs with a random processing id.
 */
package com.dortavik.zoom.util.kafka.stream.service.kstream;

import com.dortavik.zoom.util.kafka.stream.constants.TraceConstants;
import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.MDC;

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

    default void initMdcData() {
        // Each call replaces this thread's previous MDC id with a fresh lowercase one.
        final String uniqueId =
                RandomStringUtils.randomAlphanumeric(TraceConstants.STREAM_PROCESSING_ID_SIZE)
                        .toLowerCase();

        MDC.put("ZU-StreamProcessingId", uniqueId);
    }

}
