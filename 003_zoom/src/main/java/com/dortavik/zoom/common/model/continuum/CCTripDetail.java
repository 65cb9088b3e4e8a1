/*
 * Maps one trip of a consignment to the cc_trip_detail table: its sequence, route locations,
 * standard hours, scheduled times, and two parallel sets of actual times and stop hours (the ZT
 * and GPS fields). Lombok generates the accessors, builder and constructors. compareTo, equals and
 * hashCode all key on consignmentId and tripActualStartTimeZT, so two rows of one consignment with
 * the same ZT start count as equal even if their ids differ.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.enums.TripStatus;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Data
@Entity(name = "cc_trip_detail")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CCTripDetail extends AbstractEntity implements Serializable, Comparable<CCTripDetail> {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cs_sequence")
  private Integer csSequence;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType tripType;

  @Column(name = "trip_status")
  @Enumerated(EnumType.STRING)
  private TripStatus tripStatus;

  @Column(name = "start_location_id")
  private Long startLocationId;

  @Column(name = "end_location_id")
  private Long endLocationId;

  @Column(name = "trip_std_travel_hrs", nullable = false)
  private Long tripStdTravelHrs;

  @Column(name = "trip_std_stop_hrs")
  private Long tripStdStopHrs;

  @Column(name = "trip_std_stop_split_hrs")
  private String tripStdStopSplitHrs;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_scheduled_start_time", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripScheduledStartTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_scheduled_end_time", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripScheduledEndTime;

  /**
   * The actual times come in two parallel groups, ZT here and GPS further down, each with its own
   * stop hours and split string; compareTo reads only the ZT start.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_actual_start_time_zt", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripActualStartTimeZT;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_actual_end_time_zt", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripActualEndTimeZT;

  @Column(name = "trip_actual_stop_hrs_zt")
  private Long tripActualStopHrsZT;

  @Column(name = "trip_actual_stop_split_hrs_zt")
  private String tripActualStopSplitHrsZT;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_actual_start_time_gps", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripActualStartTimeGPS;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "trip_actual_end_time_gps", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime tripActualEndTimeGPS;

  @Column(name = "trip_actual_stop_hrs_gps")
  private Long tripActualStopHrsGPS;

  @Column(name = "trip_actual_stop_split_hrs_gps")
  private String tripActualStopSplitHrsGPS;
  @Column(name = "is_frozen")
  private int isFrozen = 0;

  // Orders by consignment, then by actual ZT start time; equal start times compare as 0.
  @Override
  public int compareTo(CCTripDetail ccTripDetail) {
    // Assumes both consignmentIds are non-null. For consignments 5 and 7 this returns a negative
    // value, so 5 sorts first.
    if (!this.consignmentId.equals(ccTripDetail.getConsignmentId())) {
      return this.consignmentId.compareTo(ccTripDetail.getConsignmentId());
    } else if (this.getTripActualStartTimeZT().isBefore(ccTripDetail.getTripActualStartTimeZT())) {
      return -1;
    } else if (this.getTripActualStartTimeZT().isAfter(ccTripDetail.getTripActualStartTimeZT())) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Any argument that is not a CCTripDetail, including null, gives false before compareTo is
    // reached.
    return obj instanceof CCTripDetail && compareTo((CCTripDetail) obj) == 0;
  }

  @Override
  public int hashCode() {
    // Builds the hash from the concatenated text of both keys, for example consignment 42 followed
    // by the start time's string.
    return (this.consignmentId.toString() + this.getTripActualStartTimeZT().toString()).hashCode();
  }
}
