/*
 * Maps inventory_tracking_detail rows. Each records, for a typed object at a location on a trip,
 * whether the object is available, whether its origin object is available, and a reason string.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "inventory_tracking_detail")
public class InventoryTrackingDetail extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "origin_availability")
  private Boolean originAvailability;

  @Column(name = "reason")
  private String reason;

  /**
   * tripType is free text, not an enum.
   */
  @Column(name = "trip_type")
  private String tripType;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "available")
  private Boolean available;

  @Column(name = "trip_id")
  private Long tripId;

  /**
   * originObjectId, objectId and objectType are plain strings, so no enum or foreign key
   * constrains them here.
   */
  @Column(name = "origin_object_id")
  private String originObjectId;

  @Column(name = "object_id")
  private String objectId;

  @Column(name = "object_type")
  private String objectType;
}
