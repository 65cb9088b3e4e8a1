/*
 * Holds one pickup request's data as a mutable bean and derives two values from it:
 * epoch-millisecond bounds of its pickup slot and a numeric rank for its status. The full
 * constructor copies its arguments into fields and, as its last step, parses pickupTimeSlot
 * against pickupDate to fill pickupSlotStartTime and pickupSlotEndTime, leaving both null if that
 * parse fails. Fields that are not constructor parameters start null and are filled only through
 * setters. findPickupStatusStateBasedOnUIPickupStatuses reads pickupStatus, bpId and captainName
 * to rank the status from 1 to 6, or Integer.MAX_VALUE when no case matches.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.cms.constants.ContractStatus;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.enums.TrackingStatus;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickupLite {

  /**
   * Used only by the slot parser, to log its entry at debug level and its failures at error level.
   */
  private static final Logger log = LoggerFactory.getLogger(PickupLite.class);

  private BigInteger id;
  private BigInteger prsId;
  private BigInteger creationTime;
  private BigInteger clientId;
  private String clientCode;
  private String clientName;
  private String clientPriorityDecision;
  private String bpAssigned;
  private BigInteger bpId;
  private String captainName;
  private String captainMobileNo;
  private BigInteger lastUpdatedAt;
  private String consignorName;
  private String consignorNameV2;
  private String detailedAddress;
  private String mobileNo;
  private String pinCode;
  private String remarks;
  private String contactPerson;
  private String contactNumber;
  private Integer numberOfCN;
  private Double totalWeight;
  private Integer totalPkgs;
  private String cnotesOfPickup;
  private String weightRange;
  private Double volume;
  private Integer numberOfBoxes;
  /**
   * Epoch milliseconds, read with longValue() as the day the slot hours are applied to; a null
   * here makes the slot parse fail and leaves both bounds null.
   */
  private BigInteger pickupDate;
  /**
   * Expected as two hour:minute parts joined by a hyphen, e.g. "10:00 - 13:00"; whitespace is
   * ignored and only the hour before each colon is used.
   */
  private String pickupTimeSlot;
  /**
   * Compared against PickupStatus enum names with equals, so the match is exact and
   * case-sensitive.
   */
  private String pickupStatus;
  private String paymentMode;
  private BigInteger locationId;
  private BigInteger reachedTime;
  private String failureReason;
  private BigInteger failureReasonId;
  private BigInteger duplicatePrqId;
  private String isUnassignedPRQ;
  private String locationCode;
  private String locationName;
  private String vehicleNumber;
  private BigInteger cutOffTime;
  private List<String> cnotes;
  private TrackingStatus trackingStatus;
  /**
   * Derived, not passed in: set by fillPickupSlotStartAndEndTime from pickupDate and
   * pickupTimeSlot, and null when that parse failed or the no-arg constructor was used.
   */
  private Long pickupSlotEndTime;
  private BigInteger actualPickupDoneTime;
  /**
   * Start counterpart of pickupSlotEndTime, filled and cleared together with it.
   */
  private Long pickupSlotStartTime;
  private Integer isRecurring;
  private String daysOfWeek;
  private BigInteger oldPrqId;
  /**
   * Starts false with either constructor; only setShowDeleteWholeSeries changes it.
   */
  private boolean showDeleteWholeSeries = false;
  private List<String> failureReasons;
  private ContractStatus clientContractStatus;

  /**
   * Many neighbouring parameters share the type String or BigInteger, so two swapped arguments
   * still compile; callers must follow the parameter order exactly. locationCode, locationName,
   * cnotes, trackingStatus, failureReasons and clientContractStatus are not among them.
   */
  public PickupLite(
      BigInteger id,
      BigInteger prsId,
      BigInteger creationTime,
      BigInteger clientId,
      String clientCode,
      String clientName,
      String clientPriorityDecision,
      String bpAssigned,
      BigInteger bpId, String captainName, String captainMobileNo,
      BigInteger lastUpdatedAt,
      String consignorName,
      String consignorNameV2,
      String detailedAddress,
      String mobileNo,
      String pinCode,
      String remarks,
      String contactPerson,
      String contactNumber,
      Integer numberOfCN,
      Double totalWeight,
      Integer totalPkgs,
      String cnotesOfPickup,
      String weightRange, Double volume,
      Integer numberOfBoxes,
      BigInteger pickupDate, String pickupTimeSlot, String pickupStatus, String paymentMode,
      BigInteger locationId, BigInteger reachedTime, String failureReason,
      BigInteger failureReasonId, BigInteger duplicatePrqId, String isUnassignedPRQ,
      String vehicleNumber, BigInteger cutOffTime, BigInteger actualPickupDoneTime,
      Integer isRecurring, String daysOfWeek,BigInteger oldPrqId) {
    this.id = id;
    this.prsId = prsId;
    this.creationTime = creationTime;
    this.clientId = clientId;
    this.clientCode = clientCode;
    this.clientName = clientName;
    this.clientPriorityDecision = clientPriorityDecision;
    this.bpAssigned = bpAssigned;
    this.bpId = bpId;
    this.captainName = captainName;
    this.captainMobileNo = captainMobileNo;
    this.lastUpdatedAt = lastUpdatedAt;
    this.consignorName = consignorName;
    this.consignorNameV2 = consignorNameV2;
    this.detailedAddress = detailedAddress;
    this.mobileNo = mobileNo;
    this.pinCode = pinCode;
    this.remarks = remarks;
    this.contactPerson = contactPerson;
    this.contactNumber = contactNumber;
    this.numberOfCN = numberOfCN;
    this.totalWeight = totalWeight;
    this.totalPkgs = totalPkgs;
    this.cnotesOfPickup = cnotesOfPickup;
    this.weightRange = weightRange;
    this.volume = volume;
    this.numberOfBoxes = numberOfBoxes;
    this.pickupDate = pickupDate;
    this.pickupTimeSlot = pickupTimeSlot;
    this.pickupStatus = pickupStatus;
    this.paymentMode = paymentMode;
    this.locationId = locationId;
    this.reachedTime = reachedTime;
    this.failureReason = failureReason;
    this.failureReasonId = failureReasonId;
    this.duplicatePrqId = duplicatePrqId;
    this.isUnassignedPRQ = isUnassignedPRQ;
    this.vehicleNumber = vehicleNumber;
    this.cutOffTime = cutOffTime;
    this.isRecurring = isRecurring;
    this.daysOfWeek = daysOfWeek;
    this.actualPickupDoneTime = actualPickupDoneTime;
    this.oldPrqId= oldPrqId;
    // Runs last because it reads pickupDate and pickupTimeSlot, which must already be assigned;
    // called earlier it would see null fields, fail, and leave both slot bounds null.
    fillPickupSlotStartAndEndTime();
  }

  /**
   * Turns the slot string into absolute start and end instants on the pickup date. Any exception,
   * whether from a null date or slot, a missing hyphen, a non-numeric hour or an hour outside
   * 0-23, is logged and swallowed, so construction does not fail on bad slot data.
   */
  private void fillPickupSlotStartAndEndTime() {
    try {
      // With the {} placeholder, toString runs only when debug logging is enabled; on the
      // constructor's call both slot bounds in that output are still null.
      log.debug("Inside fillPickupSlotStartAndEndTime {}", this);
      // Places the epoch value in ZoomUtilFunctions.INDIAN_TIME_ZONE, so the slot hours are taken
      // as hours of the day in that zone rather than the JVM's default zone.
      DateTime pickupDateTime =
          new DateTime(pickupDate.longValue(), ZoomUtilFunctions.INDIAN_TIME_ZONE);
      // Trace: "10:30 - 13:00" loses its spaces to become "10:30-13:00" and splits into ["10:30",
      // "13:00"]. A slot with no hyphen yields one element, and split[1] below then throws.
      String[] split = pickupTimeSlot.replaceAll("\\s", "").split("-");
      // Only the hour is kept, so "10:30" gives 10 and its minutes are dropped.
      int start = Integer.parseInt(split[0].split(":")[0]);
      int end = Integer.parseInt(split[1].split(":")[0]);
      // withHourOfDay replaces only the hour and keeps the minute, second and millisecond of
      // pickupDate; if pickupDate is midnight, hour 10 gives 10:00:00.000 on that day.
      pickupSlotStartTime = pickupDateTime.withHourOfDay(start).getMillis();
      // If only the end hour is out of range (for example 24), the start has already been set when
      // this throws, so the catch below clears both bounds again.
      pickupSlotEndTime = pickupDateTime.withHourOfDay(end).getMillis();
    } catch (Exception e) {
      log.error("Exception in fillPickupSlotStartAndEndTime", e);
      // After this method the two bounds are either both set or both null, so callers can treat a
      // null start as an unparseable slot.
      pickupSlotStartTime = null;
      pickupSlotEndTime = null;
    }
  }

  /**
   * A null or unlisted status gets Integer.MAX_VALUE, so an ascending sort on this value puts such
   * pickups after every ranked status.
   */
  public Integer findPickupStatusStateBasedOnUIPickupStatuses() {
    // Kept for a null pickupStatus or one that matches none of the branches below.
    int pickupStatusState = Integer.MAX_VALUE;
    // Matching calls equals on the enum name, so a null pickupStatus matches nothing instead of
    // throwing.
    if (PickupStatus.APPROVAL_PENDING.name().equals(this.pickupStatus)) {
      pickupStatusState = 1;
    } else if (PickupStatus.CREATED.name().equals(this.pickupStatus)) {
      // CREATED splits on assignment: with bpId null and captainName null, empty or
      // whitespace-only it ranks 2; a bpId or any non-blank captain name makes it 3, e.g. bpId
      // null but captainName "A" gives 3.
      if (this.bpId == null && StringUtils.isBlank(this.captainName)) {
        pickupStatusState = 2;
      } else {
        pickupStatusState = 3;
      }
    } else if (PickupStatus.REACHED_AT_CLIENT_WAREHOUSE.name().equals(this.pickupStatus)
        || PickupStatus.INCOMPLETE.name().equals(this.pickupStatus)) {
      // Two statuses share rank 4, so this value alone cannot tell them apart.
      pickupStatusState = 4;
    } else if (PickupStatus.COMPLETE.name().equals(this.pickupStatus)) {
      pickupStatusState = 5;
    } else if (PickupStatus.DELETED.name().equals(this.pickupStatus)) {
      pickupStatusState = 6;
    }
    return pickupStatusState;
  }

  public BigInteger getId() {
    return this.id;
  }

  public BigInteger getPrsId() {
    return this.prsId;
  }

  public BigInteger getCreationTime() {
    return this.creationTime;
  }

  public BigInteger getClientId() {
    return this.clientId;
  }

  public String getClientCode() {
    return this.clientCode;
  }

  public String getClientName() {
    return this.clientName;
  }

  public String getClientPriorityDecision() {
    return this.clientPriorityDecision;
  }

  public String getBpAssigned() {
    return this.bpAssigned;
  }

  public BigInteger getBpId() {
    return this.bpId;
  }

  public String getCaptainName() {
    return this.captainName;
  }

  public String getCaptainMobileNo() {
    return this.captainMobileNo;
  }

  public BigInteger getLastUpdatedAt() {
    return this.lastUpdatedAt;
  }

  public String getConsignorName() {
    return this.consignorName;
  }

  public String getConsignorNameV2() {
    return this.consignorNameV2;
  }

  public String getDetailedAddress() {
    return this.detailedAddress;
  }

  public String getMobileNo() {
    return this.mobileNo;
  }

  public String getPinCode() {
    return this.pinCode;
  }

  public String getRemarks() {
    return this.remarks;
  }

  public String getContactPerson() {
    return this.contactPerson;
  }

  public String getContactNumber() {
    return this.contactNumber;
  }

  public Integer getNumberOfCN() {
    return this.numberOfCN;
  }

  public Double getTotalWeight() {
    return this.totalWeight;
  }

  public Integer getTotalPkgs() {
    return this.totalPkgs;
  }

  public String getCnotesOfPickup() {
    return this.cnotesOfPickup;
  }

  public String getWeightRange() {
    return this.weightRange;
  }

  public Double getVolume() {
    return this.volume;
  }

  public Integer getNumberOfBoxes() {
    return this.numberOfBoxes;
  }

  public BigInteger getPickupDate() {
    return this.pickupDate;
  }

  public String getPickupTimeSlot() {
    return this.pickupTimeSlot;
  }

  public String getPickupStatus() {
    return this.pickupStatus;
  }

  public String getPaymentMode() {
    return this.paymentMode;
  }

  public BigInteger getLocationId() {
    return this.locationId;
  }

  public BigInteger getReachedTime() {
    return this.reachedTime;
  }

  public String getFailureReason() {
    return this.failureReason;
  }

  public BigInteger getFailureReasonId() {
    return this.failureReasonId;
  }

  public BigInteger getDuplicatePrqId() {
    return this.duplicatePrqId;
  }

  public String getIsUnassignedPRQ() {
    return this.isUnassignedPRQ;
  }

  public String getLocationCode() {
    return this.locationCode;
  }

  public String getLocationName() {
    return this.locationName;
  }

  public String getVehicleNumber() {
    return this.vehicleNumber;
  }

  public BigInteger getCutOffTime() {
    return this.cutOffTime;
  }

  /**
   * Null unless setCnotes was called, since the full constructor does not fill it; cnotesOfPickup
   * is a separate string field.
   */
  public List<String> getCnotes() {
    return this.cnotes;
  }

  public TrackingStatus getTrackingStatus() {
    return this.trackingStatus;
  }

  public Long getPickupSlotEndTime() {
    return this.pickupSlotEndTime;
  }

  public BigInteger getActualPickupDoneTime() {
    return this.actualPickupDoneTime;
  }

  public Long getPickupSlotStartTime() {
    return this.pickupSlotStartTime;
  }

  public Integer getIsRecurring() {
    return this.isRecurring;
  }

  public String getDaysOfWeek() {
    return this.daysOfWeek;
  }

  public BigInteger getOldPrqId() {
    return this.oldPrqId;
  }

  public boolean isShowDeleteWholeSeries() {
    return this.showDeleteWholeSeries;
  }

  public List<String> getFailureReasons() {
    return this.failureReasons;
  }

  public ContractStatus getClientContractStatus() {
    return this.clientContractStatus;
  }

  public void setId(BigInteger id) {
    this.id = id;
  }

  public void setPrsId(BigInteger prsId) {
    this.prsId = prsId;
  }

  public void setCreationTime(BigInteger creationTime) {
    this.creationTime = creationTime;
  }

  public void setClientId(BigInteger clientId) {
    this.clientId = clientId;
  }

  public void setClientCode(String clientCode) {
    this.clientCode = clientCode;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  public void setClientPriorityDecision(String clientPriorityDecision) {
    this.clientPriorityDecision = clientPriorityDecision;
  }

  public void setBpAssigned(String bpAssigned) {
    this.bpAssigned = bpAssigned;
  }

  public void setBpId(BigInteger bpId) {
    this.bpId = bpId;
  }

  public void setCaptainName(String captainName) {
    this.captainName = captainName;
  }

  public void setCaptainMobileNo(String captainMobileNo) {
    this.captainMobileNo = captainMobileNo;
  }

  public void setLastUpdatedAt(BigInteger lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setConsignorName(String consignorName) {
    this.consignorName = consignorName;
  }

  public void setConsignorNameV2(String consignorNameV2) {
    this.consignorNameV2 = consignorNameV2;
  }

  public void setDetailedAddress(String detailedAddress) {
    this.detailedAddress = detailedAddress;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public void setPinCode(String pinCode) {
    this.pinCode = pinCode;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setContactPerson(String contactPerson) {
    this.contactPerson = contactPerson;
  }

  public void setContactNumber(String contactNumber) {
    this.contactNumber = contactNumber;
  }

  public void setNumberOfCN(Integer numberOfCN) {
    this.numberOfCN = numberOfCN;
  }

  public void setTotalWeight(Double totalWeight) {
    this.totalWeight = totalWeight;
  }

  public void setTotalPkgs(Integer totalPkgs) {
    this.totalPkgs = totalPkgs;
  }

  public void setCnotesOfPickup(String cnotesOfPickup) {
    this.cnotesOfPickup = cnotesOfPickup;
  }

  public void setWeightRange(String weightRange) {
    this.weightRange = weightRange;
  }

  public void setVolume(Double volume) {
    this.volume = volume;
  }

  public void setNumberOfBoxes(Integer numberOfBoxes) {
    this.numberOfBoxes = numberOfBoxes;
  }

  /**
   * Does not recompute pickupSlotStartTime or pickupSlotEndTime; those keep the values from the
   * full constructor unless set directly.
   */
  public void setPickupDate(BigInteger pickupDate) {
    this.pickupDate = pickupDate;
  }

  /**
   * Like setPickupDate, leaves the derived slot bounds unchanged.
   */
  public void setPickupTimeSlot(String pickupTimeSlot) {
    this.pickupTimeSlot = pickupTimeSlot;
  }

  public void setPickupStatus(String pickupStatus) {
    this.pickupStatus = pickupStatus;
  }

  public void setPaymentMode(String paymentMode) {
    this.paymentMode = paymentMode;
  }

  public void setLocationId(BigInteger locationId) {
    this.locationId = locationId;
  }

  public void setReachedTime(BigInteger reachedTime) {
    this.reachedTime = reachedTime;
  }

  public void setFailureReason(String failureReason) {
    this.failureReason = failureReason;
  }

  public void setFailureReasonId(BigInteger failureReasonId) {
    this.failureReasonId = failureReasonId;
  }

  public void setDuplicatePrqId(BigInteger duplicatePrqId) {
    this.duplicatePrqId = duplicatePrqId;
  }

  public void setIsUnassignedPRQ(String isUnassignedPRQ) {
    this.isUnassignedPRQ = isUnassignedPRQ;
  }

  public void setLocationCode(String locationCode) {
    this.locationCode = locationCode;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setCutOffTime(BigInteger cutOffTime) {
    this.cutOffTime = cutOffTime;
  }

  public void setCnotes(List<String> cnotes) {
    this.cnotes = cnotes;
  }

  public void setTrackingStatus(TrackingStatus trackingStatus) {
    this.trackingStatus = trackingStatus;
  }

  /**
   * Stores the bound as given; it is not rederived from pickupDate or pickupTimeSlot.
   */
  public void setPickupSlotEndTime(Long pickupSlotEndTime) {
    this.pickupSlotEndTime = pickupSlotEndTime;
  }

  public void setActualPickupDoneTime(BigInteger actualPickupDoneTime) {
    this.actualPickupDoneTime = actualPickupDoneTime;
  }

  public void setPickupSlotStartTime(Long pickupSlotStartTime) {
    this.pickupSlotStartTime = pickupSlotStartTime;
  }

  public void setIsRecurring(Integer isRecurring) {
    this.isRecurring = isRecurring;
  }

  public void setDaysOfWeek(String daysOfWeek) {
    this.daysOfWeek = daysOfWeek;
  }

  public void setOldPrqId(BigInteger oldPrqId) {
    this.oldPrqId = oldPrqId;
  }

  public void setShowDeleteWholeSeries(boolean showDeleteWholeSeries) {
    this.showDeleteWholeSeries = showDeleteWholeSeries;
  }

  public void setFailureReasons(List<String> failureReasons) {
    this.failureReasons = failureReasons;
  }

  public void setClientContractStatus(ContractStatus clientContractStatus) {
    this.clientContractStatus = clientContractStatus;
  }

  /**
   * Leaves object fields null and showDeleteWholeSeries false, and runs no slot parsing, so both
   * slot bounds stay null until set.
   */
  public PickupLite() {
  }

  @Override
  public String toString() {
    // Builds the text from the getters, covering every field; this is the text the debug line in
    // fillPickupSlotStartAndEndTime prints.
    return "PickupLite(id=" + this.getId() + ", prsId=" + this.getPrsId() + ", creationTime=" + this.getCreationTime() + ", clientId=" + this.getClientId() + ", clientCode=" + this.getClientCode() + ", clientName=" + this.getClientName() + ", clientPriorityDecision=" + this.getClientPriorityDecision() + ", bpAssigned=" + this.getBpAssigned() + ", bpId=" + this.getBpId() + ", captainName=" + this.getCaptainName() + ", captainMobileNo=" + this.getCaptainMobileNo() + ", lastUpdatedAt=" + this.getLastUpdatedAt() + ", consignorName=" + this.getConsignorName() + ", consignorNameV2=" + this.getConsignorNameV2() + ", detailedAddress=" + this.getDetailedAddress() + ", mobileNo=" + this.getMobileNo() + ", pinCode=" + this.getPinCode() + ", remarks=" + this.getRemarks() + ", contactPerson=" + this.getContactPerson() + ", contactNumber=" + this.getContactNumber() + ", numberOfCN=" + this.getNumberOfCN() + ", totalWeight=" + this.getTotalWeight() + ", totalPkgs=" + this.getTotalPkgs() + ", cnotesOfPickup=" + this.getCnotesOfPickup() + ", weightRange=" + this.getWeightRange() + ", volume=" + this.getVolume() + ", numberOfBoxes=" + this.getNumberOfBoxes() + ", pickupDate=" + this.getPickupDate() + ", pickupTimeSlot=" + this.getPickupTimeSlot() + ", pickupStatus=" + this.getPickupStatus() + ", paymentMode=" + this.getPaymentMode() + ", locationId=" + this.getLocationId() + ", reachedTime=" + this.getReachedTime() + ", failureReason=" + this.getFailureReason() + ", failureReasonId=" + this.getFailureReasonId() + ", duplicatePrqId=" + this.getDuplicatePrqId() + ", isUnassignedPRQ=" + this.getIsUnassignedPRQ() + ", locationCode=" + this.getLocationCode() + ", locationName=" + this.getLocationName() + ", vehicleNumber=" + this.getVehicleNumber() + ", cutOffTime=" + this.getCutOffTime() + ", cnotes=" + this.getCnotes() + ", trackingStatus=" + this.getTrackingStatus() + ", pickupSlotEndTime=" + this.getPickupSlotEndTime() + ", actualPickupDoneTime=" + this.getActualPickupDoneTime() + ", pickupSlotStartTime=" + this.getPickupSlotStartTime() + ", isRecurring=" + this.getIsRecurring() + ", daysOfWeek=" + this.getDaysOfWeek() + ", oldPrqId=" + this.getOldPrqId() + ", showDeleteWholeSeries=" + this.isShowDeleteWholeSeries() + ", failureReasons=" + this.getFailureReasons() + ", clientContractStatus=" + this.getClientContractStatus() + ")";
  }
}
