/*
 * Marks a stream node that only consumes records. Each key/value pair is handed to consumerNode
 * and nothing is written onward, so the sink topic is only a placeholder.
 */
package com.dortavik.zoom.util.kafka.stream.service.kstream;

import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Interface for consumers/processors that just consume records.
 *
 * @param <K> key class type
 * @param <V> value class type
 */
public interface ConsumerKStream<K extends Serializable, V extends Serializable>
        extends AbstractKStream {

    void consumerNode(K key, V value);

    @Override
    @Nonnull
    default KafkaTopic getSinkTopic() {
        // Each call returns a new empty topic with a null name, null classes and no Avro; the
        // consumer topology builder never reads the sink.
        return new KafkaTopic() {
            @Override
            public String getTopicName() {
                return null;
            }

            @Override
            public <T> Class<T> getKeyClass() {
                return null;
            }

            @Override
            public <T> Class<T> getValueClass() {
                return null;
            }

            @Override
            public boolean isKeyAvro() {
                return false;
            }

            @Override
            public boolean isValueAvro() {
                return false;
            }
        };
    }

}
