/*
 * Carries a pickup run sheet's summary for reads. The PickupRunSheetLiteMapping on PickupRunSheet
 * builds it from native query columns through the 18-argument constructor, while a second
 * constructor also takes a list of cnote strings. Identifiers arrive as BigInteger, and vehicle
 * type, receiving date and status as String, so callers get raw query values rather than entity or
 * enum types. The remaining fields, such as the PA and OA user lists, dockNo and the toli fields,
 * are filled only through setters, and the no-argument constructor leaves every field null.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.dto.UserBasicDTO;

import java.math.BigInteger;
import java.util.List;

public class PickupRunSheetLite {

  /**
   * Parameter order and types must stay exactly as the PickupRunSheetLiteMapping columns list
   * them, since the provider matches this constructor by position and type. cnotes,
   * recordMarketTripCost, dockNo, paUsers, oaUsers, toliId and toliName are left null here.
   */
  public PickupRunSheetLite(BigInteger id, BigInteger cutOffTime, String vehicleNumber, Integer numberOfCN, Integer numberOfBoxes, Double totalWeight,
      Double totalVolume, BigInteger bpId, String bpName, BigInteger pickupUserId, String pickupUserName, String pickupUserRole, BigInteger locationId,
      String locCode, String vendorName, String vehicleType, String receivingDate, String status) {
    this.id = id;
    this.cutOffTime = cutOffTime;
    this.vehicleNumber = vehicleNumber;
    this.numberOfCN = numberOfCN;
    this.numberOfBoxes = numberOfBoxes;
    this.totalWeight = totalWeight;
    this.totalVolume = totalVolume;
    this.bpId = bpId;
    this.bpName = bpName;
    this.pickupUserId = pickupUserId;
    this.pickupUserName = pickupUserName;
    this.pickupUserRole = pickupUserRole;
    this.locationId = locationId;
    this.locCode = locCode;
    this.vendorName = vendorName;
    this.vehicleType = vehicleType;
    this.receivingDate = receivingDate;
    this.status = status;
  }

  /**
   * Same as the mapped constructor but with cnotes inserted after totalVolume. Because the
   * parameter list differs, the result mapping never selects it, so only code that calls it
   * directly uses it.
   */
  public PickupRunSheetLite(BigInteger id, BigInteger cutOffTime, String vehicleNumber, Integer numberOfCN, Integer numberOfBoxes,
                            Double totalWeight, Double totalVolume, List<String> cnotes, BigInteger bpId, String bpName, BigInteger pickupUserId,
                            String pickupUserName, String pickupUserRole, BigInteger locationId, String locCode, String vendorName, String vehicleType,
                            String receivingDate, String status) {
    this.id = id;
    this.cutOffTime = cutOffTime;
    this.vehicleNumber = vehicleNumber;
    this.numberOfCN = numberOfCN;
    this.numberOfBoxes = numberOfBoxes;
    this.totalWeight = totalWeight;
    this.totalVolume = totalVolume;
    // The list reference is stored as given, not copied, so later changes to the caller's list
    // show through this object.
    this.cnotes = cnotes;
    this.bpId = bpId;
    this.bpName = bpName;
    this.pickupUserId = pickupUserId;
    this.pickupUserName = pickupUserName;
    this.pickupUserRole = pickupUserRole;
    this.locationId = locationId;
    this.locCode = locCode;
    this.vendorName = vendorName;
    this.vehicleType = vehicleType;
    this.receivingDate = receivingDate;
    this.status = status;
  }

  private BigInteger id;

  /**
   * Kept as the BigInteger the mapping reads, with no conversion into a date type.
   */
  private BigInteger cutOffTime;

  private String vehicleNumber;

  /**
   * numberOfCN, numberOfBoxes, totalWeight and totalVolume are boxed values, so a null column
   * yields null and callers must check before unboxing.
   */
  private Integer numberOfCN;

  private Integer numberOfBoxes;

  private Double totalWeight;

  private Double totalVolume;

  private BigInteger bpId;

  private String bpName;

  private BigInteger pickupUserId;

  private String pickupUserName;

  private String pickupUserRole;

  private BigInteger locationId;

  private String locCode;

  private String vendorName;

  /**
   * Vehicle type and status keep the string form of the column rather than the PRSVehicleType or
   * PickupRunSheetStatus enums, so comparisons on them are by text.
   */
  private String vehicleType;

  private String receivingDate;

  private String status;

  /**
   * The fields from here on are not part of the result mapping, and each stays null until its
   * setter is called.
   */
  private Boolean recordMarketTripCost;

  private List<String> cnotes;

  private String dockNo;

  /**
   * paUsers and oaUsers hold whatever lists are passed to their setters, and the getters return
   * those same lists, so edits made through either side are shared.
   */
  private List<UserBasicDTO> paUsers;

  private List<UserBasicDTO> oaUsers;

  private BigInteger toliId;

  private String toliName;

  public void setId(BigInteger id) {
    this.id = id;
  }

  public void setCutOffTime(BigInteger cutOffTime) {
    this.cutOffTime = cutOffTime;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setNumberOfCN(Integer numberOfCN) {
    this.numberOfCN = numberOfCN;
  }

  public void setNumberOfBoxes(Integer numberOfBoxes) {
    this.numberOfBoxes = numberOfBoxes;
  }

  public void setTotalWeight(Double totalWeight) {
    this.totalWeight = totalWeight;
  }

  public void setTotalVolume(Double totalVolume) {
    this.totalVolume = totalVolume;
  }

  public void setBpId(BigInteger bpId) {
    this.bpId = bpId;
  }

  public void setBpName(String bpName) {
    this.bpName = bpName;
  }

  public void setPickupUserId(BigInteger pickupUserId) {
    this.pickupUserId = pickupUserId;
  }

  public void setPickupUserName(String pickupUserName) {
    this.pickupUserName = pickupUserName;
  }

  public void setPickupUserRole(String pickupUserRole) {
    this.pickupUserRole = pickupUserRole;
  }

  public void setLocationId(BigInteger locationId) {
    this.locationId = locationId;
  }

  public void setLocCode(String locCode) {
    this.locCode = locCode;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setReceivingDate(String receivingDate) {
    this.receivingDate = receivingDate;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setRecordMarketTripCost(Boolean recordMarketTripCost) {
    this.recordMarketTripCost = recordMarketTripCost;
  }

  public void setCnotes(List<String> cnotes) {
    this.cnotes = cnotes;
  }

  public void setDockNo(String dockNo) {
    this.dockNo = dockNo;
  }

  public void setPaUsers(List<UserBasicDTO> paUsers) {
    this.paUsers = paUsers;
  }

  public void setOaUsers(List<UserBasicDTO> oaUsers) {
    this.oaUsers = oaUsers;
  }

  public void setToliId(BigInteger toliId) {
    this.toliId = toliId;
  }

  public void setToliName(String toliName) {
    this.toliName = toliName;
  }

  public BigInteger getId() {
    return id;
  }

  public BigInteger getCutOffTime() {
    return cutOffTime;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public Integer getNumberOfCN() {
    return numberOfCN;
  }

  public Integer getNumberOfBoxes() {
    return numberOfBoxes;
  }

  public Double getTotalWeight() {
    return totalWeight;
  }

  public Double getTotalVolume() {
    return totalVolume;
  }

  public BigInteger getBpId() {
    return bpId;
  }

  public String getBpName() {
    return bpName;
  }

  public BigInteger getPickupUserId() {
    return pickupUserId;
  }

  public String getPickupUserName() {
    return pickupUserName;
  }

  public String getPickupUserRole() {
    return pickupUserRole;
  }

  public BigInteger getLocationId() {
    return locationId;
  }

  public String getLocCode() {
    return locCode;
  }

  public String getVendorName() {
    return vendorName;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public String getReceivingDate() {
    return receivingDate;
  }

  public String getStatus() {
    return status;
  }

  public Boolean getRecordMarketTripCost() {
    return recordMarketTripCost;
  }

  public List<String> getCnotes() {
    return cnotes;
  }

  public String getDockNo() {
    return dockNo;
  }

  public List<UserBasicDTO> getPaUsers() {
    return paUsers;
  }

  public List<UserBasicDTO> getOaUsers() {
    return oaUsers;
  }

  public BigInteger getToliId() {
    return toliId;
  }

  public String getToliName() {
    return toliName;
  }

  /**
   * Leaves every field null, which suits building an instance through setters alone.
   */
  public PickupRunSheetLite() {
  }

}
