/*
 * JPA entity for the trip_asset table. Each row links an asset, given by assetId and assetType, to
 * a trip, task and manifest, with a position type, status, loaded and unloaded values and an
 * unavailable reason id. Hibernate adds is_active=1 to the SQL it generates for this entity, so
 * rows with any other isActive value are not loaded. Equality and hash code follow asset type,
 * position, status and asset id, not the database id. Six fields carry the UpdatesHistory marker.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.AssetPositionType;
import com.dortavik.zoom.common.enums.AssetStatus;
import com.dortavik.zoom.common.enums.AssetType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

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

import org.hibernate.annotations.Where;

@Entity
@Table(name = "trip_asset")
@Where(clause = "is_active=1")
@Auditable(auditTableName = "trip_asset")
public class TripAsset extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  @UpdatesHistory
  @Column(name = "task_id")
  private Long taskId;
  @UpdatesHistory
  @Column(name = "manifest_id")
  private Long manifestId;
  @Column(name = "trip_id")
  private Long tripId;
  @UpdatesHistory
  @Column(name = "loaded_at")
  private Long loadedAt;
  @UpdatesHistory
  @Column(name = "unloaded_at")
  private Long unloadedAt;
  @Column(name = "asset_id")
  private Long assetId;

  @Column(name = "asset_type")
  @Enumerated(EnumType.STRING)
  private AssetType assetType;

  @UpdatesHistory
  @Column(name = "asset_position_type")
  @Enumerated(EnumType.STRING)
  private AssetPositionType assetPositionType;
  @Column(name = "unavailable_reason_id")
  private Long unavailableReasonId;
  @UpdatesHistory
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private AssetStatus status;
  @Column(name = "is_active")
  private int isActive = 1;

  /**
   * Two instances are equal when assetType, assetPositionType, status and assetId all match,
   * whatever their id, taskId or tripId. For example, rows with ids 1 and 2 that share all four
   * values with assetId 7 compare equal. Subclass instances pass the type check because
   * isAssignableFrom accepts any subclass of TripAsset.
   */
  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if (o == null) {
      return false;
    }

    if (!TripAsset.class.isAssignableFrom(o.getClass())) {
      return false;
    }

    final TripAsset other = (TripAsset) o;

    // Apart from an object compared with itself, if any of the three enums is null on either side,
    // the result is false.
    if (this.getAssetType() == null || other.getAssetType() == null
        || this.getAssetPositionType() == null || other.getAssetPositionType() == null
        || this.getStatus() == null || other.getStatus() == null) {
      return false;
    }

    if (!this.getAssetType().equals(other.getAssetType())) {
      return false;
    }

    if (!this.getAssetPositionType().equals(other.getAssetPositionType())) {
      return false;
    }

    if (!this.getStatus().equals(other.getStatus())) {
      return false;
    }

    // Unlike the enums, assetId may be null. Two instances with null assetId and otherwise
    // matching values are equal, while a null on only one side makes them unequal.
    if (this.getAssetId() == null ? other.getAssetId() != null
        : !this.getAssetId().equals(other.getAssetId())) {
      return false;
    }

    return true;
  }

  /**
   * Hashes the same four values that equals compares, so equal instances get equal hashes.
   * Objects.hash accepts nulls, so an instance with a null enum still hashes even though it equals
   * only itself. The hash follows mutable fields, so these four must not change while the instance
   * is a HashSet element or HashMap key, or it can no longer be found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getAssetType(), getAssetPositionType(), getStatus(), getAssetId());
  }

  public Long getId() {
    return id;
  }

  public Long getTaskId() {
    return taskId;
  }

  public Long getManifestId() {
    return manifestId;
  }

  public Long getTripId() {
    return tripId;
  }

  public Long getLoadedAt() {
    return loadedAt;
  }

  public Long getUnloadedAt() {
    return unloadedAt;
  }

  public Long getAssetId() {
    return assetId;
  }

  public AssetType getAssetType() {
    return assetType;
  }

  public AssetPositionType getAssetPositionType() {
    return assetPositionType;
  }

  public Long getUnavailableReasonId() {
    return unavailableReasonId;
  }

  public AssetStatus getStatus() {
    return status;
  }

  public int getIsActive() {
    return isActive;
  }


  public void setId(Long id) {
    this.id = id;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public void setManifestId(Long manifestId) {
    this.manifestId = manifestId;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  public void setLoadedAt(Long loadedAt) {
    this.loadedAt = loadedAt;
  }

  public void setUnloadedAt(Long unloadedAt) {
    this.unloadedAt = unloadedAt;
  }

  public void setAssetId(Long assetId) {
    this.assetId = assetId;
  }

  public void setAssetType(AssetType assetType) {
    this.assetType = assetType;
  }

  public void setAssetPositionType(AssetPositionType assetPositionType) {
    this.assetPositionType = assetPositionType;
  }

  public void setUnavailableReasonId(Long unavailableReasonId) {
    this.unavailableReasonId = unavailableReasonId;
  }

  public void setStatus(AssetStatus status) {
    this.status = status;
  }

  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }
}
