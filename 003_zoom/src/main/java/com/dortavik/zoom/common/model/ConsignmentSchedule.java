/*
 * Persists one row per planned stop of a consignment at a location in the consignment_schedule
 * table, ordered within the consignment by sequence, with arrival, planning, loading and departure
 * details. Identity comes from the pair of consignmentId and sequence, because compareTo, equals
 * and hashCode all read only those two fields, and both must be set before instances are compared,
 * hashed or placed in sorted or hashed collections. The class also registers a named result
 * mapping that turns rows of a native delivery-load query into DeliveryLoadQueryResponseDto
 * objects.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.dto.DeliveryLoadQueryResponseDto;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.LocationTag;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.PlanningType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The deliveryLoadMapping mapping calls the DTO constructor with arguments in the listed order
 * (String, String, Long, Double), so the native query must alias its columns pincode,
 * deliveryType, countOfCNs and weightOfCNs.
 */
@Entity
@Table(name = "consignment_schedule")
@Auditable(auditTableName = "consignment_schedule")
@SqlResultSetMappings(
        @SqlResultSetMapping(
                name = "deliveryLoadMapping",
                classes = @ConstructorResult(
                        targetClass = DeliveryLoadQueryResponseDto.class,
                        columns = {
                                @ColumnResult(name = "pincode", type = String.class),
                                @ColumnResult(name = "deliveryType", type = String.class),
                                @ColumnResult(name = "countOfCNs", type = Long.class),
                                @ColumnResult(name = "weightOfCNs", type = Double.class)
                        })))
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ConsignmentSchedule extends AbstractVersionedEntity
        implements Serializable, Comparable<ConsignmentSchedule> {

  private static final long serialVersionUID = 1L;

  // The database assigns the id on insert, so it stays null until persist; identity does not
  // depend on it.
  @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "location_type") @Enumerated(EnumType.STRING)
  private LocationTypeV2 locationType;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "location_tag") @Enumerated(EnumType.STRING)
  private LocationTag locationTag;

  @Column(name = "sequence")
  private Integer sequence;

  @Column(name = "plan_count")
  private Integer planCount;

  @Column(name = "plan_status") @Enumerated(EnumType.STRING)
  private ConsignmentLocationStatus planStatus;

  @Column(name = "arrival_scheduled_time")
  private Long arrivalScheduledTime;

  @Column(name = "arrival_cutoff_time")
  private Long arrivalCutoffTime;

  @Column(name = "arrival_time")
  private Long arrivalTime;

  @Column(name = "marked_in_by_id")
  protected Long markedInById;

  @Column(name = "preferred_departure_trip_type") @Enumerated(EnumType.STRING)
  private PlanTripType preferredDepartureTripType;

  @Column(name = "preferred_departure_trip_id")
  private Long preferredDepartureTripId;

  @Column(name = "departure_trip_type") @Enumerated(EnumType.STRING)
  private ZoomTripType departureTripType;

  @Column(name = "departure_trip_id")
  private Long departureTripId;

  @Column(name = "departure_manifest_id")
  private Long departureManifestId;

  @Column(name = "planning_type") @Enumerated(EnumType.STRING)
  private PlanningType planningType;

  @Column(name = "cpb_category") @Enumerated(EnumType.STRING)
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

  @Column(name = "departure_cutoff_trip_type") @Enumerated(EnumType.STRING)
  private PlanTripType departureCutoffTripType;

  @Column(name = "departure_cutoff_trip_id")
  private Long departureCutoffTripId;

  @Column(name = "departure_cutoff_time")
  private Long departureCutoffTime;

  @Column(name = "departure_time")
  private Long departureTime;

  @Column(name = "marked_out_by_id")
  protected Long markedOutById;

  // New instances start active at 1 without an explicit setter call.
  @Column(name = "is_active")
  private int isActive = 1;

  // Orders by consignment first, then by sequence within the same consignment.
  @Override
  public int compareTo(ConsignmentSchedule consignmentSchedule) {
    // For schedules with consignmentId 5 and sequences 2 and 7, the first sorts before the second;
    // for consignmentId 4 versus 5, the consignment decides regardless of sequence. Both fields
    // must be non-null, or a NullPointerException is thrown.
    return !consignmentId.equals(consignmentSchedule.consignmentId)
           ? consignmentId.compareTo(consignmentSchedule.consignmentId)
           : sequence.compareTo(consignmentSchedule.sequence);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality follows compareTo, so two rows with the same consignmentId and sequence are equal
    // even when their ids or other columns differ.
    return obj instanceof ConsignmentSchedule && this.compareTo((ConsignmentSchedule) obj) == 0;
  }

  @Override
  public int hashCode() {
    // The hash is built from the two values joined as text, so consignmentId 12 with sequence 3
    // hashes the string "123"; equal objects always produce the same string, while 1 with 23 also
    // gives "123" and is still told apart by equals.
    return (this.consignmentId.toString() + this.sequence.toString()).hashCode();
  }

  // A departure counts only when both the departure trip type and the departure trip id are set;
  // having just one of them still returns false.
  public boolean hasDeparted() {
    return (this.getDepartureTripType() != null && this.getDepartureTripId() != null);
  }
}
