/*
 * Reads typed values out of string-to-string event metadata maps and builds sample EventDTO
 * objects whose metadata holds fixed and clock-relative values. Every get* reader first checks the
 * key, so an absent key gives Optional.empty(). A present value that doesn't parse is handled per
 * type: the numeric and string readers screen it with a regex, the others let the parse or
 * Enum.valueOf throw. Sample builders share metadata helpers, and some extend another helper's
 * fresh HashMap. Keys are only enum constant names, so same-named constants in different FieldName
 * groups address one entry. A nested PropertyEditorSupport turns text into EventName constants.
 */
package com.dortavik.zoom.cpbsummary.utils;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.AlertType;
import com.dortavik.zoom.cpbsummary.enums.ConsignmentStatus;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.FieldName;
import com.dortavik.zoom.cpbsummary.enums.LocationTag;
import com.dortavik.zoom.kairos.constants.TimeUtils;

import java.beans.PropertyEditorSupport;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import org.joda.time.DateTime;

public final class CpbSummaryUtils {

  /**
   * Category text written under Plan.CPB_CATEGORY by the not-auto-planned, dispatch-delayed and
   * trip-tracking sample maps.
   */
  public static final String ORANGE = "ORANGE";

  /**
   * Throws instead of returning, so even a reflective constructor call cannot produce an instance.
   */
  private CpbSummaryUtils() {
    throw new IllegalStateException("Utility Class");
  }

  /**
   * Returns empty for an absent key or a value that is not an optional minus followed by digits,
   * since matches() must cover the whole string: "-42" gives -42, while "+5", "1.5" and "userId6"
   * give empty. A digit run beyond the long range, such as twenty nines, still passes the pattern
   * and makes Long.parseLong throw NumberFormatException.
   */
  public static Optional<Long> getLong(final Map<String, String> metadata, final String key) {
    if (!metadata.containsKey(key)) {
      return Optional.empty();
    }
    return metadata.get(key).matches("^-?\\d+") ? Optional.of(Long.parseLong(metadata.get(key)))
        : Optional.empty();
  }

  /**
   * Unlike getLong there is no pattern check, so any present value goes straight to
   * Double.parseDouble: "3.3" gives 3.3, and a non-numeric value such as "reason1" throws
   * NumberFormatException instead of yielding empty.
   */
  public static Optional<Double> getDouble(final Map<String, String> metadata, final String key) {
    return metadata.containsKey(key) ? Optional.of(Double.parseDouble(metadata.get(key)))
        : Optional.empty();
  }

  /**
   * Same screening as getLong but parsed as int: "0" gives 0, while "3000000000" passes the digit
   * pattern yet exceeds Integer.MAX_VALUE, so Integer.parseInt throws NumberFormatException.
   */
  public static Optional<Integer> getInteger(Map<String, String> metadata, String key) {
    if (!metadata.containsKey(key)) {
      return Optional.empty();
    }
    return metadata.get(key).matches("^-?\\d+") ? Optional.of(Integer.parseInt(metadata.get(key)))
        : Optional.empty();
  }

  /**
   * The value must match a LocationTag constant name exactly, case included, or Enum.valueOf
   * throws IllegalArgumentException rather than returning empty; getAlertType and
   * getConsignmentStatus below follow the same rule for their enums.
   */
  public static Optional<LocationTag> getLocationTag(final Map<String, String> metadata,
      final String key) {
    return metadata.containsKey(key) ? Optional.of(LocationTag.valueOf(metadata.get(key)))
        : Optional.empty();
  }

  public static Optional<AlertType> getAlertType(final Map<String, String> metadata,
      final String key) {
    return metadata.containsKey(key) ? Optional.of(AlertType.valueOf(metadata.get(key)))
        : Optional.empty();
  }

  public static Optional<ConsignmentStatus> getConsignmentStatus(final Map<String, String> metadata,
      final String key) {
    return metadata.containsKey(key) ? Optional.of(ConsignmentStatus.valueOf(metadata.get(key)))
        : Optional.empty();
  }

  /**
   * Because '.' does not match line terminators by default, a value holding a newline, such as
   * "a\nb", fails the full match and yields empty; any single-line value is returned unchanged.
   */
  public static Optional<String> getString(final Map<String, String> metadata, final String key) {
    if (!metadata.containsKey(key)) {
      return Optional.empty();
    }
    return metadata.get(key).matches(".*") ? Optional.of(metadata.get(key)) : Optional.empty();
  }

  /**
   * Never empty for a present key: Boolean.valueOf gives true only for "true" in any letter case,
   * so "1" and "yes" both read as false.
   */
  public static Optional<Boolean> getBoolean(final Map<String, String> metadata, final String key) {
    return metadata.containsKey(key) ? Optional.of(Boolean.valueOf(metadata.get(key)))
        : Optional.empty();
  }

  /**
   * Each call makes a new Random, so eventUID is the decimal text of a random long that may be
   * negative, and two calls almost never share a UID.
   */
  public static EventDTO getDummyReceivedAtOuEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_RECEIVED_AT_OU)
        .entityId(2L)
        .eventUID(String.valueOf(new Random().nextLong()))
        .metadata(getDummyReceivedAtOuMetadata())
        .build();
  }

  /**
   * Each timestamp comes from its own DateTime.now() call, so values can differ by the time
   * between calls. SCHEDULED_TIME, PROMISED_DELIVERY_DATE_TIME and CREATED_AT are epoch
   * milliseconds, while DEPARTURE_CUTOFF_TIME and ARRIVAL_TIME use getMillisOfDay, milliseconds
   * since midnight in the default zone.
   */
  public static Map<String, String> getDummyReceivedAtOuMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.Common.SCHEDULED_TIME.name(), DateTime.now().plusSeconds(90).getMillis()
        + "");
    metadata.put(FieldName.Common.LOCATION_ID.name(), "15");
    // DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.name() is the same string as the Common constant
    // of that name, so readers using either group see this one entry.
    metadata.put(FieldName.DeliveryCooling.PROMISED_DELIVERY_DATE_TIME.name(),
        DateTime.now().plusDays(1).getMillis()
            + "");
    metadata.put(FieldName.DeliveryCooling.DEPARTURE_CUTOFF_TIME.name(),
        DateTime.now().getMillisOfDay() + "");
    // Three minutes before now wraps across midnight: at 00:01 DEPARTURE_CUTOFF_TIME is 60000 but
    // ARRIVAL_TIME is 86280000 (23:58), so arrival is not always the smaller value.
    metadata.put(FieldName.DeliveryCooling.ARRIVAL_TIME.name(),
        DateTime.now().minusMinutes(3).getMillisOfDay() + "");
    metadata.put(FieldName.Common.CLIENT_ID.name(), String.valueOf(1));
    metadata.put(FieldName.Common.ID.name(), String.valueOf(new Random().nextLong()));
    metadata.put(FieldName.Common.CREATED_AT.name(), DateTime.now().getMillis() + "");
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "DELT1");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "DEL");
    metadata.put(FieldName.Common.CNOTE.name(), "0123456789");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), String.valueOf(1505));
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "Sample User");
    metadata.put(FieldName.Common.IS_ASSUMED_DST_PC.name(), "true");
    return metadata;
  }

  /**
   * No eventUID is set here, unlike getDummyReceivedAtOuEvent.
   */
  public static EventDTO getDummyDeliveryEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_DELIVERY)
        .entityId(2L)
        .metadata(getDummyCnDeliveryMetadata())
        .build();
  }

  /**
   * Delegates to a builder that creates a new map per call, so the delivery and DRS-dispatch
   * events never share one mutable metadata map.
   */
  private static Map<String, String> getDummyCnDeliveryMetadata() {
    return getDummyReceivedAtOuMetadata();
  }

  public static EventDTO getDummyCnDRSDispatchEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_DRS_DISPATCH)
        .entityId(2L)
        .metadata(getDummyCnDeliveryMetadata())
        .build();
  }

  /**
   * Extends the single-entry delete map, so its LOCATION_ID of "15" is overwritten below with
   * 234324247 and every other key is added on top. The departure cutoff offset is summed as a long
   * and then narrowed to int for plusMillis, so 60000 plus the buffer must stay at or below
   * Integer.MAX_VALUE milliseconds, about 24.8 days, to keep its value.
   */
  public static Map<String, String> getDummyCnAssumedSrcPcScheduleCreateMetadata() {
    final Map<String, String> metadata = getDummyCnAssumedSrcPcScheduleDeleteMetadata();
    // one minute plus the delayed pickup buffer from now
    metadata.put(FieldName.DelayedPickup.DEPARTURE_CUTOFF_TIME.name(),
        DateTime.now().plusMillis((int) (
            60000L + TimeUtils.DELAYED_PICKUP_BUFFER)).getMillis() + "");
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324247));
    metadata.put(FieldName.DelayedPickup.LOCATION_TAG.name(), LocationTag.ASSUMED_SRC_PC.toString
        ());
    metadata.put(FieldName.Common.CLIENT_ID.name(), String.valueOf(123123));
    metadata.put(FieldName.Common.CREATED_AT.name(), String.valueOf(DateTime.now()
        .getMillis()));
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "location6");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster6");
    metadata.put(FieldName.Common.CNOTE.name(), "12312315");
    // Non-numeric text, so getLong or getInteger on RESPONSIBLE_USER_ID returns empty for this
    // map.
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId6");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user6");
    // Stored as "1", which getInteger reads as 1 but getBoolean reads as false.
    metadata.put(FieldName.Common.IS_ACTIVE.name(), String.valueOf(1));
    metadata.put(FieldName.DelayedPickup.ARRIVAL_CUTOFF_TIME.toString(), String.valueOf(123192831));
    return metadata;
  }

  /**
   * Builds on a fresh create map, rewriting LOCATION_TAG under the same key with name() and adding
   * the current epoch millisecond as DelayedPickup.ARRIVAL_TIME.
   */
  public static Map<String, String> getDummyCnAssumedSrcPcScheduleUpdateMetadata() {
    final Map<String, String> metadata = getDummyCnAssumedSrcPcScheduleCreateMetadata();
    metadata.put(FieldName.DelayedPickup.LOCATION_TAG.name(), LocationTag.ASSUMED_SRC_PC.name());
    metadata.put(FieldName.DelayedPickup.ARRIVAL_TIME.name(), DateTime.now().getMillis() + "");
    return metadata;
  }

  /**
   * Returns a new mutable HashMap on each call, which the create builder relies on when it adds
   * its own keys.
   */
  public static Map<String, String> getDummyCnAssumedSrcPcScheduleDeleteMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.Common.LOCATION_ID.name(), "15");
    return metadata;
  }

  public static EventDTO getDummyCnAssumedSrcPcScheduleCreateEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_ASSUMED_SRC_PC_SCHEDULE_CREATE)
        .entityId(7L)
        .metadata(getDummyCnAssumedSrcPcScheduleCreateMetadata()).build();
  }

  public static EventDTO getDummyCnReachedAtLocationEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_REACHED_AT_LOCATION)
        .entityId(7L)
        .metadata(getDummyCnReachedAtLocationEventMetadata()).build();
  }

  public static EventDTO getDummyLineHaulTripDeletedEvent() {
    return EventDTO.builder()
        .eventName(EventName.LINEHAUL_TRIP_DELETED)
        .entityId(7L)
        .metadata(getDummyLineHaulTripAssignmentEventMetadata()).build();
  }

  public static EventDTO getDummyLineHaulTripReachedEvent() {
    return EventDTO.builder()
        .eventName(EventName.LINEHAUL_TRIP_REACHED)
        .entityId(7L)
        .metadata(getDummyLineHaulTripAssignmentEventMetadata()).build();
  }

  public static EventDTO getDummyLineHaulTripDispatchEvent() {
    return EventDTO.builder()
        .eventName(EventName.LINEHAUL_TRIP_DISPATCH)
        .entityId(7L)
        .metadata(getDummyLineHaulTripAssignmentEventMetadata()).build();
  }

  public static EventDTO getDummyLineHaulTripAssignmentEvent() {
    return EventDTO.builder()
        .eventName(EventName.LINEHAUL_TRIP_ASSIGNMENT)
        .entityId(7L)
        .metadata(getDummyLineHaulTripAssignmentEventMetadata()).build();
  }

  /**
   * Shared by all four linehaul sample events, which differ only in eventName. Later puts replace
   * earlier ones under the same key, so the map ends with LOCATION_ID 234324243 and ROUTE_ID 127,
   * not 234324244 and 132. Apart from PROMISED_DELIVERY_DATE_TIME, its time values are small fixed
   * numbers, not values near now.
   */
  private static Map<String, String> getDummyLineHaulTripAssignmentEventMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.DispatchCooling.DEPARTURE_TIME.name(), String.valueOf(234324246));
    metadata.put(FieldName.DispatchCooling.ARRIVAL_TIME.name(), String.valueOf(234324245));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324244));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "location5");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster5");
    metadata.put(FieldName.Common.CNOTE.name(), "12312314");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId5");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user5");
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324243));
    metadata.put(FieldName.LinehaulDelay.FROM_LOCATION_ID.name(), String.valueOf(234324242));
    metadata.put(FieldName.LinehaulDelay.TO_LOCATION_ID.name(), String.valueOf(234324241));
    metadata.put(FieldName.LinehaulDelay.ROUTE_ID.name(), String.valueOf(132));
    metadata
        .put(FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_OUT_TIME.name(), String.valueOf(131));
    metadata.put(FieldName.LinehaulDelay.ORIGINAL_SCHEDULED_IN_TIME.name(), String.valueOf(130));
    metadata
        .put(FieldName.LinehaulDelay.SCHEDULED_DISPATCH_TIME.name(), String.valueOf(128));
    metadata.put(FieldName.LinehaulDelay.ROUTE_ID.name(), String.valueOf(127));
    metadata.put(FieldName.LinehaulDelay.TRIP_ID.name(), String.valueOf(126));
    return metadata;
  }

  /**
   * Reuses the reached-at-location builder, so the left and reached sample events carry the same
   * keys and fixed values; only the promised delivery time is taken afresh per call.
   */
  public static EventDTO getDummyCnLefttLocationEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_LEFT_FROM_LOCATION)
        .entityId(7L)
        .metadata(getDummyCnReachedAtLocationEventMetadata()).build();
  }

  private static Map<String, String> getDummyCnReachedAtLocationEventMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.DelayedPickup.LOCATION_TAG.name(), LocationTag.ASSUMED_SRC_PC.toString
        ());
    metadata.put(FieldName.DispatchCooling.DEPARTURE_TIME.name(), String.valueOf(234324240));
    // DispatchCooling.DEPARTURE_CUTOFF_TIME shares its key string with the DelayedPickup and
    // DeliveryCooling constants of that name, so a read through any of those groups returns
    // 234324239 here.
    metadata.put(FieldName.DispatchCooling.DEPARTURE_CUTOFF_TIME.name(), String.valueOf(234324239));
    metadata.put(FieldName.DispatchCooling.ARRIVAL_TIME.name(), String.valueOf(234324238));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324237));
    metadata.put(FieldName.Common.CLIENT_ID.name(), String.valueOf(123124));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "location4");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster4");
    metadata.put(FieldName.Common.CNOTE.name(), "12312313");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId4");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user4");
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    return metadata;
  }

  public static EventDTO getDummyCnAssumedSrcPcScheduleUpdateEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_ASSUMED_SRC_PC_SCHEDULE_UPDATE)
        .entityId(7L)
        .metadata(getDummyCnAssumedSrcPcScheduleUpdateMetadata()).build();
  }

  public static EventDTO getDummyCnAssumedSrcPcScheduleDeleteEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_ASSUMED_SRC_PC_SCHEDULE_DELETE)
        .entityId(7L)
        .metadata(getDummyCnAssumedSrcPcScheduleDeleteMetadata()).build();
  }

  public static EventDTO getDummyCnAlertCreateUpdateEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_DELIVERY_PENDING_ALERT)
        .entityId(7L)
        .metadata(getDummyCnAlertCreateUpdateMetadata()).build();
  }

  private static Map<String, String> getDummyCnAlertCreateUpdateMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.DeliveryPending.SITUATION.name(), "situation3");
    metadata.put(FieldName.DeliveryPending.REMARKS.toString(), "remarks3");
    // The trailing letter in "23123l" fails the digit pattern, so getLong on this value returns
    // empty.
    metadata.put(FieldName.DeliveryPending.REACHED_SINCE.name(), "23123l");
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324236));
    metadata.put(FieldName.Common.CLIENT_ID.name(), String.valueOf(123123));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "location3");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster3");
    metadata.put(FieldName.Common.CNOTE.name(), "12312312");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId3");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user3");
    metadata.put(FieldName.DeliveryPending.ALERT_CREATED_AT.name(), String.valueOf(234324235));
    // This key comes from toString() rather than name(); for an enum that keeps the default
    // toString() both are the same string, and "2334242" replaces the earlier value.
    metadata.put(FieldName.DeliveryPending.REACHED_SINCE.toString(), "2334242");
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    // ALERT_TYPE and CONSIGNMENT_STATUS are written with toString(), while getAlertType and
    // getConsignmentStatus read them back with valueOf(), which accepts only the constant name.
    metadata.put(FieldName.DeliveryPending.ALERT_TYPE.name(),
        AlertType.DELIVERY_PENDING.toString());
    metadata.put(FieldName.Common.CONSIGNMENT_STATUS.name(),
        ConsignmentStatus.OUT_FOR_DELIVERY.toString());
    return metadata;
  }

  public static EventDTO getDummyCnNotAutoPlannedEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_NOT_AUTO_PLANNED)
        .entityId(7L)
        .metadata(getDummyCnNotAutoPlannedEventMetadata()).build();
  }

  private static Map<String, String> getDummyCnNotAutoPlannedEventMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    // "0" is read as 0 by getInteger and as false by getBoolean.
    metadata.put(FieldName.Plan.IS_AUTOPLANNED.name(), "0");
    metadata.put(FieldName.LinehaulDelay.TRIP_ID.toString(), String.valueOf(234324234));
    metadata.put(FieldName.LinehaulDelay.FROM_LOCATION_ID.name(), String.valueOf(126));
    metadata.put(FieldName.LinehaulDelay.TO_LOCATION_ID.name(), String.valueOf(234));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "location2");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster2");
    metadata.put(FieldName.Common.CNOTE.name(), "12312311");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId2");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user2");
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(234324233));
    metadata.put(FieldName.Plan.CPB_CATEGORY.name(), CpbSummaryUtils.ORANGE);
    return metadata;
  }

  public static EventDTO getDummyCnDispatchDelayUnPlannedEvent() {
    return EventDTO.builder()
        .eventName(EventName.CN_DISPATCH_DELAYED_UNPLAN_ALERT)
        .entityId(7L)
        .metadata(getDummyCnDispatchDelayUnplannedEventMetadata()).build();
  }

  private static Map<String, String> getDummyCnDispatchDelayUnplannedEventMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    // "3.3" is readable by getDouble, while getLong and getInteger return empty for it because the
    // dot fails their digit pattern.
    metadata.put(FieldName.DispatchDelayed.WEIGHT.name(), String.valueOf(3.3));
    metadata.put(FieldName.DispatchDelayed.REASON.name(), "reason1");
    metadata.put(FieldName.DispatchDelayed.SITUATION.name(), "situation1");
    metadata.put(FieldName.DispatchDelayed.REMARKS.name(), "remarks1");
    metadata.put(FieldName.DispatchDelayed.WAS_AUTO_PLANNED.toString(), "1");
    metadata.put(FieldName.LinehaulDelay.TRIP_ID.toString(), String.valueOf(234324232));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(124));
    metadata.put(FieldName.Common.LOCATION_NAME.name(), "flocation1");
    metadata.put(FieldName.Common.CLUSTER_NAME.name(), "cluster1");
    metadata.put(FieldName.Common.CNOTE.name(), "12312310");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_ID.name(), "userId1");
    metadata.put(FieldName.Common.RESPONSIBLE_USER_NAME.name(), "user1");
    metadata.put(FieldName.Common.PROMISED_DELIVERY_DATE_TIME.name(),
        String.valueOf(DateTime.now().plusDays(2).getMillis()));
    metadata.put(FieldName.Plan.CPB_CATEGORY.name(), CpbSummaryUtils.ORANGE);
    return metadata;
  }

  /**
   * The only sample event here that also sets conditions, with three fixed strings.
   */
  public static EventDTO getDummyTripTrackingDispatchFromLocationEvent() {
    return EventDTO.builder()
        .eventName(EventName.TRIP_TRACKING_DISPATCH_FROM_LOCATION)
        .entityId(7L)
        .metadata(getDummyTripTrackingDispatchFromLocationEventMetadata())
        .conditions(Arrays.asList("100", "101", "102")).build();
  }

  /**
   * Capacity and weights are written with String.valueOf(double), e.g. "3.33", so getDouble reads
   * them back. TripTracking keys use toString() except ALREADY_LOADED_WEIGHT, which uses name().
   */
  private static Map<String, String> getDummyTripTrackingDispatchFromLocationEventMetadata() {
    final Map<String, String> metadata = new HashMap<>();
    metadata.put(FieldName.TripTracking.TOTAL_CAPACITY.toString(), String.valueOf(3.33));
    metadata.put(FieldName.TripTracking.GREEN_WT.toString(), String.valueOf(3.34));
    metadata.put(FieldName.TripTracking.UNCAT_WT.toString(), String.valueOf(3.35));
    metadata.put(FieldName.TripTracking.ORANGE_WT.toString(), String.valueOf(3.36));
    metadata.put(FieldName.TripTracking.RED_WT.toString(), String.valueOf(3.37));
    metadata.put(FieldName.TripTracking.ALREADY_LOADED_WEIGHT.name(), String.valueOf(3.38));
    metadata.put(FieldName.LinehaulDelay.TRIP_ID.toString(), String.valueOf(234324231));
    metadata.put(FieldName.Common.LOCATION_ID.name(), String.valueOf(123));
    metadata.put(FieldName.Plan.CPB_CATEGORY.name(), ORANGE);
    return metadata;
  }

  /**
   * Converts bound text to an EventName by exact constant name; unknown or differently cased text
   * makes Enum.valueOf throw IllegalArgumentException, and null text throws NullPointerException.
   */
  public static class EventNameStringtoEnumConverter extends PropertyEditorSupport {

    @Override
    public void setAsText(final String text) {
      setValue(EventName.valueOf(text));
    }
  }


}
