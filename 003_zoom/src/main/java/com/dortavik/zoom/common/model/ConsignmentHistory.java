/*
 * Maps one row of the consignment_history table, a snapshot of a consignment's status, location,
 * client and box counts, plus the acting user, GPS position and device details. The two-argument
 * constructor copies the consignment fields and the user id in one step; the rest are set
 * afterwards through setters. Ordering, equality and hashing rely only on the inherited createdAt
 * value, so sorted history lists run oldest first.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.DeviceIdType;
import com.dortavik.zoom.common.enums.DeviceType;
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
@Table(name = "consignment_history")
public class ConsignmentHistory extends AbstractEntity implements Serializable, Comparable<ConsignmentHistory> {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus status;

  @Column(name = "manifest_id")
  private Long manifestId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "client_id")
  private Long clientId;

  /**
   * The current box count, copied from consignment.getTotalBoxes() by the snapshot constructor.
   */
  @Column(name = "total_no_of_boxes")
  private Integer totalNoOfBoxes;

  /**
   * Copied from consignment.getOriginalNoOfBoxes(), so a record keeps both the original and
   * current counts at the time of the change.
   */
  @Column(name = "original_no_of_boxes")
  private Integer originalNoOfBoxes;

  /**
   * Longitude and latitude are never set by the constructor, so callers must set them after
   * construction or they stay null.
   */
  @Column(name = "longitude")
  private Double longitude;

  @Column(name = "latitude")
  private Double latitude;

  @Column(name = "device_id")
  private String deviceId;

  @Column(name = "app_version")
  private String appVersion;

  @Column(name = "device_id_type")
  @Enumerated(EnumType.STRING)
  private DeviceIdType deviceIdType;

  @Column(name = "device_type")
  @Enumerated(EnumType.STRING)
  private DeviceType deviceType;

  /**
   * No-argument constructor that JPA needs to build instances when it loads rows.
   */
  public ConsignmentHistory() {
  }

  /**
   * The consignment and its client must be non-null, because both are dereferenced. Manifest,
   * coordinates and device fields are left null.
   */
  public ConsignmentHistory(Consignment consignment, User createdByUser) {
    this.setConsignmentId(consignment.getId());
    this.setStatus(consignment.getStatus());
    this.setLocationId(consignment.getLocationId());
    this.setClientId(consignment.getClient().getId());
    this.setTotalNoOfBoxes(consignment.getTotalBoxes());
    this.setOriginalNoOfBoxes(consignment.getOriginalNoOfBoxes());
    // When the user is null, neither the created-by id nor the user id is set, so the record saves
    // with both empty.
    if (createdByUser != null) {
      this.setCreatedById(createdByUser.getId());
      this.setUserId(createdByUser.getId());
    }
  }

  /**
   * Compares by createdAt milliseconds, giving ascending time order; for example, 1000 against
   * 2000 returns -1, so the earlier record sorts first. Both records need a non-null createdAt.
   */
  @Override
  public int compareTo(ConsignmentHistory consignmentHistory) {
    if (this.createdAt.getMillis() > consignmentHistory.createdAt.getMillis()) {
      return 1;
    } else if (this.createdAt.getMillis() < consignmentHistory.createdAt.getMillis()) {
      return -1;
    } else {
      return 0;
    }
  };

  /**
   * Two histories are equal whenever their createdAt milliseconds match, whatever their ids or
   * statuses, so a HashSet or TreeSet keeps only one of several records with the same timestamp.
   */
  @Override
  public boolean equals(Object obj) {
    return (obj instanceof ConsignmentHistory)
        && (this.compareTo((ConsignmentHistory) obj) == 0);
  }

  /**
   * Hashes the inherited createdAt value itself rather than its milliseconds, so this hash and
   * equals rest on the same timestamp.
   */
  @Override
  public int hashCode() {
    return this.createdAt.hashCode();
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public void setStatus(ConsignmentStatus status) {
    this.status = status;
  }

  public void setManifestId(Long manifestId) {
    this.manifestId = manifestId;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  public void setTotalNoOfBoxes(Integer totalNoOfBoxes) {
    this.totalNoOfBoxes = totalNoOfBoxes;
  }

  public void setOriginalNoOfBoxes(Integer originalNoOfBoxes) {
    this.originalNoOfBoxes = originalNoOfBoxes;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setDeviceIdType(DeviceIdType deviceIdType) {
    this.deviceIdType = deviceIdType;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.deviceType = deviceType;
  }

  public Long getId() {
    return this.id;
  }

  public Long getConsignmentId() {
    return this.consignmentId;
  }

  public ConsignmentStatus getStatus() {
    return this.status;
  }

  public Long getManifestId() {
    return this.manifestId;
  }

  public Long getLocationId() {
    return this.locationId;
  }

  public Long getUserId() {
    return this.userId;
  }

  public Long getClientId() {
    return this.clientId;
  }

  public Integer getTotalNoOfBoxes() {
    return this.totalNoOfBoxes;
  }

  public Integer getOriginalNoOfBoxes() {
    return this.originalNoOfBoxes;
  }

  public Double getLongitude() {
    return this.longitude;
  }

  public Double getLatitude() {
    return this.latitude;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getAppVersion() {
    return this.appVersion;
  }

  public DeviceIdType getDeviceIdType() {
    return this.deviceIdType;
  }

  public DeviceType getDeviceType() {
    return this.deviceType;
  }

  /**
   * Lists only fields declared here; inherited fields such as createdAt do not appear.
   */
  @Override
  public String toString() {
    return "ConsignmentHistory(id=" + this.getId() + ", consignmentId=" + this.getConsignmentId()
        + ", status="
        + this.getStatus() + ", manifestId=" + this.getManifestId() + ", locationId="
        + this.getLocationId() + ", userId=" + this.getUserId() + ", clientId=" + this.getClientId()
        + ", totalNoOfBoxes=" + this.getTotalNoOfBoxes() + ", originalNoOfBoxes="
        + this.getOriginalNoOfBoxes() + ", longitude=" + this.getLongitude() + ", latitude="
        + this.getLatitude() + ", deviceId=" + this.getDeviceId() + ", appVersion="
        + this.getAppVersion() + ", deviceIdType=" + this.getDeviceIdType() + ", deviceType="
        + this.getDeviceType() + ")";
  }
}
