package com.dortavik.finance.utils;

import java.util.UUID;

/**
 * Time-based (version 1) UUIDs, strictly increasing within this JVM: the company's
 * zoom.common.utils.TimeUUID of zoom-util-commons, under the name billing imports.
 */
public final class TimeUUID {

  private TimeUUID() {
  }

  public static UUID createUUID(long timestamp) {
    return com.dortavik.zoom.common.utils.TimeUUID.createUUID(timestamp);
  }
}
