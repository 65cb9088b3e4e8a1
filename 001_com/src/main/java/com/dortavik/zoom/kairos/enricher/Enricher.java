package com.dortavik.zoom.kairos.enricher;

import java.util.function.BiFunction;

/**
 * Enriches an input into an output, using the given callback for the result or failure.
 *
 * @param <In>  - type of the incoming value
 * @param <Out> - type of the enriched value
 */
@FunctionalInterface
public interface Enricher<In, Out> {

  Out enrich(In in, BiFunction<In, Throwable, Out> callBack, String sourceTopic, String sinkTopic);

  /**
   * Returns the same instance it was given, with no enrichment applied.
   */
  default In identity(In in) {
    return in;
  }
}
