/*
 * Builds a Kafka Streams topology from the enabled SingleProcessorNodeKStream beans whose parent
 * stream name matches the requested one. Each bean gets a chain from its source topic to its sink
 * topic. The chain reads with source-topic serdes, sets a per-record MDC id, runs the shared
 * pre-processing, transforms each value with processorNode and re-keys with keySelector. It then
 * runs the shared post-processing and writes with sink-topic serdes. All chains go into the single
 * StreamsBuilder passed in, and its built topology is returned.
 */
package com.dortavik.zoom.util.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.stream.serde.ZoomUtilsCustomSerde;
import com.dortavik.zoom.util.stream.service.kstream.AbstractKStream;
import com.dortavik.zoom.util.stream.service.kstream.SingleProcessorNodeKStream;
import com.dortavik.zoom.util.stream.util.KStreamUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
public class SingleProcessorNodeKStreamTopologyBuilder<K1 extends Serializable, I extends Serializable, K2 extends Serializable, O extends Serializable> implements KafkaStreamsTopologyBuilder {

    private static final Logger log = LoggerFactory.getLogger(SingleProcessorNodeKStreamTopologyBuilder.class);

    private final KStreamUtil<K1, I, K2, O> kStreamUtil;

    /**
     * All beans of this type that Spring supplies. Each call picks the ones that are enabled and
     * belong to the requested stream.
     */
    private final List<SingleProcessorNodeKStream<K1, I, K2, O>> singleProcessorNodeKStreams;

    @Override
    @Nonnull
    public Topology assembleTopologyNodes(
            @Nonnull String streamName,
            @Nonnull ObjectMapper objectMapper,
            @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
            @Nonnull StreamsBuilder streamsBuilder) {
        List<String> registeredKStreams = new ArrayList<>();
        singleProcessorNodeKStreams
                .stream()
                .filter(AbstractKStream::isEnabled)
                .filter(x -> x.getParentStreamName().equals(streamName))
                .forEach(singleProcessorNodeKStream -> {
                    // The key and value serdes both come from the source topic and differ only in
                    // the boolean flag passed to ZoomUtilsCustomSerde.
                    KStream<K1, I> sourceKStream =
                            kStreamUtil
                                    .createKStreamSource
                                    .apply(singleProcessorNodeKStream.getSourceTopic().getTopicName())
                                    .apply(streamsBuilder)
                                    .apply(
                                            new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, singleProcessorNodeKStream.getSourceTopic(), true),
                                            new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, singleProcessorNodeKStream.getSourceTopic(), false));
                    // Attached as a side branch off the source. It sets a fresh MDC processing id
                    // for each record and changes no data.
                    sourceKStream.peek((key, value) -> singleProcessorNodeKStream.initMdcData());
                    KStream<K1, I> preProcessedKStream =
                            kStreamUtil
                                    .preProcessKStream
                                    .apply(sourceKStream)
                                    .apply(
                                            singleProcessorNodeKStream.getKStreamName(),
                                            singleProcessorNodeKStream.getSourceTopic().getTopicName());
                    // mapValues runs first, so keySelector receives the original key together with
                    // the processed value. For example, an input (k1, i) becomes (keySelector(k1,
                    // processorNode(k1, i)), processorNode(k1, i)). Because the key changes, the
                    // sink write places each record by its new key.
                    KStream<K2, O> processedKStream =
                            preProcessedKStream
                                    .mapValues(singleProcessorNodeKStream::processorNode)
                                    .selectKey(singleProcessorNodeKStream::keySelector);
                    // Post-processing is given the sink topic name, where pre-processing was given
                    // the source topic name.
                    KStream<K2, O> postProcessedKStream =
                            kStreamUtil
                                    .postProcessKStream
                                    .apply(processedKStream)
                                    .apply(
                                            singleProcessorNodeKStream.getKStreamName(),
                                            singleProcessorNodeKStream.getSinkTopic().getTopicName());
                    // The sink serdes are built from the sink topic, so the output types follow
                    // getSinkTopic and not the source.
                    kStreamUtil
                            .createKStreamSink
                            .apply(singleProcessorNodeKStream.getSinkTopic().getTopicName())
                            .apply(postProcessedKStream)
                            .accept(
                                    new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, singleProcessorNodeKStream.getSinkTopic(), true),
                                    new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig, singleProcessorNodeKStream.getSinkTopic(), false));
                    registeredKStreams.add(singleProcessorNodeKStream.getKStreamName());
                });
        log.info("Stream: {} got registered with following SingleProcessorNodeKStreams: {}", streamName, registeredKStreams);
        // build() returns every node added to this StreamsBuilder so far, including any added
        // before this call.
        return streamsBuilder.build();
    }


    /**
     * Spring injects the shared helper and the list of matching beans. Prototype scope makes a new
     * builder for each lookup.
     */
    @Autowired
    public SingleProcessorNodeKStreamTopologyBuilder(
            KStreamUtil<K1, I, K2, O> kStreamUtil,
            List<SingleProcessorNodeKStream<K1, I, K2, O>> singleProcessorNodeKStreams
    ) {
        this.kStreamUtil = kStreamUtil;
        this.singleProcessorNodeKStreams = singleProcessorNodeKStreams;
    }

}
