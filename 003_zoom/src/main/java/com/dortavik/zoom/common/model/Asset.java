/*
 * JPA entity for the "asset" table, holding a type, barcode and the ids of its location and trip.
 * Identity is by barcode and type rather than by database id. equals and hashCode use the same two
 * fields, so a copy that has not been saved matches a saved one in hash-based collections.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.enums.AssetType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Asset Model
 *
 */
@Entity
@Table(name = "asset")
public class Asset extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Filled by the database identity column on insert, so it stays unset on new instances until
   * they are persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as the constant's name, so renaming an AssetType constant leaves existing rows
   * unreadable.
   */
  @Column (name = "type")
  @Enumerated(EnumType.STRING)
  private AssetType type;

  @Column (name = "barcode")
  private String barcode;

  @Column (name = "location_id")
  @UpdatesHistory
  private Long locationId;

  @Column (name = "trip_id")
  @UpdatesHistory
  private Long tripId;
  
  /**
   * Two assets are equal only when both have a non-null barcode and type and both match. Id,
   * location and trip are ignored. When either side lacks barcode or type the result is false,
   * unless an asset is compared with itself.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    // Subclasses of Asset also pass this check, so they can equal a plain Asset with the same
    // barcode and type.
    if (!Asset.class.isAssignableFrom(o.getClass())) {
      return false;
    }
   final Asset other = (Asset) o;

   if (this.getBarcode() != null && other.getBarcode() != null && this.getType() != null && other.getType() != null) {
    if (!this.getBarcode().equals(other.getBarcode()))
     return false;
    if (!this.getType().equals(other.getType()))
     return false;
    return true;
  } else {
      return false;
  }

  }

  /**
   * Matches equals on barcode and type. Changing either field while the asset sits in a HashSet or
   * HashMap moves its hash, and lookups for it then fail.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getBarcode(), getType());
  }

  public Long getId() {
    return id;
  }

  public AssetType getType() {
    return type;
  }

  public String getBarcode() {
    return barcode;
  }

  public Long getLocationId() {
    return locationId;
  }

  public Long getTripId() {
    return tripId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setType(AssetType type) {
    this.type = type;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

}
