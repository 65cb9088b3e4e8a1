/*
 * JPA entity for table volume_details_metadata. Each row is one key/value pair tied to a volume
 * details record through volumeDetailsId. The key is a VolumeDetailsKey and the value is kept as
 * free text, so one record can carry any number of tagged extras.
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

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
@Table(name = "volume_details_metadata")
public class VolumeDetailsMetadata extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY generation means the database assigns the id on insert, so it stays null until the
   * entity is persisted and flushed.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "volume_details_id")
  private Long volumeDetailsId;

  /**
   * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
   */
  @Column(name = "volume_details_key")
  @Enumerated(EnumType.STRING)
  private VolumeDetailsKey volumeDetailsKey;

  @Column(name = "volume_details_value")
  private String volumeDetailsValue;

  /**
   * New instances start active. Code that filters on this flag treats rows without it as inactive
   * only when the column holds false or null.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;



}
