/*
 * Holds string keys shared by the event code: record header names that the replay consumer reads
 * and writes, and two configuration map keys.
 */
package com.dortavik.zoom.billing.event.constant;

public class EventConstants {
  public final static String ORIGINAL_TOPIC_NAME = "original_topic_name";
  public final static String REPLAY_TIMESTAMP_HEADER_KEY = "replay_timestamp";

  public static final String PAYLOAD_TYPE_HEADER_KEY = "payload_type";

  public static final String containerStartStopConfig = "containerStartStopConfig";
  public static final String containerIsRunningMapKey = "isRunning";


}
