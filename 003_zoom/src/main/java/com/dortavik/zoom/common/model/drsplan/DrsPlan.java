/*
 * JPA entity for one row of the drs_plan table, pairing a drs id and location with a vehicle type,
 * weight figures and a partner. Lombok generates the accessors, builder and constructors, and
 * DrsPlan_ exposes the same fields for typed Criteria queries.
 */
package com.dortavik.zoom.common.model.drsplan;

import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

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
import lombok.Setter;
import lombok.ToString;

/**
 * The builder goes through the all-args constructor, while JPA creates rows through the no-args
 * one, so both constructors are needed. The generated toString lists only the fields declared
 * here.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "drs_plan")
@Getter
@Setter
public class DrsPlan extends AbstractVersionedEntity {

  public static final long serialVersionUID = 1L;

  /**
   * The database assigns this value on insert, so it is null on a built object until that object
   * is persisted and flushed.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "drs_id")
  private Long drsId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "vehicle_type")
  private String vehicleType;

  @Column(name = "max_weight")
  private Double maxWeight;

  @Column(name = "existing_planned_weight")
  private Double existingPlannedWeight;

  /**
   * Stored as the PartnerType constant's name, so renaming a constant stops existing rows from
   * loading.
   */
  @Column(name = "partner_type")
  @Enumerated(EnumType.STRING)
  private PartnerType partnerType;

  @Column(name = "partner_id")
  private Long partnerId;
}
