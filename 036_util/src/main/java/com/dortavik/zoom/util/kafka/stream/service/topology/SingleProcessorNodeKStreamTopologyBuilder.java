/*
 * Wires each enabled single-processor node of the named stream into the shared StreamsBuilder and
 * builds the topology. Each node's records go from the source topic through pre-processing to
 * processorNode, which maps the value. keySelector then sets the outgoing key from the old key and
 * the new value, and the records pass through post-processing to the sink topic. The source serdes
 * are built from the source topic and the sink serdes from the sink topic, so key and value types
 * can change along the chain. Spring injects the helper and the node list, and prototype scope
 * gives each lookup a new instance.
 */
package com.dortavik.zoom.util.kafka.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.kafka.stream.config.KafkaStreamsConfig;
import com.dortavik.zoom.util.kafka.stream.serde.ZoomUtilsCustomSerde;
import com.dortavik.zoom.util.kafka.stream.service.kstream.AbstractKStream;
import com.dortavik.zoom.util.kafka.stream.service.kstream.SingleProcessorNodeKStream;
import com.dortavik.zoom.util.kafka.stream.util.KStreamUtil;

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
public class SingleProcessorNodeKStreamTopologyBuilder
        <K1 extends Serializable, I extends Serializable,
                K2 extends Serializable, O extends Serializable>
        implements KafkaStreamsTopologyBuilder {

    private static final Logger log =
            LoggerFactory.getLogger(SingleProcessorNodeKStreamTopologyBuilder.class);

    /**
     * Supplies the curried helpers createKStreamSource, preProcessKStream, postProcessKStream and
     * createKStreamSink, each applied one argument group at a time; the sink helper ends in a
     * consumer that returns nothing.
     */
    private final KStreamUtil<K1, I, K2, O> kStreamUtil;
    /**
     * The injected node list, filtered by enabled flag and parent stream name at each assembly
     * call.
     */
    private final List<SingleProcessorNodeKStream<K1, I, K2, O>> singleProcessorNodeKStreams;

    @Override
    @Nonnull
    public Topology assembleTopologyNodes(@Nonnull String streamName,
                                          @Nonnull ObjectMapper objectMapper,
                                          @Nonnull KafkaStreamsConfig kafkaStreamsConfig,
                                          @Nonnull StreamsBuilder streamsBuilder) {

        // maintain a list of all the KStream added to the passed streamsBuilder
        List<String> registeredKStreams = new ArrayList<>();

        // A node is wired only if it is enabled and its parent stream equals streamName. For
        // example, nodes A (enabled, "orders") and B (enabled, "payments") give a single
        // source-to-sink chain when assembling "orders", logged as [A]. Because keySelector runs
        // after mapValues, it sees the processed value O rather than the incoming value.
        singleProcessorNodeKStreams.stream().filter(AbstractKStream::isEnabled)
                .filter(x -> x.getParentStreamName().equals(streamName))
                .forEach(singleProcessorNodeKStream -> {

                    // create the KStream (source) from Kafka topic
                    KStream<K1, I> sourceKStream = kStreamUtil
                            .createKStreamSource.apply(singleProcessorNodeKStream
                            .getSourceTopic().getTopicName()).apply(streamsBuilder)
                            .apply(new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            singleProcessorNodeKStream.getSourceTopic(),
                                            true),
                                    new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            singleProcessorNodeKStream.getSourceTopic(),
                                            false));

                    // used to intercept and intialise MDC data
                    sourceKStream.peek((key, value) -> singleProcessorNodeKStream.initMdcData());

                    // pre process the record
                    KStream<K1, I> preProcessedKStream = kStreamUtil
                            .preProcessKStream
                            .apply(sourceKStream)
                            .apply(singleProcessorNodeKStream
                                    .getKStreamName(), singleProcessorNodeKStream
                                    .getSourceTopic().getTopicName());

                    // process the value and apply key selector
                    KStream<K2, O> processedKStream = preProcessedKStream
                            .mapValues(singleProcessorNodeKStream::processorNode)
                            .selectKey(singleProcessorNodeKStream::keySelector);

                    // post process the record
                    KStream<K2, O> postProcessedKStream =
                            kStreamUtil.postProcessKStream.
                                    apply(processedKStream)
                                    .apply(singleProcessorNodeKStream
                                                    .getKStreamName(),
                                            singleProcessorNodeKStream.getSinkTopic().getTopicName());

                    // write the output to the specific KStream sink
                    kStreamUtil.createKStreamSink.apply(singleProcessorNodeKStream
                            .getSinkTopic().getTopicName())
                            .apply(postProcessedKStream)
                            .accept(new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            singleProcessorNodeKStream
                                                    .getSinkTopic(), true),
                                    new ZoomUtilsCustomSerde<>(objectMapper,
                                            kafkaStreamsConfig,
                                            singleProcessorNodeKStream
                                                    .getSinkTopic(), false));

                    // store the registered single processor KStream name
                    registeredKStreams.add(singleProcessorNodeKStream.getKStreamName());
                });

        // log the registered KStreams
        log.info("Stream: {} got registered with following SingleProcessorNodeKStreams: {}",
                streamName, registeredKStreams);

        // build() covers every node added to this StreamsBuilder, including nodes added by other
        // builders that share it, so the returned topology may hold more than these chains.
        return streamsBuilder.build();
    }

    /**
     * Spring supplies both dependencies, and the list reference is stored as given and read on
     * every assembly call.
     */
    @Autowired
    public SingleProcessorNodeKStreamTopologyBuilder(KStreamUtil<K1, I, K2, O> kStreamUtil,
                                                     List<SingleProcessorNodeKStream<K1, I, K2, O>>
                                                             singleProcessorNodeKStreams) {
        this.kStreamUtil = kStreamUtil;
        this.singleProcessorNodeKStreams = singleProcessorNodeKStreams;
    }

}
