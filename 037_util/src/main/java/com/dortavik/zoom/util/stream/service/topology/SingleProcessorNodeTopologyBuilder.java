/*
 * Builds the Kafka Streams topology for one named stream from the injected
 * SingleProcessorNodeKStream definitions. Each definition that is enabled and whose parent stream
 * name equals the requested name becomes one chain: source topic, pre-processing filter and log,
 * value mapping plus key selection, post-processing filter and log, then the sink topic. Source,
 * filter, logging and sink nodes come from the shared KStreamUtil, whose source cache lets several
 * chains read one topic. The builder is built once, after all chains are added.
 */
package com.dortavik.zoom.util.stream.service.topology;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.config.KafkaStreamsConfig;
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
@Scope(value = "prototype")
public class SingleProcessorNodeTopologyBuilder<K1, I extends Serializable, K2, O extends Serializable> implements KafkaStreamsTopologyBuilder {

  private static final Logger log = LoggerFactory.getLogger(SingleProcessorNodeTopologyBuilder.class);
  /**
   * This instance lives as long as this builder, so its source-topic cache spans every chain added
   * here and every call.
   */
  private final KStreamUtil<K1, I, K2, O> kStreamUtil;
  private final List<SingleProcessorNodeKStream<K1, I, K2, O>> singleProcessorNodeKStreams;

  @Nonnull
  @Override
  public Topology assembleTopologyNodes(String streamName, ObjectMapper objectMapper,
      KafkaStreamsConfig kafkaStreamsConfig, StreamsBuilder streamsBuilder) {

    List<String> registeredKStreams = new ArrayList<>();

    // Definitions that are disabled or belong to another stream are skipped. If none match, no
    // chain is added, but the builder is still built.
    this.singleProcessorNodeKStreams.stream()
        .filter(AbstractKStream::isEnabled)
        .filter(x -> x.getParentStreamName().equals(streamName))
        .forEach(singleProcessorNodeKStream -> {
          // The key and value serdes are both made from the source topic's settings, and the one
          // flagged true goes in the key position. If an earlier chain already read this topic,
          // the cached stream is returned and these serdes go unused.
          KStream<K1, I> sourceKStream =
              kStreamUtil.createKStreamSource
                  .apply(singleProcessorNodeKStream.getSourceTopic().getTopicName())
                  .apply(streamsBuilder)
                  .apply(
                      new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig,
                          singleProcessorNodeKStream.getSourceTopic(), true),
                      new ZoomUtilsCustomSerde<>(objectMapper, kafkaStreamsConfig,
                          singleProcessorNodeKStream.getSourceTopic(), false));

          KStream<K1, I> preProcessedKStream =
              kStreamUtil.preProcessKStream
                  .apply(sourceKStream)
                  .apply(
                      singleProcessorNodeKStream.getKStreamName(),
                      singleProcessorNodeKStream.getSourceTopic().getTopicName());

          KStream<K2, O> processedKStream =
              preProcessedKStream
                  .mapValues(singleProcessorNodeKStream::processorNode)
                  .selectKey(singleProcessorNodeKStream::keySelector);

          KStream<K2, O> postProcessedKStream =
              kStreamUtil.postProcessKStream
                  .apply(processedKStream)
                  .apply(
                      singleProcessorNodeKStream.getKStreamName(),
                      singleProcessorNodeKStream.getSinkTopic().getTopicName());

          // The sink serdes come from the sink topic's settings, because the chain may change both
          // the key type and the value type.
          kStreamUtil.createKStreamSink
              .apply(singleProcessorNodeKStream.getSinkTopic().getTopicName())
              .apply(postProcessedKStream)
              .accept(
                  new ZoomUtilsCustomSerde<>(
                      objectMapper,
                      kafkaStreamsConfig,
                      singleProcessorNodeKStream.getSinkTopic(),
                      true),
                  new ZoomUtilsCustomSerde<>(
                      objectMapper,
                      kafkaStreamsConfig,
                      singleProcessorNodeKStream.getSinkTopic(),
                      false));

          // Only names of chains that were actually wired are collected, for the log line below.
          registeredKStreams.add(
              singleProcessorNodeKStream.getKStreamName());
        });

    log.info("Stream: {} got registered with following SingleProcessorNodeKStreams: {}",
        streamName, registeredKStreams);
    // build runs after the loop, so the topology holds every chain added above plus any nodes the
    // caller had already put on the same builder.
    return streamsBuilder.build();
  }

  @Autowired
  public SingleProcessorNodeTopologyBuilder(
      KStreamUtil<K1, I, K2, O> kStreamUtil,
      List<SingleProcessorNodeKStream<K1, I, K2, O>> singleProcessorNodeKStreams) {
    this.kStreamUtil = kStreamUtil;
    this.singleProcessorNodeKStreams = singleProcessorNodeKStreams;
  }
}
