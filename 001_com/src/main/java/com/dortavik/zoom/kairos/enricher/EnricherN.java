package com.dortavik.zoom.kairos.enricher;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Enriches an input into a list of outputs.
 *
 * @param <In>  - type of the incoming value
 * @param <Out> - type of each enriched value
 */
@FunctionalInterface
public interface EnricherN<In, Out> {

  List<Out> enrichN(
      In in, BiFunction<In, Throwable, List<Out>> callBack, String sourceTopic, String sinkTopic);

  /**
   * Wraps the input in a one-element list that rejects add, remove and set, so callers cannot
   * change it.
   */
  default List<In> identity(In in) {
    return Collections.unmodifiableList(Collections.singletonList(in));
  }
}
