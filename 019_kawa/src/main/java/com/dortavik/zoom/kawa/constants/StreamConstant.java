/*
 * Shared names that link the error stream, its builder bean qualifier and the default producer
 * bean.
 */
package com.dortavik.zoom.kawa.constants;

public final class StreamConstant {
    public static final String ERROR_STREAM_NAME = "ERROR_STREAM";
    public static final String ERROR_STREAM_BUILDER_NAME = "errorStreamsBuilder";
    public static final String DEFAULT_KAFKA_PRODUCER_NAME = "defaultKafkaProducer";
}
