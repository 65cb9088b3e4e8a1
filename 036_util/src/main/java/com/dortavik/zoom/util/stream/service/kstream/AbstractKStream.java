package com.dortavik.zoom.util.stream.service.kstream;

import com.dortavik.zoom.util.stream.constants.TraceConstants;
import com.dortavik.zoom.util.stream.enums.KafkaTopic;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.MDC;

/**
 * @apiNote Base interface which can be implemented in order to come up with any custom defined KStreams in the application services.
 *
 */
public interface AbstractKStream {

    /**
     * Disabled streams are skipped by the topology builders and never get any nodes.
     */
    boolean isEnabled();

    @Nonnull
    String getKStreamName();

    /**
     * Must equal the stream name given to a topology builder, or the builder leaves this stream
     * out.
     */
    @Nonnull
    String getParentStreamName();

    @Nonnull
    KafkaTopic getSourceTopic();

    @Nonnull
    KafkaTopic getSinkTopic();

    /**
     * Sets a fresh lowercase random id under the MDC key "ZU-StreamProcessingId". MDC is per
     * thread, so each record overwrites the previous id on that thread.
     */
    default void initMdcData() {
        String uniqueId = RandomStringUtils.randomAlphanumeric(TraceConstants.STREAM_PROCESSING_ID_SIZE).toLowerCase();
        MDC.put("ZU-StreamProcessingId", uniqueId);
    }

}
