/*
 * Maps a feeder_vendor_vehicle row and ties it to its owning vendor by id.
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

/**
 * A vehicle of a feeder vendor.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "feeder_vendor_vehicle")
public class FeederVendorVehicle extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * feederVendorId holds a FeederVendor's id as a plain column. No relation is mapped, so loading
   * a vehicle never loads the vendor, and no orphan check happens here.
   */
  @Column(name = "feeder_vendor_id")
  private Long feederVendorId;
}
