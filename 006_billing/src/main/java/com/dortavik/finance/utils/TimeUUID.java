package com.dortavik.finance.utils;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Time-based (version 1) UUIDs, strictly increasing within this JVM: two calls in the same
 * millisecond get successive 100-ns ticks. The clock sequence and node are random, fixed per JVM.
 * Follows the company's zoom.common.utils.TimeUUID (not built with the billing service).
 */
public final class TimeUUID {

  private static final long NUM_100NS_INTERVALS_SINCE_UUID_EPOCH = 0x01b21dd213814000L;

  /**
   * Variant bits 10, random 14-bit clock sequence, random 48-bit node with the multicast bit set
   * (RFC 4122 for a node that is not a MAC address).
   */
  private static final long CLOCK_SEQ_AND_NODE =
      0x8000000000000000L
          | ((new SecureRandom().nextLong() & 0x3FFFL) << 48)
          | (new SecureRandom().nextLong() & 0xFFFFFFFFFFFFL)
          | 0x010000000000L;

  private static long lastTimestamp = Long.MIN_VALUE;

  private TimeUUID() {
  }

  public static UUID createUUID(long timestamp) {
    long timestampIn100Ns = timestamp * 10000 + NUM_100NS_INTERVALS_SINCE_UUID_EPOCH;
    return new UUID(toUUIDTime(makeUnique(timestampIn100Ns)), CLOCK_SEQ_AND_NODE);
  }

  private static synchronized long makeUnique(long timestamp) {
    if (timestamp > lastTimestamp) {
      lastTimestamp = timestamp;
      return timestamp;
    }
    return ++lastTimestamp;
  }

  /**
   * The version-1 high word: time_low on top, then time_mid, then version 1 and time_hi.
   */
  private static long toUUIDTime(long timestampIn100Ns) {
    long uuidTime = timestampIn100Ns << 32;
    uuidTime |= (timestampIn100Ns & 0xFFFF00000000L) >>> 16;
    uuidTime |= 0x1000 | ((timestampIn100Ns & 0xFFFF000000000000L) >>> 48);
    return uuidTime;
  }
}
