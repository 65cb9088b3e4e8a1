/*
 * Mirrors a location from the neo4j model package into the neo4j_location table as a flat row. The
 * constructor copies each scalar, time and enum field from the source Location and turns its trip
 * types into strings. It takes the parent-location id and an optional cluster entity from the
 * caller and stores them as plain ids. The empty lifecycle hooks keep the copied audit values
 * through persist and update.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.StringSetJsonConverter;
import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.PriorityOptions;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.neo4j.AdministrativeEntity;
import com.dortavik.zoom.common.model.neo4j.Location;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

@Getter
@Setter
@Entity
@NoArgsConstructor
@Table(name = "neo4j_location")
public class Neo4jSyncLocation extends AbstractEntity {

  /**
   * Assigned, not generated: the constructor copies the source location's id, so a row built with
   * the no-arg constructor needs setId before it is persisted.
   */
  @Id
  private Long id;

  @Column(name = "name")
  private String name;

  @Column(name = "code")
  private String code;

  @Column(name = "owner_user_id")
  private Long ownerUserId;

  @Column(name = "latitude")
  private Double latitude;

  @Column(name = "longitude")
  private Double longitude;

  /**
   * The Java name differs from the column, so Criteria queries and the metamodel use bpId while
   * SQL uses business_partner_id.
   */
  @Column(name = "business_partner_id")
  private Long bpId;

  /**
   * Stored as the constant's name, so reordering LocationType is harmless, but renaming a constant
   * breaks loading of rows that hold the old name.
   */
  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private LocationType locationType;

  @Column(name = "address_id")
  private Long addressId;

  @Column(name = "location_status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;

  @Column(name = "dropoff_cutoff_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime dropoffCutoffTime;

  @Column(name = "dropoff_internal_cutoff_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime dropoffInternalCutoffTime;

  @Column(name = "qc_completion_processing_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime qcCompletionProcessingTime;

  @Column(name = "arrival_processing_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime arrivalProcessingTime;

  @Column(name = "task_assignment_buffer")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime taskAssignmentBuffer;

  @Column(name = "dispatch_processing_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime dispatchProcessingTime;

  @Column(name = "early_arrival_delivery_cutoff_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime earlyArrivalDeliveryCutoffTime;

  @Column(name = "delivery_cutoff_time")
  @Temporal(TemporalType.TIME)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  private LocalTime deliveryCutoffTime;

  @Column(name = "radius_km") private Double radiusKM;

  @Column(name = "organization_id") private Long organizationId;

  @Column(name = "appointment_delivery_weight_limit")
  private Double appointmentDeliveryWeightLimit;

    @Column(name = "adhoc_vehicle_availability")
  @Enumerated(EnumType.STRING)
  private PriorityOptions adhocVehicleAvailability;

  /**
   * A bare parent-location id handed to the constructor, not read from the source Location; with
   * no relationship mapped, the parent is never fetched with this row.
   */
  @Column(name = "reports_to_neo4j_location_id")
  private Long reportsToNeo4jLocationId;

  /**
   * Holds an administrative entity's id, the same id space as Neo4jSyncAdministrativeEntity rows,
   * since both copy source ids.
   */
  @Column(name = "part_of_neo4j_cluster_id")
  private Long partOfNeo4jClusterId;

  @Column(name = "box_audit_auto_approval")
  private Boolean boxAuditAutoApproval;

  /**
   * The converter writes the whole set into this one column; the empty-set initializer matters
   * only for the no-arg constructor, because the mapping constructor replaces it.
   */
  @Column(name = "trip_types_for_loading_based_planning")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> tripTypesForLoadingBasedPlanning = new HashSet<>();

  /**
   * The mapping constructor leaves this and isDeliveryAirOu null; only the generated setters
   * assign them.
   */
  @Column(name = "is_pickup_air_ou")
  private Boolean isPickupAirOu;

  @Column(name = "is_delivery_air_ou")
  private Boolean isDeliveryAirOu;

  // Audit fields are copied from the source location, so the lifecycle hooks do nothing here
  @Override
  @PrePersist
  protected void onCreate() {}

  @Override
  @PreUpdate
  protected void onUpdate() {}

  /**
   * Copies field by field, so a field added to both Location and this class also needs a line here
   * or it stays null in the mirror.
   */
  public Neo4jSyncLocation(Location location, Long reportsToLocationId, AdministrativeEntity partOfCluster) {
    this.id = location.getId();
    this.name = location.getName();
    this.code = location.getCode();
    this.ownerUserId = location.getOwnerUserId();
    this.latitude = location.getLatitude();
    this.longitude = location.getLongitude();
    this.bpId = location.getBpId();
    this.locationType = location.getLocationType();
    this.addressId = location.getAddressId();
    this.status = location.getStatus();
    this.dropoffCutoffTime = location.getDropoffCutoffTime();
    this.dropoffInternalCutoffTime = location.getDropoffInternalCutoffTime();
    this.qcCompletionProcessingTime = location.getQcCompletionProcessingTime();
    this.arrivalProcessingTime = location.getArrivalProcessingTime();
    this.taskAssignmentBuffer = location.getTaskAssignmentBuffer();
    this.dispatchProcessingTime = location.getDispatchProcessingTime();
    this.earlyArrivalDeliveryCutoffTime = location.getEarlyArrivalDeliveryCutoffTime();
    this.deliveryCutoffTime = location.getDeliveryCutoffTime();
    this.radiusKM = location.getRadiusKM();
    this.organizationId = location.getOrganizationId();
    this.appointmentDeliveryWeightLimit = location.getAppointmentDeliveryWeightLimit();
    this.adhocVehicleAvailability = location.getAdhocVehicleAvailability();
    this.boxAuditAutoApproval = location.getBoxAuditAutoApproval();
    // The field holds the string forms from ZoomTripType.toSetString, not enum values, which is
    // the type the JSON converter stores.
    this.tripTypesForLoadingBasedPlanning = ZoomTripType.toSetString(location.getTripTypesForLoadingBasedPlanning());

    this.createdAt = new DateTime(location.getCreatedAt());
    this.lastUpdatedAt = new DateTime(location.getLastUpdatedAt());
    this.createdById = location.getCreatedById();
    this.lastUpdatedById = location.getLastUpdatedById();
    this.reportsToNeo4jLocationId = reportsToLocationId;

    // A missing cluster stores NULL in part_of_neo4j_cluster_id, while a cluster whose id is 7
    // stores 7.
    this.partOfNeo4jClusterId = null == partOfCluster ? null : partOfCluster.getId();
  }
}
