/*
 * Contract for a stream service: a run entry point and an enriched keyed KStream of DTOs.
 */
package com.dortavik.zoom.kairos.topology;

import org.apache.kafka.streams.kstream.KStream;

public abstract class AbstractStreamService<DTO> {

  public abstract void run();

  protected abstract KStream<String, DTO> getEnrichedStream();
}
