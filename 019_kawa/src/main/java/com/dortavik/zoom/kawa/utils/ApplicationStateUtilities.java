/*
 * Builds a per-stream callback that applies each incoming state transition to the named stream and
 * logs the states before and after.
 */
package com.dortavik.zoom.kawa.utils;

import com.dortavik.zoom.kawa.dto.StateTransitionDTO;
import com.dortavik.zoom.kawa.enums.StreamState;

import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApplicationStateUtilities {

  private static final Logger log = LoggerFactory.getLogger(ApplicationStateUtilities.class);
  
  public static BiConsumer<String, StateTransitionDTO> getProcessApplicationStateConsumer(String streamName) {
    
    // The key argument is ignored; only the transition value is used.
    return (key, value) -> {
          
          StreamState oldState = StreamStateHandler.getStreamState(streamName);
          StreamStateHandler.setStreamState(streamName, StreamStateHandler.getStreamState(value.getNewState()));
          // The state is read back from the handler so the log shows what was actually stored.
          StreamState newState = StreamStateHandler.getStreamState(streamName);
          
          log.info("Application state changed from {} to {}", oldState, newState);
        };
  }
}
