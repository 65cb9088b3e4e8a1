/*
 * Wires a Kafka Streams step that keeps only TimerDTO values whose getIsValid() is true,
 * serializes each to JSON with the given ObjectMapper, drops any that fail serialization and sends
 * the JSON strings to the sink topic. It only defines topology; records flow once the streams
 * application runs.
 */
package com.dortavik.zoom.cpbsummary.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.kairos.dto.TimerDTO;

import java.util.Optional;

import org.apache.kafka.streams.kstream.KStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamAbstractions {

  private static final Logger log = LoggerFactory.getLogger(StreamAbstractions.class);

  /**
   * Only logs, so a call from inside the class would still create an instance.
   */
  private StreamAbstractions() {
    log.error("Illegal to instantiate this class");
  }

  /**
   * to(sinktopic) passes no serdes, so String keys and JSON values use the default serdes from the
   * streams configuration; className only labels debug logs.
   */
  public static void enricherAbstaraction(
      final KStream<String, ? extends TimerDTO> inStream,
      final String sinktopic,
      final String className,
      final ObjectMapper objectMapper) {
    inStream
        .filter(
            (key, value) -> {
              log.debug(
                  "Class name {}, Value received {}, isValid {}",
                  className,
                  value,
                  value.getIsValid());
              return value.getIsValid();
            })
        .mapValues(
            value -> {
              try {
                return Optional.ofNullable(objectMapper.writeValueAsString(value));
              } catch (JsonProcessingException e) {
                log.error("Exception occured {}", value, e);
                return Optional.<String>empty();
              }
            })
        .filter(
            (key, value) -> {
              log.debug(
                  "Class name {}, Filtering value received {}, isPresent {}",
                  className,
                  value,
                  value.isPresent());
              return value.isPresent();
            })
        .mapValues(Optional::get)
        .to(sinktopic);
  }
}
