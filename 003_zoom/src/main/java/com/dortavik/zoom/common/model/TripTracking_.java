/*
 * Static JPA metamodel for TripTracking. The persistence provider fills each volatile
 * SingularAttribute when the persistence unit starts. Criteria API queries then use these fields
 * as typed references to entity attributes in place of string names. Attributes inherited from
 * AbstractEntity come through AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TripTrackingStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(TripTracking.class)
public abstract class TripTracking_ extends AbstractEntity_ {

  /**
   * Each field name must match a TripTracking attribute name exactly, because the provider binds
   * them by name. The generic types mirror the Java field types, not the column types.
   */
  public static volatile SingularAttribute<TripTracking, Long> id;
  public static volatile SingularAttribute<TripTracking, Long> tripId;
  public static volatile SingularAttribute<TripTracking, Long> locationId;
  public static volatile SingularAttribute<TripTracking, Integer> stopSequence;
  public static volatile SingularAttribute<TripTracking, TripTrackingStatus> tripTrackingStatus;
  public static volatile SingularAttribute<TripTracking, String> sealNumber;
  public static volatile SingularAttribute<TripTracking, DateTime> originalScheduledInTime;
  public static volatile SingularAttribute<TripTracking, DateTime> scheduledInTime;
  /**
   * gpsInTime and inTime are separate attributes, so a query that repeats the fallback of
   * getGpsOrActualInTime needs a coalesce over both.
   */
  public static volatile SingularAttribute<TripTracking, DateTime> gpsInTime;
  public static volatile SingularAttribute<TripTracking, DateTime> inTime;
  public static volatile SingularAttribute<TripTracking, DateTime> originalScheduledOutTime;
  public static volatile SingularAttribute<TripTracking, DateTime> scheduledOutTime;
  public static volatile SingularAttribute<TripTracking, DateTime> gpsOutTime;
  public static volatile SingularAttribute<TripTracking, DateTime> outTime;
  public static volatile SingularAttribute<TripTracking, String> delayReasonArrival;
  public static volatile SingularAttribute<TripTracking, String> wrongEntryReason;
  public static volatile SingularAttribute<TripTracking, String> delayReasonDispatch;
  public static volatile SingularAttribute<TripTracking, DateTime> arrivedAt;
  public static volatile SingularAttribute<TripTracking, Long> arrivedById;
  public static volatile SingularAttribute<TripTracking, DateTime> dispatchedAt;
  public static volatile SingularAttribute<TripTracking, Long> dispatchedById;
  public static volatile SingularAttribute<TripTracking, Long> currentLoadingManifestId;
  /**
   * Typed as the Map the entity holds; the JSON form JsonConverter writes to the column does not
   * appear here.
   */
  public static volatile SingularAttribute<TripTracking, Map<String, String>> metadata;
}
