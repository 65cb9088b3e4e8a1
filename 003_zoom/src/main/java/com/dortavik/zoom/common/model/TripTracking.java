/*
 * Maps one row of the trip_tracking table to a JPA entity with Lombok accessors, and the unique
 * constraint allows at most one row per trip_id and location_id pair. Timestamps pass through a
 * Hibernate user type as Joda DateTime values, and metadata is stored through JsonConverter. The
 * class also declares a native-query result mapping into VehicleOngoingTripDetail. Records are
 * ordered, compared and hashed by tripId and stopSequence, so a sorted collection keeps each
 * trip's stops together in sequence.
 */
package com.dortavik.zoom.common.model;

import brave.internal.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.dto.VehicleOngoingTripDetail;
import com.dortavik.zoom.common.enums.TripTrackingStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * DynamicUpdate makes Hibernate write only the changed columns in an UPDATE. The named result
 * mapping passes the six aliased query columns, in this order, to a VehicleOngoingTripDetail
 * constructor, so a native query using it must return columns with these aliases.
 */
@Entity
@Table(name = "trip_tracking",
       uniqueConstraints = { @UniqueConstraint(columnNames = {"trip_id", "location_id"}) })
@Auditable(auditTableName = "trip_tracking")
@DynamicUpdate
@SqlResultSetMappings(
    @SqlResultSetMapping(
        name = "VehicleOngoingTripDetailMapping",
        classes = @ConstructorResult(
            targetClass = VehicleOngoingTripDetail.class,
            columns = {
                @ColumnResult(name = "tripId", type = BigInteger.class),
                @ColumnResult(name = "stopSequence", type = Integer.class),
                @ColumnResult(name = "tripTrackingStatus", type = String.class),
                @ColumnResult(name = "outTime", type = BigInteger.class),
                @ColumnResult(name = "latitude", type = Double.class),
                @ColumnResult(name = "longitude", type = Double.class)
            }
        )
    )
)
@Getter
@Setter
@ToString
public class TripTracking extends AbstractEntity implements Serializable, Comparable<TripTracking> {

  private static final long serialVersionUID = 3007256651128804323L;

  // The database assigns this key on insert through an identity column, so id stays null until the
  // entity is persisted.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "stop_sequence")
  private Integer stopSequence;

  // The column stores the enum constant's name, so renaming a TripTrackingStatus constant stops
  // existing rows from reading back.
  @Column(name = "trip_tracking_status")
  @Enumerated(EnumType.STRING)
  private TripTrackingStatus tripTrackingStatus;

  @Column(name = "seal_number")
  private String sealNumber;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "original_scheduled_in_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime originalScheduledInTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_in_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledInTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "gps_in_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime gpsInTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "in_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime inTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "original_scheduled_out_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime originalScheduledOutTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_out_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledOutTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "gps_out_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime gpsOutTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "out_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime outTime;

  @Column(name = "delay_reason_arrival")
  private String delayReasonArrival;

  @Column(name = "wrong_entry_reason")
  private String wrongEntryReason;

  @Column(name = "delay_reason_dispatch")
  private String delayReasonDispatch;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "arrived_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime arrivedAt;

  @Column(name = "arrived_by_id")
  private Long arrivedById;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "dispatched_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime dispatchedAt;

  @Column(name = "dispatched_by_id")
  private Long dispatchedById;

  @Column(name = "current_loading_manifest_id")
  private Long currentLoadingManifestId;

  // JsonConverter converts this map to and from the metadata column. It starts as an empty map so
  // that setMetadata merges into it.
  @Nullable
  @Convert(converter = JsonConverter.class)
  @Column(name = "metadata")
  private Map<String, String> metadata = new HashMap<>();

  // Merges into the existing metadata instead of replacing it
  public void setMetadata(Map<String, String> input) {
    // If the map is null, the input reference is adopted as it is, even when it is null. Otherwise
    // input entries overwrite matching keys: {a=1} merged with {a=2, b=3} gives {a=2, b=3}. A null
    // input leaves the map unchanged, so this setter cannot clear metadata. Because @Id sits on a
    // field, JPA uses field access, and loading from the database does not go through this method.
    if (this.metadata == null) {
      this.metadata = input;
    } else if (input != null) {
      this.metadata.putAll(input);
    }
  }

  @JsonIgnore
  public DateTime getGpsOrActualInTime() {
    // Returns the GPS arrival time if it is set, else inTime, and null when both are null.
    // JsonIgnore keeps this derived value out of JSON output.
    return gpsInTime != null ? gpsInTime : inTime;
  }

  @JsonIgnore
  public DateTime getGpsOrActualOutTime() {
    // Uses the same fallback for departure: gpsOutTime if it is set, else outTime.
    return gpsOutTime != null ? gpsOutTime : outTime;
  }

  @Override
  public int compareTo(TripTracking tripTracking) {
    // Sorts by tripId first, then by stopSequence, and a null tripId on this object throws
    // NullPointerException. For example, trips 5 and 7 give -2, and stops 3 and 1 within one trip
    // give 2.
    if (!this.tripId.equals(tripTracking.tripId)) {
      return (int) (this.tripId - tripTracking.tripId);
    }
    return this.stopSequence - tripTracking.stopSequence;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality follows compareTo, so id, locationId and every other column are ignored. Two
    // records of one trip with the same stopSequence are equal.
    return (obj instanceof TripTracking && (this.compareTo((TripTracking) obj) == 0));
  }

  @Override
  public int hashCode() {
    // Joins both values as text before hashing, so equal records get equal hashes. For example,
    // tripId 12 with stop 3 hashes "123", and so does trip 1 with stop 23.
    return (this.tripId.toString() + this.stopSequence.toString()).hashCode();
  }
}
