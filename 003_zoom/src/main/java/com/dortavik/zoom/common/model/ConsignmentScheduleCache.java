/*
 * Maps one row of the consignment_schedule_cache table to a JPA entity. The row holds a
 * consignment's current location, the trip and manifest it is assigned to, its destination, its
 * planning type, its category and its load details. Lombok generates the accessors and both
 * constructors, and the versioning fields come from AbstractVersionedEntity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.LocationTypeV2;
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "consignment_schedule_cache")
@Auditable(auditTableName = "consignment_schedule_cache",
           auditTablePrimaryKeyFieldName = "consignmentId")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentScheduleCache extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns the key on insert, so id stays null on a new object until it is persisted
   * and flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Enum columns store the constant's name, so renaming a constant in LocationTypeV2 or the other
   * enums here leaves existing rows unreadable.
   */
  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private LocationTypeV2 locationType;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType tripType;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "manifest_id")
  private Long manifestId;

  @Column(name = "to_location_type")
  @Enumerated(EnumType.STRING)
  private LocationTypeV2 toLocationType;

  @Column(name = "to_location_id")
  private Long toLocationId;

  @Column(name = "planning_type")
  @Enumerated(EnumType.STRING)
  private PlanningType planningType;

  @Column(name = "cpb_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory cpbCategory;

  @Column(name = "loaded_at")
  private Long loadedAt;

  @Column(name = "loaded_by_id")
  private Long loadedById;

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

}
