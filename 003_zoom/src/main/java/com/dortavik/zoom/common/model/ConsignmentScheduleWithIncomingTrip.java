/*
 * Reads the consignment_schedule table as a read-only entity, with one object per stop in a
 * consignment's plan. Each stop carries arrival and departure times, trip, manifest, planning and
 * load details. Because of @Immutable, Hibernate does not write changes to these objects back to
 * the table. Rows order by consignmentId and then by sequence, and equals and hashCode are built
 * on the same pair. So sorted and hashed collections treat two rows with the same pair as one.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Immutable;

/**
 * Same structure as the ConsignmentSchedule entity,
 * with additional arrival trip and manifest info.
 */

@Entity
@Table(name = "consignment_schedule")
@Immutable
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentScheduleWithIncomingTrip extends AbstractVersionedEntity
                                               implements Serializable, Comparable<ConsignmentScheduleWithIncomingTrip> {
  
  private static final long serialVersionUID = 1L;
  
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  
  @Column(name = "consignment_id")
  private Long consignmentId;
  
  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private LocationTypeV2 locationType;
  
  @Column(name = "location_id")
  private Long locationId;
  
  /**
   * Position of this row among the rows of one consignment; compareTo uses it to break ties.
   */
  @Column(name = "sequence")
  private Integer sequence;
  
  @Column(name = "plan_count")
  private Integer planCount;
  
  @Column(name = "plan_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentLocationStatus planStatus;
  
  @Column(name = "arrival_scheduled_time")
  private Long arrivalScheduledTime;
  
  @Column(name = "arrival_cutoff_time")
  private Long arrivalCutoffTime;
  
  @Column(name = "arrival_time")
  private Long arrivalTime;
  
  @Column(name = "marked_in_by_id")
  protected Long markedInById;
  
  @Column(name = "preferred_departure_trip_type")
  @Enumerated(EnumType.STRING)
  private PlanTripType preferredDepartureTripType;
  
  @Column(name = "preferred_departure_trip_id")
  private Long preferredDepartureTripId;
  
  @Column(name = "departure_trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType departureTripType;
  
  @Column(name = "departure_trip_id")
  private Long departureTripId;
  
  @Column(name = "departure_manifest_id")
  private Long departureManifestId;
  
  @Column(name = "planning_type")
  @Enumerated(EnumType.STRING)
  private PlanningType planningType;
  
  @Column(name = "cpb_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory cpbCategory;
  
  @Column(name = "planned_at")
  private Long plannedAt;
  
  @Column(name = "planned_by_id")
  private Long plannedById;
  
  @Column(name = "loaded_at")
  private Long loadedAt;
  
  @Column(name = "loaded_by_id")
  private Long loadedById;
  
  @Column(name = "departure_scheduled_time")
  private Long departureScheduledTime;
  
  @Column(name = "departure_cutoff_time")
  private Long departureCutoffTime;
  
  @Column(name = "departure_time")
  private Long departureTime;
  
  @Column(name = "marked_out_by_id")
  protected Long markedOutById;
  
  /**
   * Stored as a plain int flag, defaulting to 1 on objects made with the no-argument constructor.
   */
  @Column(name = "is_active")
  private int isActive = 1;

  @Column(name = "arrival_trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType arrivalTripType;
  
  @Column(name = "arrival_trip_id")
  private Long arrivalTripId;
  
  @Column(name = "arrival_manifest_id")
  private Long arrivalManifestId;
  

  /**
   * Compares consignmentId first and uses sequence only when the ids are equal. For example, (4,
   * 9) sorts before (5, 1), and (5, 2) sorts before (5, 3). Both fields must be non-null on both
   * objects, or a NullPointerException is thrown.
   */
  @Override
  public int compareTo(ConsignmentScheduleWithIncomingTrip consignmentSchedule) {
    if (!this.consignmentId.equals(consignmentSchedule.consignmentId)) {
      return this.consignmentId.compareTo(consignmentSchedule.consignmentId);
    } else {
      return this.sequence.compareTo(consignmentSchedule.sequence);
    }
  }
  
  @Override
  public boolean equals(Object obj) {
    return obj instanceof ConsignmentScheduleWithIncomingTrip && compareTo((ConsignmentScheduleWithIncomingTrip) obj) == 0;
  }
  
  /**
   * Equal objects build the same string and so get the same hash. Different pairs can also match,
   * e.g. (12, 3) and (1, 23) both give "123", which only adds hash collisions.
   */
  @Override
  public int hashCode() {
    return (this.consignmentId.toString() + this.sequence.toString()).hashCode();
  }

}
