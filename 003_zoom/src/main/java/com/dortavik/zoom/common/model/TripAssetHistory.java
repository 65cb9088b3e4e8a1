/*
 * JPA entity for trip_asset_history rows. tripAssetId names a TripAsset, and the other columns
 * repeat its task, manifest, trip, loaded and unloaded values, asset id, position type and status.
 * These cover the six fields TripAsset marks with UpdatesHistory plus tripId and assetId, but not
 * assetType, unavailableReasonId or isActive. Unlike TripAsset, this class has no is_active filter
 * and no equals or hashCode of its own, so every row in the table is loaded.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AssetPositionType;
import com.dortavik.zoom.common.enums.AssetStatus;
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
@Table(name = "trip_asset_history")
public class TripAssetHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * The database assigns the id on insert, so a new history row has a null id until it is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  /**
   * A plain id column, not a relationship. Loading a history row does not load the TripAsset, and
   * nothing here keeps the copied values in step with later changes to that asset.
   */
  @Column(name = "trip_asset_id")
  private Long tripAssetId;
  @Column(name = "task_id")
  private Long taskId;
  @Column(name = "manifest_id")
  private Long manifestId;
  @Column(name = "trip_id")
  private Long tripId;
  @Column(name = "loaded_at")
  private Long loadedAt;
  @Column(name = "unloaded_at")
  private Long unloadedAt;
  @Column(name = "asset_id")
  private Long assetId;
  /**
   * Uses the same enum types as TripAsset, stored by name. Renaming an AssetPositionType or
   * AssetStatus constant breaks loading of existing rows in both tables.
   */
  @Column(name = "asset_position_type")
  @Enumerated(EnumType.STRING)
  private AssetPositionType assetPositionType;
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private AssetStatus status;

  public void setId(Long id) {
    this.id = id;
  }

  public void setTripAssetId(Long tripAssetId) {
    this.tripAssetId = tripAssetId;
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

  public void setAssetPositionType(AssetPositionType assetPositionType) {
    this.assetPositionType = assetPositionType;
  }

  public void setStatus(AssetStatus status) {
    this.status = status;
  }

  public Long getId() {
    return this.id;
  }

  public Long getTripAssetId() {
    return this.tripAssetId;
  }

  public Long getTaskId() {
    return this.taskId;
  }

  public Long getManifestId() {
    return this.manifestId;
  }

  public Long getTripId() {
    return this.tripId;
  }

  public Long getLoadedAt() {
    return this.loadedAt;
  }

  public Long getUnloadedAt() {
    return this.unloadedAt;
  }

  public Long getAssetId() {
    return this.assetId;
  }

  public AssetPositionType getAssetPositionType() {
    return this.assetPositionType;
  }

  public AssetStatus getStatus() {
    return this.status;
  }
}
