/*
 * Keeps a per-stream health flag in a static map and translates Kafka Streams lifecycle states
 * into the two-valued StreamState. Callers map a KafkaStreams.State to a StreamState, record it
 * with setStreamState, and later read it back by stream name. A name that was never recorded reads
 * as ERROR.
 */
package com.dortavik.zoom.kawa.utils;

import com.dortavik.zoom.kawa.enums.StreamState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamStateHandler {

  private static final Logger log = LoggerFactory.getLogger(StreamStateHandler.class);

  private StreamStateHandler() {
    log.info("Private constructor called for application state indicator");
  }

  // Stream name to state code: 0 is running, 1 is error
  private static Map<String, AtomicInteger> appStateMap = new HashMap<>();

  public static StreamState getStreamState(KafkaStreams.State newState) {
    // CREATED, REBALANCING and RUNNING count as healthy; shutdown, stopped, error or any other
    // state counts as ERROR.
    switch (newState) {
      case CREATED:
        return StreamState.RUNNING;
      case REBALANCING:
        return StreamState.RUNNING;
      case RUNNING:
        return StreamState.RUNNING;
      case PENDING_SHUTDOWN:
        return StreamState.ERROR;
      case NOT_RUNNING:
        return StreamState.ERROR;
      case ERROR:
        return StreamState.ERROR;
      default:
        return StreamState.ERROR;
    }
  }

  public static StreamState getStreamState(String streamName) {
    if (!appStateMap.containsKey(streamName)) {
      return StreamState.ERROR;
    }
    // Code 0 reads as RUNNING; 1 or any other stored value reads as ERROR.
    switch (appStateMap.get(streamName).get()) {
      case 0:
        return StreamState.RUNNING;
      case 1:
        return StreamState.ERROR;
      default:
        return StreamState.ERROR;
    }
  }

  public static void setStreamState(String streamName, StreamState appState) {
    switch (appState) {
      case RUNNING:
        // A new AtomicInteger replaces any earlier entry for this name instead of updating it.
        appStateMap.put(streamName, new AtomicInteger(0));
        break;
      case ERROR:
        appStateMap.put(streamName, new AtomicInteger(1));
        break;
      default:
        // Any StreamState other than RUNNING or ERROR is rejected here.
        throw new RuntimeException("Invalid appState requested");
    }
    // Reads the map back, so the log shows the state just stored.
    log.info("Application state set to {}", getStreamState(streamName));
  }
}
