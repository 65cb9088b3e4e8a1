/*
 * Wires each enabled consumer node whose parent stream matches the given name into the shared
 * StreamsBuilder, then builds the topology. For each node it reads the source topic with two
 * serdes built from that topic and runs the KStreamUtil pre-processing step. It then hands every
 * record to consumerNode without writing anything to a topic. Spring injects the helper and the
 * node list, and prototype scope gives each lookup a new instance.
 */
package com.dortavik.zoom.util.kafka.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.serde.ZoomUtilsCustomSerde;
import com.dortavik.zoom.util.kafka.stream.service.kstream.AbstractKStream;
import com.dortavik.zoom.util.kafka.stream.service.kstream.ConsumerKStream;
import com.dortavik.zoom.util.kafka.stream.util.KStreamUtil;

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
public class ConsumerKStreamTopologyBuilder<K1 extends Serializable, I extends Serializable,
        K2 extends Serializable, O extends Serializable> implements KafkaStreamsTopologyBuilder {

    private static final Logger log = LoggerFactory.getLogger(ConsumerKStreamTopologyBuilder.class);

    /**
     * Supplies the curried functions that create the source stream and pre-process it; each
     * function is applied one argument group at a time.
     */
    private final KStreamUtil<K1, I, K2, O> kStreamUtil;
    /**
     * Every ConsumerKStream bean Spring injects; the list is filtered by enabled flag and parent
     * stream at each assembly call.
     */
    private final List<ConsumerKStream<K1, I>> consumerKStreams;

    @Override
    @Nonnull
    public Topology assembleTopologyNodes(@Nonnull String streamName,
                                          @Nonnull ObjectMapper objectMapper,
                                          @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
                                          @Nonnull StreamsBuilder streamsBuilder) {

        // maintain a list of all the KStream added to the passed streamsBuilder
        List<String> registeredKStreams = new ArrayList<>();

        // Nodes that are disabled or that belong to another stream are skipped. For example, with
        // node A enabled under parent "orders" and node B disabled, assembling "orders" wires only
        // A and logs [A]. If no node matches, nothing is added, but the builder is still built.
        consumerKStreams.stream()
                .filter(AbstractKStream::isEnabled)
                .filter(x -> x.getParentStreamName()
                .equals(streamName))
                .forEach(consumerKStream -> {

                    // create the KStream (source) from Kafka topic
                    KStream<K1, I> sourceKStream =
                            kStreamUtil.createKStreamSource.apply(consumerKStream.getSourceTopic()
                                    .getTopicName())
                           .apply(streamsBuilder)
                           .apply(new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            consumerKStream.getSourceTopic(),
                                            true),
                                    new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            consumerKStream.getSourceTopic(),
                                            false));

                    // used to intercept and intialise MDC data
                    sourceKStream.peek((key, value) -> consumerKStream.initMdcData());

                    // pre process the record
                    KStream<K1, I> preProcessedKStream =
                            kStreamUtil.preProcessKStream.apply(sourceKStream)
                                    .apply(consumerKStream.getKStreamName(),
                                            consumerKStream.getSourceTopic()
                                                    .getTopicName());

                    // process the consumer node
                    preProcessedKStream.mapValues((key, value) -> {
                        consumerKStream.consumerNode(key, value);
                        // mapValues needs a return value; this one is discarded, because the
                        // mapped stream is never used again or sent to a topic.
                        return Optional.empty();
                    });

                    // store the registered consumer KStream name
                    registeredKStreams.add(consumerKStream.getKStreamName());
                });

        // log the registered KStreams
        log.info("Stream: {} got registered with following ConsumerKStreams: {}", streamName,
                registeredKStreams);

        // build() covers every node added to this StreamsBuilder, including nodes that other
        // builders added to the same instance before this call.
        return streamsBuilder.build();
    }

    @Autowired
    public ConsumerKStreamTopologyBuilder(KStreamUtil<K1, I, K2, O> kStreamUtil,
                                          List<ConsumerKStream<K1, I>> consumerKStreams) {
        this.kStreamUtil = kStreamUtil;
        this.consumerKStreams = consumerKStreams;
    }
}
