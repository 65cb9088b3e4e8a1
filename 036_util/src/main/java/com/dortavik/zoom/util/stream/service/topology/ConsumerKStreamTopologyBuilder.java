/*
 * Builds a Kafka Streams topology from the enabled ConsumerKStream beans whose parent stream name
 * matches the requested stream. For each bean it reads the source topic with serdes built from
 * that topic and sets a fresh MDC processing id per record. It then runs the shared pre-processing
 * step and hands every record to consumerNode, where the chain ends. The wired stream names are
 * logged and the builder's full topology is returned.
 */
package com.dortavik.zoom.util.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.stream.serde.ZoomUtilsCustomSerde;
import com.dortavik.zoom.util.stream.service.kstream.AbstractKStream;
import com.dortavik.zoom.util.stream.service.kstream.ConsumerKStream;
import com.dortavik.zoom.util.stream.util.KStreamUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.Topology;
import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ConsumerKStreamTopologyBuilder<K1 extends Serializable, I extends Serializable, K2 extends Serializable, O extends Serializable> implements KafkaStreamsTopologyBuilder {

    private static final Logger log = LoggerFactory.getLogger(ConsumerKStreamTopologyBuilder.class);

    private final KStreamUtil<K1, I, K2, O> kStreamUtil;

    /**
     * Every ConsumerKStream bean Spring can match. Which of them apply is decided on each call by
     * isEnabled and the parent stream name.
     */
    private final List<ConsumerKStream<K1, I>> consumerKStreams;

    @Override
    @Nonnull
    public Topology assembleTopologyNodes(
            @Nonnull String streamName,
            @Nonnull ObjectMapper objectMapper,
            @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
            @Nonnull StreamsBuilder streamsBuilder) {
        List<String> registeredKStreams = new ArrayList<>();
        // Beans are filtered on each call. For example, with consumers whose parents are "orders"
        // and "audit", a call for "orders" wires only the first. If nothing matches, the method
        // still builds and logs an empty list.
        consumerKStreams
                .stream()
                .filter(AbstractKStream::isEnabled)
                .filter(x -> x.getParentStreamName().equals(streamName))
                .forEach(consumerKStream -> {
                    // Both serdes are built for the same source topic and differ only in the
                    // boolean flag: true for the first argument and false for the second.
                    KStream<K1, I> sourceKStream =
                            kStreamUtil
                                    .createKStreamSource
                                    .apply(consumerKStream.getSourceTopic().getTopicName())
                                    .apply(streamsBuilder)
                                    .apply(
                                            new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, consumerKStream.getSourceTopic(), true),
                                            new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, consumerKStream.getSourceTopic(), false));
                    // This peek hangs off the source as its own branch. Its only effect is to
                    // store a new random lowercase id under ZU-StreamProcessingId in MDC for each
                    // record.
                    sourceKStream.peek((key, value) -> consumerKStream.initMdcData());
                    KStream<K1, I> preProcessedKStream =
                            kStreamUtil
                                    .preProcessKStream
                                    .apply(sourceKStream)
                                    .apply(
                                            consumerKStream.getKStreamName(),
                                            consumerKStream.getSourceTopic().getTopicName());
                    // Terminal node: records are handed to the consumer and nothing is forwarded downstream.
                    preProcessedKStream.mapValues((key, value) -> {
                        consumerKStream.consumerNode(key, value);
                        // mapValues must return a value. The empty Optional is only a filler,
                        // because the returned stream is not kept.
                        return Optional.empty();
                    });
                    registeredKStreams.add(consumerKStream.getKStreamName());
                });
        log.info("Stream: {} got registered with following ConsumerKStreams: {}", streamName, registeredKStreams);
        // build() covers every node added to this StreamsBuilder so far, not only the ones added
        // by this call.
        return streamsBuilder.build();
    }

    /**
     * Spring supplies the shared helper and the list of consumer beans. Prototype scope makes a
     * new builder for each lookup.
     */
    @Autowired
    public ConsumerKStreamTopologyBuilder(
            KStreamUtil<K1, I, K2, O> kStreamUtil,
            List<ConsumerKStream<K1, I>> consumerKStreams
    ) {
        this.kStreamUtil = kStreamUtil;
        this.consumerKStreams = consumerKStreams;
    }

}
