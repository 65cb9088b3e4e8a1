/*
 * Maps the pickup_run_sheet_history table, whose rows carry a pickupRunSheetId plus columns
 * matching a run sheet's partner, user, OA user, location, vendor, cash closure, vehicle, status,
 * vehicle type and dock values. Each of these is held as a plain id or value, with no JPA
 * relations. Equality and hashing look only at the sheet id, user id, vehicle number, status and
 * vehicle type, so two rows that differ only in location, vendor or dock count as equal. The
 * natural ordering sorts rows by sheet id and then by the inherited createdAt value, which groups
 * each sheet's rows together.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PRSVehicleType;
import com.dortavik.zoom.common.enums.PickupRunSheetStatus;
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
@Table(name = "pickup_run_sheet_history")
public class PickupRunSheetHistory extends AbstractEntity implements Serializable,
    Comparable<PickupRunSheetHistory> {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "pickup_run_sheet_id")
  private Long pickupRunSheetId;

  @Column(name = "bp_id")
  private Long bpId;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "oa_user_id")
  private Long oaUserId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "vendor_name")
  private String 	vendorName;

  @Column(name = "cash_closure")
  private Long 		cashClosure;

  @Column(name = "vehicle_number")
  private String 		vehicleNumber;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private PickupRunSheetStatus status;

  @Column(name = "vehicle_type")
  @Enumerated(EnumType.STRING)
  private PRSVehicleType vehicleType;

  @Column(name = "dock_number")
  private String dockNumber;

  /**
   * JPA needs this no-argument constructor to create instances when it reads rows.
   */
  public PickupRunSheetHistory() {}

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PickupRunSheetHistory that = (PickupRunSheetHistory) o;

    // Each field is compared null-safely: two nulls match, and a null against a non-null does not.
    if (pickupRunSheetId != null ? !pickupRunSheetId.equals(that.pickupRunSheetId) : that.pickupRunSheetId != null)
      return false;
    if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
    if (vehicleNumber != null ? !vehicleNumber.equals(that.vehicleNumber) : that.vehicleNumber != null) return false;
    // Enum constants are singletons, so an identity comparison is enough for status and vehicle
    // type, and it also treats two nulls as equal.
    if (status != that.status) return false;
    return vehicleType == that.vehicleType;
  }

  @Override public int hashCode() {
    // Combines the same five fields as equals using the 31 multiplier, with null counting as 0, so
    // equal rows share a hash. For sheet id 5 with every other field null, the result steps
    // through 5, 155, 4805 and 148955, ending at 4617605.
    int result = pickupRunSheetId != null ? pickupRunSheetId.hashCode() : 0;
    result = 31 * result + (userId != null ? userId.hashCode() : 0);
    result = 31 * result + (vehicleNumber != null ? vehicleNumber.hashCode() : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
    return result;
  }

  @Override
  public int compareTo(PickupRunSheetHistory pickupRunSheetHistory) {
    // Rows of different sheets order by sheet id, so a row of sheet 3 sorts before one of sheet 7;
    // rows of the same sheet fall through to createdAt order.
    if(!this.pickupRunSheetId.equals(pickupRunSheetHistory.getPickupRunSheetId())){
      return this.pickupRunSheetId.compareTo(pickupRunSheetHistory.getPickupRunSheetId());
    }
    else {
      return this.createdAt.compareTo(pickupRunSheetHistory.getCreatedAt());
    }
  }

  public Long getId() {
    return id;
  }

  public Long getPickupRunSheetId() {
    return pickupRunSheetId;
  }

  public Long getBpId() {
    return bpId;
  }

  public Long getUserId() {
    return userId;
  }

  public Long getOaUserId() {
    return oaUserId;
  }

  public Long getLocationId() {
    return locationId;
  }

  public String getVendorName() {
    return vendorName;
  }

  public Long getCashClosure() {
    return cashClosure;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public PickupRunSheetStatus getStatus() {
    return status;
  }

  public PRSVehicleType getVehicleType() {
    return vehicleType;
  }

  public String getDockNumber() {
    return dockNumber;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setPickupRunSheetId(Long pickupRunSheetId) {
    this.pickupRunSheetId = pickupRunSheetId;
  }

  public void setBpId(Long bpId) {
    this.bpId = bpId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setOaUserId(Long oaUserId) {
    this.oaUserId = oaUserId;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public void setCashClosure(Long cashClosure) {
    this.cashClosure = cashClosure;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setStatus(PickupRunSheetStatus status) {
    this.status = status;
  }

  public void setVehicleType(PRSVehicleType vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setDockNumber(String dockNumber) {
    this.dockNumber = dockNumber;
  }
}
