package com.dortavik.zoom.kawa.timer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the timer callback pool: named daemon threads, so a pending callback does not
 * keep the application alive.
 */
final class KawaThreadFactory {

  private static final AtomicInteger threadCount = new AtomicInteger();

  private KawaThreadFactory() {
  }

  static ThreadFactory getThreadFactory() {
    return runnable -> {
      Thread thread = new Thread(runnable, "kawa-timer-callback-" + threadCount.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    };
  }
}
