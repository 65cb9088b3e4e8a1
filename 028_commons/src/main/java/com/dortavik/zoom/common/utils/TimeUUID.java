/*
 * Builds version 1 time-based UUIDs from a millisecond time and converts them back to
 * milliseconds. The time becomes a count of 100 ns intervals since the UUID epoch. createUUID
 * passes the count through a shared, synchronized last value so that repeated times still give
 * distinct UUIDs. The count is then packed into the high 64 bits, with UUIDGen's clock sequence
 * and node in the low 64 bits.
 */
package com.dortavik.zoom.common.utils;

import com.eaio.uuid.UUIDGen;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * The UUID is a UUID based on a time value
 */

public final class TimeUUID {

    private  TimeUUID() {
    }

    /**
     * Count of 100 ns intervals from the UUID epoch, the Gregorian calendar start, to the Unix
     * epoch.
     */
    private static final long NUM_100NS_INTERVALS_SINCE_UUID_EPOCH = 0x01b21dd213814000L;

    private static long lastTimestamp = Long.MIN_VALUE;

    public static synchronized void reset() {
        lastTimestamp = Long.MIN_VALUE;
    }

    public static UUID createUUID() {
        return createUUID(System.currentTimeMillis());
    }

    public static UUID createUUID(DateTime dateTime) {
        return createUUID(dateTime.getMillis());
    }

    public static UUID createUUID(Date javaDate) {
        return createUUID(javaDate.getTime());
    }

    public static UUID createUUID(long timestamp) {
        long timestampIn100Ns = to100Ns(timestamp);
        long uniqueTimestampIn100Ns = makeUnique(timestampIn100Ns);
        return new UUID(toUUIDTime(uniqueTimestampIn100Ns), UUIDGen.getClockSeqAndNode());
    }

    private static long to100Ns(long timestampInMs) {
        return timestampInMs * 10000 + NUM_100NS_INTERVALS_SINCE_UUID_EPOCH;
    }

    /**
     * Example: three calls with count T return T, then T+1, then T+2.
     */
    private static synchronized long makeUnique(long timestamp) {
        if (timestamp > lastTimestamp) {
            lastTimestamp = timestamp;
            return timestamp;
        } else {
            return ++lastTimestamp;
        }
    }

    private static long toUUIDTime(long timestampIn100Ns) {
        // Reorders the count into UUID field order: the low 32 bits on top, the middle 16 bits
        // next, and the version 1 nibble with the highest bits last.
        long uuidTime = timestampIn100Ns << 32;

        uuidTime |= (timestampIn100Ns & 0xFFFF00000000L) >>> 16;
        uuidTime |= 0x1000 | ((timestampIn100Ns & 0xFFFF000000000000L) >>> 48);
        return uuidTime;
    }

    public static UUID toUUID(DateTime dateTime) {
        return toUUID(dateTime.getMillis());
    }

    public static UUID toUUID(Date javaDate) {
        return toUUID(javaDate.getTime());
    }

    /**
     * Skips makeUnique, so equal times give equal UUIDs.
     */
    public static UUID toUUID(long timestamp) {
        long timestampIn100Ns = to100Ns(timestamp);
        return new UUID(toUUIDTime(timestampIn100Ns), UUIDGen.getClockSeqAndNode());
    }

    /*
     * This would never work for the UUID to be generated using the
     * UUID.randomUUID() call.
     */
    public static long toMillis(UUID uuid) {
        return from100Ns(uuid.timestamp());
    }

    private static long from100Ns(long timestampIn100Ns) {
        // Integer division drops the sub-millisecond part, including any steps added by
        // makeUnique.
        return (timestampIn100Ns - NUM_100NS_INTERVALS_SINCE_UUID_EPOCH) / 10000;
    }
}
