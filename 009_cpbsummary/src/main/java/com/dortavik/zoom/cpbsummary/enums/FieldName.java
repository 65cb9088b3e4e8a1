/*
 * Groups field-name constants into nested enums, with FieldName itself acting only as a namespace.
 * All of them except SpillOverStatus implement MapKey. Names such as ARRIVAL_TIME, LOCATION_TAG
 * and DEPARTURE_CUTOFF_TIME occur in several groups; they are distinct enum values, but their
 * names and default toString output match.
 */
package com.dortavik.zoom.cpbsummary.enums;

public enum FieldName {
  /**
   * The lone semicolon ends an empty constant list, so FieldName has no values of its own.
   */
  ;
  /**
   * PROMISED_DELIVERY_DATE_TIME appears here and again in DeliveryCooling, and both constants
   * produce the same string.
   */
  public enum Common implements MapKey {
    ID,
    SCHEDULED_TIME,
    ASSUMED_DST_PC,
    IS_ASSUMED_DST_PC,
    IS_ASSUMED_DST_BO,
    IS_INTRACITY_PC,
    IS_INTRACITY_BO,
    LOCATION_ID,
    LOCATION_CODE,
    CLIENT_ID,
    CREATED_AT,
    LOCATION_NAME,
    CLUSTER_NAME,
    CNOTE,
    RESPONSIBLE_USER_ID,
    RESPONSIBLE_USER_NAME,
    IS_ACTIVE,
    CONSIGNMENT_STATUS,
    PROMISED_DELIVERY_DATE_TIME
  }

  public enum DelayedPickup implements MapKey {
    DEPARTURE_CUTOFF_TIME,
    ARRIVAL_TIME,
    LOCATION_TAG,
    ARRIVAL_CUTOFF_TIME
  }

  public enum DeliveryCooling implements MapKey {
    DEPARTURE_CUTOFF_TIME,
    LOCATION_DELIVERY_CUTOFF_TIME,
    ARRIVAL_TIME,
    PROMISED_DELIVERY_DATE_TIME,
    DELIVERY_DATE_TIME,
    OFD_DATE_TIME
  }

  public enum CN_RECEIVED_AT_OU implements MapKey {
    LOCATION_TAG
  }

  public enum DeliveryPending implements MapKey {
    REASON,
    UN_CONTROLLED_DELAY,
    SITUATION,
    REMARKS,
    REACHED_SINCE,
    ALERT_CREATED_AT,
    ALERT_TYPE
  }

  public enum LinehaulDelay implements MapKey {
    TRIP_ID,
    ROUTE_ID,
    TAT,
    ORIGINAL_SCHEDULED_OUT_TIME,
    ORIGINAL_SCHEDULED_IN_TIME,
    ARRIVAL_TIME,
    DEPARTURE_TIME,
    TO_LOCATION_ID,
    FROM_LOCATION_ID,
    SCHEDULED_DISPATCH_TIME
  }

  public enum DispatchCooling implements MapKey {
    DEPARTURE_TIME,
    DEPARTURE_CUTOFF_TIME,
    ARRIVAL_TIME,
    LOCATION_TAG
  }

  public enum TripTracking implements MapKey {
    SCHEDULED_OUT_TIME,
    TRIP_ID,
    TOTAL_CAPACITY,
    ALREADY_LOADED_WEIGHT,
    GREEN_WT,
    ORANGE_WT,
    RED_WT,
    UNCAT_WT
  }

  public enum Plan implements MapKey {
    CPB_CATEGORY,
    IS_AUTOPLANNED
  }

  public enum DispatchDelayed implements MapKey {
    WAS_AUTO_PLANNED,
    REASON,
    REMARKS,
    SITUATION,
    WEIGHT
  }

  /**
   * SpillOverStatus does not implement MapKey, so its three constants cannot be passed where a
   * MapKey is required.
   */
  public enum SpillOverStatus {
    TRUE, FALSE, CANDIDATE
  }

}
