/*
 * Maps a row of zoom_user_location_mapping, which links a ZoomUser id to a location id and its
 * location type. Both ids are plain Long columns rather than JPA relations, so loading a mapping
 * runs no join and cascades nothing, and callers fetch the related rows themselves.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
@Table(name = "zoom_user_location_mapping")
@NoArgsConstructor
@Getter
@Setter
public class ZoomUserLocationMapping extends AbstractCreateDeleteEntity implements Serializable{

  private static final long serialVersionUID = 1;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored by enum constant name, so renaming a LocationType constant breaks existing rows.
   */
  @Column(name = "location_type")
  @Enumerated(value = EnumType.STRING)
  private LocationType locationType;

  @Column(name = "location_id")
  private Long locationId;

  /**
   * Holds the raw ZoomUser id; JPA does not check that it points to an existing user.
   */
  @Column(name = "zoom_user_id")
  private Long zoomUserId;

}
