/*
 * Supplies the ThreadFactory for the timer callback threads, naming each new thread
 * kairos-callback-N.
 */
package com.dortavik.zoom.kairos.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads that run timer callbacks, kairos-callback-1, -2, ...
 */
final class KairosThreadFactory {

  /**
   * Static, so numbering continues across every factory returned and never restarts within a JVM.
   */
  private static final AtomicInteger COUNT = new AtomicInteger();

  private KairosThreadFactory() {
  }

  static ThreadFactory getThreadFactory() {
    return runnable -> {
      // Takes group, priority and non-daemon status from the JDK default factory and changes only
      // the name.
      Thread thread = Executors.defaultThreadFactory().newThread(runnable);
      thread.setName("kairos-callback-" + COUNT.incrementAndGet());
      return thread;
    };
  }
}
