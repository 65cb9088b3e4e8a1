/*
 * Persists one auto_assignment_entity_mapping row that links a user entity (type and id) to a geo
 * location (type and id) within a zone type, with a priority and an active flag. Its three enums
 * are stored by constant name, so renaming a constant breaks rows already written.
 */
package com.dortavik.zoom.common.model.pickupautoassignment;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ZoneType;
import com.dortavik.zoom.common.enums.pickupautoassignment.GeoLocationType;
import com.dortavik.zoom.common.enums.pickupautoassignment.UserEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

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
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@Auditable(auditTableName = "auto_assignment_entity_mapping")
@Entity
@Table(name = "auto_assignment_entity_mapping")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AutoAssignmentEntityMapping extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private long id;

  @Enumerated(EnumType.STRING)
  @Column(name = "user_entity_type")
  private UserEntityType userEntityType;

  @Column(name = "user_entity_id")
  private Long userEntityId;

  @Column(name = "zone_type")
  @Enumerated(EnumType.STRING)
  @NonNull
  private ZoneType zoneType;

  @Enumerated(EnumType.STRING)
  @Column(name = "geo_location_type")
  private GeoLocationType geoLocationType;

  @Column(name = "geo_location_id")
  private Long geoLocationId;

  @Column(name = "user_priority")
  private int userPriority;

  /**
   * Builder.Default makes built objects start active; without it the builder would leave this
   * false.
   */
  @Column(name = "is_active")
  @Builder.Default
  private boolean isActive = true;
}
