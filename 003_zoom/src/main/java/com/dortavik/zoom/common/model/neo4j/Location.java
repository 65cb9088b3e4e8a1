/*
 * Defines a Neo4j graph node for a location: its identity, owner, coordinates, partner and address
 * references, operational status, and the time-of-day cutoffs and processing times used in
 * planning. Lombok generates the accessors, a builder and both constructors. The time fields are
 * mapped to node properties through LocalTimeConverter, and the trip-type set through
 * ZoomTripTypeSetConverter. The class is marked for auditing under the table name location. Its
 * one hand-written getter substitutes a default radius when none is stored.
 */
package com.dortavik.zoom.common.model.neo4j;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.neo4j.LocalTimeConverter;
import com.dortavik.zoom.common.converter.neo4j.ZoomTripTypeSetConverter;
import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.PriorityOptions;
import com.dortavik.zoom.common.enums.ZoomTripType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.LocalTime;
import org.neo4j.ogm.annotation.GraphId;
import org.neo4j.ogm.annotation.NodeEntity;
import org.neo4j.ogm.annotation.Property;
import org.neo4j.ogm.annotation.typeconversion.Convert;

@NodeEntity
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Auditable(auditTableName = "location")
public class Location extends AbstractNeo4jEntity implements Serializable {

  /**
   * Neo4j OGM assigns this internal id on save, so it stays null for a location that has not been
   * persisted yet.
   */
  @GraphId private Long id;

  @Property(name = "name")
  private String name;

  @Property(name = "code")
  private String code;

  @Property(name = "owner_user_id")
  private Long ownerUserId;

  @Property(name = "latitude")
  private Double latitude;

  @Property(name = "longitude")
  private Double longitude;

  /**
   * The graph property is business_partner_id, not the field name bpId, so Cypher queries must use
   * the property name.
   */
  @Property(name = "business_partner_id")
  private Long bpId;

  @Property(name = "location_type")
  private LocationType locationType;

  @Property(name = "address_id")
  private Long addressId;

  /**
   * The status is stored under location_status, so queries filtering on status use that name.
   */
  @Property(name = "location_status")
  private OperationalStatus status;

  /**
   * This and each LocalTime field below is a Joda time of day with no date or zone.
   */
  @Property(name = "dropoff_cutoff_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime dropoffCutoffTime;

  @Property(name = "dropoff_internal_cutoff_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime dropoffInternalCutoffTime;

  @Property(name = "qc_completion_processing_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime qcCompletionProcessingTime;

  @Property(name = "arrival_processing_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime arrivalProcessingTime;

  @Property(name = "task_assignment_buffer")
  @Convert(LocalTimeConverter.class)
  private LocalTime taskAssignmentBuffer;

  @Property(name = "dispatch_processing_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime dispatchProcessingTime;

  @Property(name = "early_arrival_delivery_cutoff_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime earlyArrivalDeliveryCutoffTime;

  @Property(name = "delivery_cutoff_time")
  @Convert(LocalTimeConverter.class)
  private LocalTime deliveryCutoffTime;

  @Property(name = "radius_KM")
  private Double radiusKM;

  @Property(name = "organization_id")
  private Long organizationId;

  @Property(name = "appointment_delivery_weight_limit")
  private Double appointmentDeliveryWeightLimit;

  @Property(name = "adhoc_vehicle_availability")
  @Enumerated(EnumType.STRING)
  private PriorityOptions adhocVehicleAvailability;

  @Property(name = "box_audit_auto_approval")
  @Builder.Default
  private Boolean boxAuditAutoApproval = Boolean.FALSE;

  @Property(name = "trip_types_for_loading_based_planning")
  @Convert(ZoomTripTypeSetConverter.class)
  private Set<ZoomTripType> tripTypesForLoadingBasedPlanning = new HashSet<>();

  // Falls back to a 5 km radius when none is set
  public Double getRadiusKM() {
    // Lombok does not generate this getter because it is written out here. The field keeps its
    // null, so null gives 5.0 and a stored 2.5 gives 2.5.
    return radiusKM == null ? 5D : radiusKM;
  }
}
