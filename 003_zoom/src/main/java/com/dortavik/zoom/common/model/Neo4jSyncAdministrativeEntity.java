/*
 * Mirrors an administrative entity from the neo4j model package into the
 * neo4j_administrative_entity table, copying its scalar fields and audit values in the
 * constructor. The parent link is stored as a bare id that the caller supplies. The no-op
 * lifecycle hooks keep the copied audit values from being replaced on save.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.model.neo4j.AdministrativeEntity;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.DateTime;

@Getter
@Setter
@Entity
@NoArgsConstructor
@Table(name = "neo4j_administrative_entity")
public class Neo4jSyncAdministrativeEntity extends AbstractEntity {

  /**
   * No generator is declared, so the constructor copies the source entity's id and the mirror row
   * shares that key. A row built with the no-arg constructor needs an id set before it is
   * persisted.
   */
  @Id private Long id;

  @Column(name = "name") private String name;

  @Column(name = "code") private String code;

  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private LocationType locationType;

  @Column(name = "owner") private String owner;

  @Column(name = "is_active") private Boolean isActive;

  /**
   * Plain id with no relationship mapping, so the parent is never loaded with this row; it holds
   * whatever the caller passed, including null.
   */
  @Column(name = "reports_to_neo4j_administrative_entity_id")
  private Long reportsToNeo4jAdministrativeEntityId;

  // Audit fields are copied from the source entity, so the lifecycle hooks do nothing here
  @Override
  @PrePersist
  protected void onCreate() {}

  @Override
  @PreUpdate
  protected void onUpdate() {}

  public Neo4jSyncAdministrativeEntity(AdministrativeEntity administrativeEntity, Long reportsToAdministrativeEntityId) {
    this.id = administrativeEntity.getId();
    this.name = administrativeEntity.getName();
    this.code = administrativeEntity.getCode();
    this.locationType = administrativeEntity.getLocationType();
    this.owner = administrativeEntity.getOwner();
    this.isActive = administrativeEntity.getIsActive();
    // Joda's object constructor converts the source timestamp, and a null source value becomes the
    // current time rather than a null column.
    this.createdAt = new DateTime(administrativeEntity.getCreatedAt());
    this.lastUpdatedAt = new DateTime(administrativeEntity.getLastUpdatedAt());
    this.createdById = administrativeEntity.getCreatedById();
    this.lastUpdatedById = administrativeEntity.getLastUpdatedById();
    this.reportsToNeo4jAdministrativeEntityId = reportsToAdministrativeEntityId;
  }
}
