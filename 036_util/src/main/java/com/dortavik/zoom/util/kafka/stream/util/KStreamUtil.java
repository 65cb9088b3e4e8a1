/*
 * Builds Kafka Streams topology pieces as curried functions: a source stream cached per topic,
 * filter-and-log steps for incoming and outgoing records, and a topic sink. The types fit together
 * in this order: createKStreamSource, preProcessKStream, the caller's own K1/V1-to-K2/V2 step,
 * postProcessKStream, then createKStreamSink. Prototype scope gives each injection point its own
 * instance, so the source cache is not shared between beans.
 */
package com.dortavik.zoom.util.kafka.stream.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.kstream.Consumed;
import org.apache.kafka.streams.kstream.KStream;
import org.apache.kafka.streams.kstream.Produced;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Component
@Scope("prototype")
public class KStreamUtil<K1, V1, K2, V2> {

  private static final Logger log = LoggerFactory.getLogger(KStreamUtil.class);

  /**
   * Holds the source streams of this instance, keyed by topic name. The first call for a topic
   * fixes its builder and serdes, and later calls for that topic get the same stream back.
   */
  private Map<String, KStream<K1, V1>> topicNameToSourceKStreamMap = new HashMap<>();

  // Reuses an already created source stream for the same topic
  public final Function<String, Function<StreamsBuilder, BiFunction<Serde<K1>, Serde<V1>,
      KStream<K1, V1>>>>
      createKStreamSource =
      topicName -> streamsBuilder -> (keySerde, valueSerde) -> {
        KStream<K1, V1> kStream = topicNameToSourceKStreamMap.get(topicName);
        // ObjectUtils.isEmpty is true for a KStream only when it is null, so this is a plain
        // cache-miss check.
        if (ObjectUtils.isEmpty(kStream)) {
          kStream = streamsBuilder.stream(topicName, Consumed.with(keySerde, valueSerde));
          topicNameToSourceKStreamMap.put(topicName, kStream);
        }
        return kStream;
      };

  public final Function<KStream<K1, V1>, BiFunction<String, String, KStream<K1, V1>>>
      preProcessKStream =
      kStream -> (kStreamName, topicName) -> kStream
          .filter((k, v) -> !StringUtils.isEmpty(v))
          .peek((k, v) -> log
              .debug("KStream: {}, consuming from topic: {}, key: {}, value: {}", kStreamName,
                  topicName, k, v));

  /**
   * Applies the same filter and debug log as preProcessKStream to the K2/V2 stream, just before it
   * reaches the sink.
   */
  public final Function<KStream<K2, V2>, BiFunction<String, String, KStream<K2, V2>>>
      postProcessKStream =
      kStream -> (kStreamName, topicName) -> kStream
          .filter((k, v) -> !StringUtils.isEmpty(v))
          .peek((k, v) -> log
              .debug("KStream: {}, producing to topic: {}, key: {}, value: {}", kStreamName,
                  topicName, k, v));

  /**
   * This is the terminal step: to() writes to the topic and returns nothing, so this is a
   * BiConsumer rather than a function that returns a stream.
   */
  public final Function<String, Function<KStream<K2, V2>, BiConsumer<Serde<K2>, Serde<V2>>>>
      createKStreamSink =
      topicName -> output -> (keySerde, valueSerde) -> output
          .to(topicName, Produced.with(keySerde, valueSerde));
}
