/*
 * Base for services that build an enriched typed stream and run it.
 */
package com.dortavik.zoom.kawa.topology;

import org.apache.kafka.streams.kstream.KStream;

public abstract class AbstractStreamService<T> {

  public abstract void run();

  protected abstract KStream<String, T> getEnrichedStream();

}
