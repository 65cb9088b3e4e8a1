/*
 * Describes a stream that only consumes. Each record from the source topic is passed to
 * consumerNode and nothing is written out, so the sink topic has no name, no key or value class
 * and no Avro flags.
 */
package com.dortavik.zoom.util.stream.service.kstream;

import com.dortavik.zoom.util.stream.enums.KafkaTopic;

import java.io.Serializable;

import javax.annotation.Nonnull;

public interface ConsumerKStream<K extends Serializable, V extends Serializable> extends AbstractKStream {
    void consumerNode(K key, V value);

    @Nonnull
    @Override
    default KafkaTopic getSinkTopic() {
        // A new anonymous object is returned on each call, and callers that read its topic name
        // get null rather than a topic.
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
