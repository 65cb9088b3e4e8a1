/*
 * Entity for qc_volume_details_metadata, storing key and value rows attached to one volume-details
 * record by its id. Keys are limited to VolumeDetailsKey constants, while values are free text.
 * Accessors are written by hand without Lombok, and new instances start out active.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VolumeDetailsKey;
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

@Entity
@Table(name = "qc_volume_details_metadata")
public class QcVolumeDetailsMetadata extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Only the id is stored, with no JPA relationship, so Hibernate neither loads nor checks the
   * referenced volume-details row; callers look it up themselves.
   */
  @Column(name = "qc_volume_details_id")
  private Long qcVolumeDetailsId;

  /**
   * EnumType.STRING stores the constant's name. Renaming a VolumeDetailsKey constant therefore
   * breaks reading existing rows, while reordering the constants does not.
   */
  @Column(name = "qc_volume_details_key")
  @Enumerated(EnumType.STRING)
  private VolumeDetailsKey qcVolumeDetailsKey;

  /**
   * Kept as a String whatever the key, so any numeric value has to be parsed by the caller.
   */
  @Column(name = "qc_volume_details_value")
  private String qcVolumeDetailsValue;

  /**
   * New objects built with new start as TRUE. A value loaded from the database replaces that
   * default, and setIsActive(null) can still make it null.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;

  public void setId(Long id) {
    this.id = id;
  }

  public void setQcVolumeDetailsId(Long qcVolumeDetailsId) {
    this.qcVolumeDetailsId = qcVolumeDetailsId;
  }

  public void setQcVolumeDetailsKey(VolumeDetailsKey qcVolumeDetailsKey) {
    this.qcVolumeDetailsKey = qcVolumeDetailsKey;
  }

  public void setQcVolumeDetailsValue(String qcVolumeDetailsValue) {
    this.qcVolumeDetailsValue = qcVolumeDetailsValue;
  }

  public void setIsActive(Boolean active) {
    isActive = active;
  }

  public Long getId() {
    return id;
  }

  public Long getQcVolumeDetailsId() {
    return qcVolumeDetailsId;
  }

  public VolumeDetailsKey getQcVolumeDetailsKey() {
    return qcVolumeDetailsKey;
  }

  public String getQcVolumeDetailsValue() {
    return qcVolumeDetailsValue;
  }

  public Boolean getIsActive() {
    return isActive;
  }
}
