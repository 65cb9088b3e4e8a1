/*
 * Curried factories for the Kafka Streams nodes that topology builders chain together: one source
 * per topic, a filter-and-log step for input and one for output, and a sink. Arguments are
 * supplied stage by stage, for example topic name, then builder, then serdes. Source streams are
 * cached by topic name in instance state, and prototype scope gives each injection its own cache.
 */
package com.dortavik.zoom.util.stream.util;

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
@Scope(value = "prototype")
public class KStreamUtil<K1, V1, K2, V2> {

  private static final Logger log = LoggerFactory.getLogger(KStreamUtil.class);
  /** Map of topicName to its source {@link KStream} instance of the topology */
  private Map<String, KStream<K1, V1>> topicNameToSourceKStreamMap = new HashMap<>();

  public final Function<
          String,
          Function<
              StreamsBuilder,
              BiFunction<Serde<K1>, Serde<V1>, KStream<K1, V1>>
              >
          > createKStreamSource =
      topicName ->
          streamsBuilder ->
              (keySerde, valueSerde) -> {
                // Only the first request for a topic creates a source node; later requests get the
                // same stream, and their serdes are ignored. This matters because Kafka Streams
                // rejects one topic being registered as a source twice in one builder.
                KStream<K1, V1> kStream = topicNameToSourceKStreamMap.get(topicName);
                // ObjectUtils.isEmpty is true for null, so this branch runs exactly when the topic
                // is not yet cached.
                if (ObjectUtils.isEmpty(kStream)) {
                  kStream = streamsBuilder.stream(
                      topicName,
                      Consumed.with(keySerde, valueSerde));
                  topicNameToSourceKStreamMap.put(topicName, kStream);
                }
                return kStream;
              };

  /**
   * Every call appends a new filter and peek to the given stream. The filter drops records whose
   * value is null or equals the empty string; all other values pass and are logged with the stream
   * and topic names.
   */
  public final Function<
          KStream<K1, V1>,
          BiFunction<
              String,
              String,
              KStream<K1, V1>
              >
          > preProcessKStream =
      (kStream) ->
          (kStreamName, topicName) ->
              kStream.filter((k, v) -> !StringUtils.isEmpty(v))
                  .peek(
                      (k, v) ->
                          log.info(
                              "KStream: {}, consuming from topic: {}, key: {}, value: {}",
                              kStreamName,
                              topicName,
                              k,
                              v));

  /**
   * Applies the same filtering and logging as preProcessKStream to the output key and value types,
   * and logs each record as being produced.
   */
  public final Function<
          KStream<K2, V2>,
          BiFunction<String, String, KStream<K2, V2>>>
      postProcessKStream =
          (kStream) ->
              (kStreamName, topicName) ->
                  kStream.filter((k, v) -> !StringUtils.isEmpty(v))
                      .peek(
                          (k, v) ->
                              log.info(
                                  "KStream: {}, producing to topic: {}, key: {}, value: {}",
                                  kStreamName,
                                  topicName,
                                  k,
                                  v));

  /**
   * to is terminal, so the last stage returns nothing and only writes records to the topic with
   * the given serdes.
   */
  public final Function<String, Function<KStream<K2, V2>, BiConsumer<Serde<K2>, Serde<V2>>>>
      createKStreamSink =
          (topicName) ->
              (output) ->
                  (keySerde, valueSerde) -> output.to(topicName, Produced.with(keySerde, valueSerde));
}
