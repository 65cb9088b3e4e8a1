/*
 * Holds a flat snapshot of one consignment as plain fields. It covers identifiers, origin and
 * destination hub, branch and pincode details, the current location, package counts and measures,
 * lifecycle times and status, document links, consignee contact details and several flags. Values
 * go in through the no-argument constructor plus setters, or all at once through the positional
 * all-fields constructor, and come out through the getters and toString. No method computes or
 * validates anything: each accessor reads or writes its own field directly. Several fields carry
 * ExcludeForUserAccessLevel markers naming user access levels, but this class never reads them, so
 * any per-level hiding depends on other code that inspects those markers.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.ExcludeForUserAccessLevel;
import com.dortavik.zoom.common.enums.UserAccessLevel;

import java.math.BigInteger;

public class ConsignmentLite {

    /**
     * Held as BigInteger, so two ids must be compared with equals or compareTo; == compares
     * references and can be false for equal values.
     */
    private BigInteger              id;
    private String                  cnote;

    /**
     * This field and the next four are marked to exclude EXTERNAL_USER, but the marker only
     * declares the level. Nothing in this class strips the value, so the getter still returns it
     * to any caller.
     */
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  clientCode;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  clientName;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  consignmentPriorityDecision;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private BigInteger              fromHubId;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private BigInteger              toHubId;

    /**
     * Boxed Double, so null means unset and unboxing a null throws NullPointerException. Values
     * carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004, which matters if volumes or
     * weights are summed and compared exactly.
     */
    private Double                  volume;
    /**
     * Origin and destination come as parallel from/to pairs at hub, city, pincode and branch
     * level. Hub and branch ids are BigInteger, while codes, names, cities and pincodes are
     * Strings, so a pincode keeps leading zeros and is never checked for digits.
     */
    private String                  fromHub;
    private String                  toHub;
    /**
     * Declared, and taken by the all-fields constructor, with the to-side type before the
     * from-side one, the reverse of the other from/to pairs. Both are Strings, so swapping them at
     * a call site compiles without warning.
     */
    private String                  toPinCodeType;
    private String                  fromPinCodeType;
    private String                  fromHubName;
    private String                  toHubName;
    private String                  fromCity;
    private String                  toCity;
    private String                  fromPincode;
    private String                  toPincode;
    private BigInteger              fromBranchId;
    private BigInteger              toBranchId;
    private String                  fromBranch;
    private String                  toBranch;
    private String                  fromBranchName;
    private String                  toBranchName;
    /**
     * Current location repeats the id, code and name triple used for hubs and branches. It is set
     * independently of the from and to fields, and nothing here keeps the three values consistent
     * with each other.
     */
    private BigInteger              currentLocationId;
    private String                  currentLocation;
    private String                  currentLocationName;

    /**
     * Boxed Integer counts where null means unset, and unboxing null to int throws
     * NullPointerException. No rule ties totalBoxes to totalBarcodes.
     */
    private Integer                 totalBoxes;
    private Integer                 totalBarcodes;
    private Double                  weight;
    /**
     * Times are stored as BigInteger with no unit or zone recorded in this class, and toString
     * prints them as raw decimal numbers.
     */
    private BigInteger              bookingDateTime;
    private String                  status;
    private BigInteger              deliveryDateTime;
    /**
     * Refers to another consignment by id only, not by object, so no object graph is built and no
     * reference cycle can form through this field.
     */
    private BigInteger              forwardConsignmentId;
    /**
     * The three document link fields are excluded for EXTERNAL_USER. They are plain Strings with
     * no URL parsing or validation.
     */
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  podURL;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  codDodUrl;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  deliveryChallanUrl;
    private BigInteger              createdAt;
    /**
     * These trip and run ids are independent nullable BigIntegers, and the class does not require
     * any one of them to be set.
     */
    private BigInteger              drsId;
    private BigInteger              pickupId;
    private BigInteger              prsId;
    /**
     * Kept alongside status as a separate String; nothing here derives one from the other or
     * checks that they agree.
     */
    private String                  completionStatus;
    private BigInteger              promisedDeliveryTime;
    /**
     * Unlike the other marked fields, this one names an allowed level, ZOOM_USER, rather than an
     * excluded one. Its visibility therefore depends on how the reading code treats
     * allowedAccessLevels, separately from promisedDeliveryTime, which carries no marker.
     */
    @ExcludeForUserAccessLevel(allowedAccessLevels = UserAccessLevel.ZOOM_USER)
    private BigInteger              internalPromisedDeliveryTime;
    private BigInteger              linehaulTripId;
    private String                  serviceType;

    /**
     * The consignee contact fields and billingEntity are excluded for EXTERNAL_USER, while the
     * mall name, organization and remaining fields below carry no marker.
     */
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  consigneeName;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  consigneeAddress;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  consigneePhone;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  consigneeEmail;
    /**
     * Flags use mixed types: isFragile is Integer, isActive and isDacc are BigInteger, and
     * isEpodApplicable is a String. Each needs its own null check and comparison, and a BigInteger
     * flag must be compared with equals or compareTo, not ==.
     */
    private Integer                 isFragile;
    @ExcludeForUserAccessLevel(excludedAccessLevels = UserAccessLevel.EXTERNAL_USER)
    private String                  billingEntity;
     private String                  mallName;
    private BigInteger              organizationId;
    private BigInteger              isActive;
    private String                  staleCategory;
    private BigInteger isDacc;
    private String isEpodApplicable;
    /**
     * Another bare BigInteger id reference, not a linked object, so resolving it needs a separate
     * lookup outside this class.
     */
    private BigInteger consigneeClientAddressId;
    
    /**
     * Getters return the stored field directly, with no access-level check, defaulting or copy.
     * Every field type here is immutable, so handing out the reference cannot let a caller change
     * this object's state.
     */
    public BigInteger getId() {
        return this.id;
    }

    public String getCnote() {
        return this.cnote;
    }

    public String getClientCode() {
        return this.clientCode;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getConsignmentPriorityDecision() {
        return this.consignmentPriorityDecision;
    }

    public BigInteger getFromHubId() {
        return this.fromHubId;
    }

    public BigInteger getToHubId() {
        return this.toHubId;
    }

    public Double getVolume() {
        return this.volume;
    }

    public String getFromHub() {
        return this.fromHub;
    }

    public String getToHub() {
        return this.toHub;
    }

    public String getToPinCodeType() {
        return this.toPinCodeType;
    }

    public String getFromPinCodeType() {
        return this.fromPinCodeType;
    }

    public String getFromHubName() {
        return this.fromHubName;
    }

    public String getToHubName() {
        return this.toHubName;
    }

    public String getFromCity() {
        return this.fromCity;
    }

    public String getToCity() {
        return this.toCity;
    }

    public String getFromPincode() {
        return this.fromPincode;
    }

    public String getToPincode() {
        return this.toPincode;
    }

    public BigInteger getFromBranchId() {
        return this.fromBranchId;
    }

    public BigInteger getToBranchId() {
        return this.toBranchId;
    }

    public String getFromBranch() {
        return this.fromBranch;
    }

    public String getToBranch() {
        return this.toBranch;
    }

    public String getFromBranchName() {
        return this.fromBranchName;
    }

    public String getToBranchName() {
        return this.toBranchName;
    }

    public BigInteger getCurrentLocationId() {
        return this.currentLocationId;
    }

    public String getCurrentLocation() {
        return this.currentLocation;
    }

    public String getCurrentLocationName() {
        return this.currentLocationName;
    }

    public Integer getTotalBoxes() {
        return this.totalBoxes;
    }

    public Integer getTotalBarcodes() {
        return this.totalBarcodes;
    }

    public Double getWeight() {
        return this.weight;
    }

    public BigInteger getBookingDateTime() {
        return this.bookingDateTime;
    }

    public String getStatus() {
        return this.status;
    }

    public BigInteger getDeliveryDateTime() {
        return this.deliveryDateTime;
    }

    public BigInteger getForwardConsignmentId() {
        return this.forwardConsignmentId;
    }

    public String getPodURL() {
        return this.podURL;
    }

    public String getCodDodUrl() {
        return this.codDodUrl;
    }

    public String getDeliveryChallanUrl() {
        return this.deliveryChallanUrl;
    }

    public BigInteger getCreatedAt() {
        return this.createdAt;
    }

    public BigInteger getDrsId() {
        return this.drsId;
    }

    public BigInteger getPickupId() {
        return this.pickupId;
    }

    public BigInteger getPrsId() {
        return this.prsId;
    }

    public String getCompletionStatus() {
        return this.completionStatus;
    }

    public BigInteger getPromisedDeliveryTime() {
        return this.promisedDeliveryTime;
    }

    /**
     * Returns the value whatever the caller's level; the ZOOM_USER marker on the field is not
     * consulted here.
     */
    public BigInteger getInternalPromisedDeliveryTime() {
        return this.internalPromisedDeliveryTime;
    }

    public BigInteger getLinehaulTripId() {
        return this.linehaulTripId;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public String getConsigneeName() {
        return this.consigneeName;
    }

    public String getConsigneeAddress() {
        return this.consigneeAddress;
    }

    public String getConsigneePhone() {
        return this.consigneePhone;
    }

    public String getConsigneeEmail() {
        return this.consigneeEmail;
    }

    public Integer getIsFragile() {
        return this.isFragile;
    }

    public String getBillingEntity() {
        return this.billingEntity;
    }

    public String getMallName() {
        return this.mallName;
    }

    public BigInteger getOrganizationId() {
        return this.organizationId;
    }

    /**
     * Returns a BigInteger, not a boolean, so an if-test needs an explicit comparison and a null
     * guard.
     */
    public BigInteger getIsActive() {
        return this.isActive;
    }

    public String getStaleCategory() {
        return this.staleCategory;
    }

    public BigInteger getIsDacc() {
        return this.isDacc;
    }

    public String getIsEpodApplicable() {
        return this.isEpodApplicable;
    }

    public BigInteger getConsigneeClientAddressId() {
        return this.consigneeClientAddressId;
    }

    /**
     * Setters store the argument as given, with no null, range or format check. No other field
     * changes, so setting an id does not update the matching code or name field.
     */
    public void setId(BigInteger id) {
        this.id = id;
    }

    public void setCnote(String cnote) {
        this.cnote = cnote;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setConsignmentPriorityDecision(String consignmentPriorityDecision) {
        this.consignmentPriorityDecision = consignmentPriorityDecision;
    }

    public void setFromHubId(BigInteger fromHubId) {
        this.fromHubId = fromHubId;
    }

    public void setToHubId(BigInteger toHubId) {
        this.toHubId = toHubId;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setFromHub(String fromHub) {
        this.fromHub = fromHub;
    }

    public void setToHub(String toHub) {
        this.toHub = toHub;
    }

    public void setToPinCodeType(String toPinCodeType) {
        this.toPinCodeType = toPinCodeType;
    }

    public void setFromPinCodeType(String fromPinCodeType) {
        this.fromPinCodeType = fromPinCodeType;
    }

    public void setFromHubName(String fromHubName) {
        this.fromHubName = fromHubName;
    }

    public void setToHubName(String toHubName) {
        this.toHubName = toHubName;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public void setFromPincode(String fromPincode) {
        this.fromPincode = fromPincode;
    }

    public void setToPincode(String toPincode) {
        this.toPincode = toPincode;
    }

    public void setFromBranchId(BigInteger fromBranchId) {
        this.fromBranchId = fromBranchId;
    }

    public void setToBranchId(BigInteger toBranchId) {
        this.toBranchId = toBranchId;
    }

    public void setFromBranch(String fromBranch) {
        this.fromBranch = fromBranch;
    }

    public void setToBranch(String toBranch) {
        this.toBranch = toBranch;
    }

    public void setFromBranchName(String fromBranchName) {
        this.fromBranchName = fromBranchName;
    }

    public void setToBranchName(String toBranchName) {
        this.toBranchName = toBranchName;
    }

    public void setCurrentLocationId(BigInteger currentLocationId) {
        this.currentLocationId = currentLocationId;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setCurrentLocationName(String currentLocationName) {
        this.currentLocationName = currentLocationName;
    }

    public void setTotalBoxes(Integer totalBoxes) {
        this.totalBoxes = totalBoxes;
    }

    public void setTotalBarcodes(Integer totalBarcodes) {
        this.totalBarcodes = totalBarcodes;
    }

    /**
     * Negative, zero or NaN weights are stored as given; nothing here rejects them.
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setBookingDateTime(BigInteger bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeliveryDateTime(BigInteger deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    public void setForwardConsignmentId(BigInteger forwardConsignmentId) {
        this.forwardConsignmentId = forwardConsignmentId;
    }

    public void setPodURL(String podURL) {
        this.podURL = podURL;
    }

    public void setCodDodUrl(String codDodUrl) {
        this.codDodUrl = codDodUrl;
    }

    public void setDeliveryChallanUrl(String deliveryChallanUrl) {
        this.deliveryChallanUrl = deliveryChallanUrl;
    }

    public void setCreatedAt(BigInteger createdAt) {
        this.createdAt = createdAt;
    }

    public void setDrsId(BigInteger drsId) {
        this.drsId = drsId;
    }

    public void setPickupId(BigInteger pickupId) {
        this.pickupId = pickupId;
    }

    public void setPrsId(BigInteger prsId) {
        this.prsId = prsId;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public void setPromisedDeliveryTime(BigInteger promisedDeliveryTime) {
        this.promisedDeliveryTime = promisedDeliveryTime;
    }

    public void setInternalPromisedDeliveryTime(BigInteger internalPromisedDeliveryTime) {
        this.internalPromisedDeliveryTime = internalPromisedDeliveryTime;
    }

    public void setLinehaulTripId(BigInteger linehaulTripId) {
        this.linehaulTripId = linehaulTripId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }

    public void setIsFragile(Integer isFragile) {
        this.isFragile = isFragile;
    }

    public void setBillingEntity(String billingEntity) {
        this.billingEntity = billingEntity;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setOrganizationId(BigInteger organizationId) {
        this.organizationId = organizationId;
    }

    public void setIsActive(BigInteger isActive) {
        this.isActive = isActive;
    }

    public void setStaleCategory(String staleCategory) {
        this.staleCategory = staleCategory;
    }

    public void setIsDacc(BigInteger isDacc) {
        this.isDacc = isDacc;
    }

    public void setIsEpodApplicable(String isEpodApplicable) {
        this.isEpodApplicable = isEpodApplicable;
    }

    public void setConsigneeClientAddressId(BigInteger consigneeClientAddressId) {
        this.consigneeClientAddressId = consigneeClientAddressId;
    }

    /**
     * Leaves every field null. Callers fill only the fields they need through setters, and any
     * getter whose field was never set returns null.
     */
    public ConsignmentLite() {
    }

    /**
     * Takes every field positionally in declaration order, so adding a field means inserting a
     * parameter at the same position. Many neighbouring parameters share a type, so misordered
     * arguments compile and silently land in the wrong field.
     */
    public ConsignmentLite(BigInteger id, String cnote, String clientCode, String clientName,
                           String consignmentPriorityDecision, BigInteger fromHubId, BigInteger toHubId,
                           Double volume, String fromHub, String toHub, String toPinCodeType,
                           String fromPinCodeType, String fromHubName, String toHubName,
                           String fromCity, String toCity, String fromPincode,
                           String toPincode, BigInteger fromBranchId, BigInteger toBranchId,
                           String fromBranch, String toBranch, String fromBranchName,
                           String toBranchName, BigInteger currentLocationId, String currentLocation,
                           String currentLocationName, Integer totalBoxes, Integer totalBarcodes,
                           Double weight, BigInteger bookingDateTime, String status,
                           BigInteger deliveryDateTime, BigInteger forwardConsignmentId, String podURL,
                           String codDodUrl, String deliveryChallanUrl, BigInteger createdAt,
                           BigInteger drsId, BigInteger pickupId, BigInteger prsId,
                           String completionStatus, BigInteger promisedDeliveryTime,
                           BigInteger internalPromisedDeliveryTime, BigInteger linehaulTripId,
                           String serviceType, String consigneeName, String consigneeAddress,
                           String consigneePhone, String consigneeEmail, Integer isFragile,
                           String billingEntity, String mallName, BigInteger organizationId,
                           BigInteger isActive, String staleCategory, BigInteger isDacc,
                           String isEpodApplicable, BigInteger consigneeClientAddressId) {
        // Assignments copy each reference straight through without checks, one to one with the
        // parameter list above.
        this.id = id;
        this.cnote = cnote;
        this.clientCode = clientCode;
        this.clientName = clientName;
        this.consignmentPriorityDecision = consignmentPriorityDecision;
        this.fromHubId = fromHubId;
        this.toHubId = toHubId;
        this.volume = volume;
        this.fromHub = fromHub;
        this.toHub = toHub;
        this.toPinCodeType = toPinCodeType;
        this.fromPinCodeType = fromPinCodeType;
        this.fromHubName = fromHubName;
        this.toHubName = toHubName;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.fromPincode = fromPincode;
        this.toPincode = toPincode;
        this.fromBranchId = fromBranchId;
        this.toBranchId = toBranchId;
        this.fromBranch = fromBranch;
        this.toBranch = toBranch;
        this.fromBranchName = fromBranchName;
        this.toBranchName = toBranchName;
        this.currentLocationId = currentLocationId;
        this.currentLocation = currentLocation;
        this.currentLocationName = currentLocationName;
        this.totalBoxes = totalBoxes;
        this.totalBarcodes = totalBarcodes;
        this.weight = weight;
        this.bookingDateTime = bookingDateTime;
        this.status = status;
        this.deliveryDateTime = deliveryDateTime;
        this.forwardConsignmentId = forwardConsignmentId;
        this.podURL = podURL;
        this.codDodUrl = codDodUrl;
        this.deliveryChallanUrl = deliveryChallanUrl;
        this.createdAt = createdAt;
        this.drsId = drsId;
        this.pickupId = pickupId;
        this.prsId = prsId;
        this.completionStatus = completionStatus;
        this.promisedDeliveryTime = promisedDeliveryTime;
        this.internalPromisedDeliveryTime = internalPromisedDeliveryTime;
        this.linehaulTripId = linehaulTripId;
        this.serviceType = serviceType;
        this.consigneeName = consigneeName;
        this.consigneeAddress = consigneeAddress;
        this.consigneePhone = consigneePhone;
        this.consigneeEmail = consigneeEmail;
        this.isFragile = isFragile;
        this.billingEntity = billingEntity;
        this.mallName = mallName;
        this.organizationId = organizationId;
        this.isActive = isActive;
        this.staleCategory = staleCategory;
        this.isDacc = isDacc;
        this.isEpodApplicable = isEpodApplicable;
        this.consigneeClientAddressId = consigneeClientAddressId;
    }

    /**
     * Builds the text by calling each getter in declaration order, so it includes every field,
     * marked or not; null fields print as the word null through string concatenation. There is no
     * equals or hashCode override, so two instances with the same id are still distinct in sets
     * and maps.
     */
    public String toString() {
        return "ConsignmentLite(id=" + getId() + ", cnote=" + getCnote() + ", clientCode=" + getClientCode() + ", clientName=" + getClientName() + ", consignmentPriorityDecision=" + getConsignmentPriorityDecision() + ", fromHubId=" + getFromHubId() + ", toHubId=" + getToHubId() + ", volume=" + getVolume() + ", fromHub=" + getFromHub() + ", toHub=" + getToHub() + ", toPinCodeType=" + getToPinCodeType() + ", fromPinCodeType=" + getFromPinCodeType() + ", fromHubName=" + getFromHubName() + ", toHubName=" + getToHubName() + ", fromCity=" + getFromCity() + ", toCity=" + getToCity() + ", fromPincode=" + getFromPincode() + ", toPincode=" + getToPincode() + ", fromBranchId=" + getFromBranchId() + ", toBranchId=" + getToBranchId() + ", fromBranch=" + getFromBranch() + ", toBranch=" + getToBranch() + ", fromBranchName=" + getFromBranchName() + ", toBranchName=" + getToBranchName() + ", currentLocationId=" + getCurrentLocationId() + ", currentLocation=" + getCurrentLocation() + ", currentLocationName=" + getCurrentLocationName() + ", totalBoxes=" + getTotalBoxes() + ", totalBarcodes=" + getTotalBarcodes() + ", weight=" + getWeight() + ", bookingDateTime=" + getBookingDateTime() + ", status=" + getStatus() + ", deliveryDateTime=" + getDeliveryDateTime() + ", forwardConsignmentId=" + getForwardConsignmentId() + ", podURL=" + getPodURL() + ", codDodUrl=" + getCodDodUrl() + ", deliveryChallanUrl=" + getDeliveryChallanUrl() + ", createdAt=" + getCreatedAt() + ", drsId=" + getDrsId() + ", pickupId=" + getPickupId() + ", prsId=" + getPrsId() + ", completionStatus=" + getCompletionStatus() + ", promisedDeliveryTime=" + getPromisedDeliveryTime() + ", internalPromisedDeliveryTime=" + getInternalPromisedDeliveryTime() + ", linehaulTripId=" + getLinehaulTripId() + ", serviceType=" + getServiceType() + ", consigneeName=" + getConsigneeName() + ", consigneeAddress=" + getConsigneeAddress() + ", consigneePhone=" + getConsigneePhone() + ", consigneeEmail=" + getConsigneeEmail() + ", isFragile=" + getIsFragile() + ", billingEntity=" + getBillingEntity() + ", mallName=" + getMallName() + ", organizationId=" + getOrganizationId() + ", isActive=" + getIsActive() + ", staleCategory=" + getStaleCategory() + ", isDacc=" + getIsDacc() + ", isEpodApplicable=" + getIsEpodApplicable() + ", consigneeClientAddressId=" + getConsigneeClientAddressId() + ")";
    }
}
