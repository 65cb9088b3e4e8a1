/*
 * Holds one consignment's row of load and arrival data as a mutable bean: identifiers, hub and
 * location references, weights and box counts, trip and vehicle links, consignee contact details,
 * alert text and several timestamps. The 55-argument constructor fills every field in declaration
 * order, so a caller building it positionally must follow that order exactly. Most setters store
 * their argument unchanged. A few typed setters convert before storing: enums become their
 * `name()` string, and `Long` or `DateTime` values become `BigInteger`. The getters therefore
 * always return the stored form, not the type that was passed in. No field is validated, and any
 * field may stay null.
 */
package com.dortavik.zoom.common.mappings.consignment;

import com.dortavik.zoom.common.enums.ConsignmentMovement;
import com.dortavik.zoom.common.enums.ZoomTripType;

import java.math.BigInteger;
import java.util.Optional;

import org.joda.time.DateTime;

/**
 * Only the all-arguments constructor is declared, so Java supplies no no-argument constructor, and
 * every instance starts with all 55 fields given at once, nulls included.
 */
public class ScheduledArrivalLoadConsignment {

  private BigInteger id;
  private String cnote;
  private String clientCode;
  private String clientName;
  private String consignmentPriorityDecision;
  private BigInteger fromHubId;
  private Double volume;
  private String fromHub;
  private BigInteger toHubId;
  private String toHub;
  private String fromPincode;
  private String toPincode;
  private BigInteger cnLocationId;
  private String cnLocationCode;
  private String cnLocationName;
  private BigInteger loadViewLocationId;
  private String loadViewLocationCode;
  private Integer totalBoxes;
  private Double weight;
  private String serviceType;
  /**
   * Boxed, so it can be true, false or null; a caller that unboxes `getIsScheduled()` into a
   * `boolean` throws NullPointerException when it is null.
   */
  private Boolean isScheduled;
  private BigInteger tripId;
  /**
   * Stored as text; the enum overload of `setTripType` writes the constant's name here, while the
   * constructor and the `String` overload accept any string.
   */
  private String tripType;
  /**
   * The time fields from here to `eta` are `BigInteger`. `setDepartureTime` fills `departureTime`
   * from `DateTime.getMillis()`, so that field holds milliseconds since the epoch.
   */
  private BigInteger bookingDateTime;
  private BigInteger promisedDeliveryTime;
  private BigInteger internalPromisedDeliveryTime;
  private BigInteger departureTime;
  private BigInteger departureCutOffTime;
  private BigInteger eta;
  /**
   * `movement` and `purpose` both hold `ConsignmentMovement` constant names when set through their
   * setters, but the constructor stores whatever strings it receives.
   */
  private String movement;
  private String purpose;
  private String locationStatus;
  private BigInteger linehaulTripId;
  private BigInteger prsId;
  private String vehicleNumber;
  private String previousOU;
  private String previousOUName;
  private String nextOU;
  private String nextOUName;
  private BigInteger drsId;
  private String consigneeName;
  private String consigneeAddress;
  private String consigneePhone;
  private String consigneeEmail;
  private String destinationZone;
  private String destinationBpName;
  private String status;
  private String lastAlertReason;
  private String lastAlertSubreason;
  private String cnPath;
  private String alertsData;
  private String alertsFirstData;
  private String alertsLastData;
  private Boolean isAppointmentDelivery;
  /**
   * Unlike the other timestamps this is a `Long`, and both its getter and setter use `Long` with
   * no conversion.
   */
  private Long appointmentDateTime;

  /**
   * Null-safe: a null argument clears the field to null, otherwise the constant's `name()` is
   * stored. For example, a constant `X` is stored as "X".
   */
  public void setMovement(ConsignmentMovement movement){
    this.movement = (null == movement)? null : movement.name();
  }
  
  /**
   * Not null-guarded: passing null throws NullPointerException from `name()` and leaves `purpose`
   * unchanged. To clear `purpose`, go through the constructor.
   */
  public void setPurpose(ConsignmentMovement purpose) {
    this.purpose = purpose.name();
  }

  /**
   * Overloaded with the `String` version below. A call with a bare `null` literal does not compile
   * because neither overload is more specific, and a null `ZoomTripType` variable throws
   * NullPointerException here.
   */
  public void setTripType(ZoomTripType tripType) {
    this.tripType = tripType.name();
  }

  /**
   * Stores the string as given, null included, with no check that it names a `ZoomTripType`
   * constant.
   */
  public void setTripType(String tripType) {
    this.tripType = tripType;
  }

  /**
   * Converts a nullable `Long`: null stays null, and 90000L becomes `BigInteger` 90000. This
   * setter is the only one for `eta`, so a `BigInteger` value can reach the field only through the
   * constructor.
   */
  public void setEta(Long eta) {
    this.eta = Optional.ofNullable(eta).map(BigInteger::valueOf).orElse(null);
  }

  /**
   * Stores the instant as epoch milliseconds. A `DateTime` one second after 1970-01-01T00:00Z
   * becomes 1000, and a null argument throws NullPointerException.
   */
  public void setDepartureTime(DateTime departureTime) {
    this.departureTime = BigInteger.valueOf(departureTime.getMillis());
  }

  /**
   * `BigInteger.valueOf` takes a primitive `long`, so a null `Long` is auto-unboxed and throws
   * NullPointerException before anything is stored.
   */
  public void setTripId(Long tripId) {
    this.tripId = BigInteger.valueOf(tripId);
  }

  public BigInteger getId() {
    return id;
  }

  public String getCnote() {
    return cnote;
  }

  public String getClientCode() {
    return clientCode;
  }

  public String getClientName() {
    return clientName;
  }

  public String getConsignmentPriorityDecision() {
    return consignmentPriorityDecision;
  }

  public BigInteger getFromHubId() {
    return fromHubId;
  }

  public Double getVolume() {
    return volume;
  }

  public String getFromHub() {
    return fromHub;
  }

  public BigInteger getToHubId() {
    return toHubId;
  }

  public String getToHub() {
    return toHub;
  }

  public String getFromPincode() {
    return fromPincode;
  }

  public String getToPincode() {
    return toPincode;
  }

  public BigInteger getCnLocationId() {
    return cnLocationId;
  }

  public String getCnLocationCode() {
    return cnLocationCode;
  }

  public String getCnLocationName() {
    return cnLocationName;
  }

  public BigInteger getLoadViewLocationId() {
    return loadViewLocationId;
  }

  public String getLoadViewLocationCode() {
    return loadViewLocationCode;
  }

  public Integer getTotalBoxes() {
    return totalBoxes;
  }

  public Double getWeight() {
    return weight;
  }

  public String getServiceType() {
    return serviceType;
  }

  /**
   * Returns the boxed value as stored, which may be null; see the note on the field.
   */
  public Boolean getIsScheduled() {
    return isScheduled;
  }

  public BigInteger getTripId() {
    return tripId;
  }

  /**
   * Returns the stored text whichever `setTripType` overload or constructor argument supplied it.
   */
  public String getTripType() {
    return tripType;
  }

  public BigInteger getBookingDateTime() {
    return bookingDateTime;
  }

  public BigInteger getPromisedDeliveryTime() {
    return promisedDeliveryTime;
  }

  public BigInteger getInternalPromisedDeliveryTime() {
    return internalPromisedDeliveryTime;
  }

  public BigInteger getDepartureTime() {
    return departureTime;
  }

  public BigInteger getDepartureCutOffTime() {
    return departureCutOffTime;
  }

  /**
   * Returns `BigInteger` even though the setter takes `Long`; callers needing a `long` must
   * convert, for example with `longValue()`, after checking for null.
   */
  public BigInteger getEta() {
    return eta;
  }

  /**
   * Returns the enum name string or null, never a `ConsignmentMovement`; use
   * `ConsignmentMovement.valueOf` on it only when it was set through the setter, since the
   * constructor may have stored any text.
   */
  public String getMovement() {
    return movement;
  }

  public String getPurpose() {
    return purpose;
  }

  public String getLocationStatus() {
    return locationStatus;
  }

  public BigInteger getLinehaulTripId() {
    return linehaulTripId;
  }

  public BigInteger getPrsId() {
    return prsId;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public String getPreviousOU() {
    return previousOU;
  }

  public String getPreviousOUName() {
    return previousOUName;
  }

  public String getNextOU() {
    return nextOU;
  }

  public String getNextOUName() {
    return nextOUName;
  }

  public BigInteger getDrsId() {
    return drsId;
  }

  public String getConsigneeName() {
    return consigneeName;
  }

  public String getConsigneeAddress() {
    return consigneeAddress;
  }

  public String getConsigneePhone() {
    return consigneePhone;
  }

  public String getConsigneeEmail() {
    return consigneeEmail;
  }

  public String getDestinationZone() {
    return destinationZone;
  }

  public String getDestinationBpName() {
    return destinationBpName;
  }

  public String getStatus() {
    return status;
  }

  public String getLastAlertReason() {
    return lastAlertReason;
  }

  public String getLastAlertSubreason() {
    return lastAlertSubreason;
  }

  public String getCnPath() {
    return cnPath;
  }

  public String getAlertsData() {
    return alertsData;
  }

  public String getAlertsFirstData() {
    return alertsFirstData;
  }

  public String getAlertsLastData() {
    return alertsLastData;
  }

  public Boolean getIsAppointmentDelivery() {
    return isAppointmentDelivery;
  }

  public Long getAppointmentDateTime() {
    return appointmentDateTime;
  }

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

  public void setVolume(Double volume) {
    this.volume = volume;
  }

  public void setFromHub(String fromHub) {
    this.fromHub = fromHub;
  }

  public void setToHubId(BigInteger toHubId) {
    this.toHubId = toHubId;
  }

  public void setToHub(String toHub) {
    this.toHub = toHub;
  }

  public void setFromPincode(String fromPincode) {
    this.fromPincode = fromPincode;
  }

  public void setToPincode(String toPincode) {
    this.toPincode = toPincode;
  }

  public void setCnLocationId(BigInteger cnLocationId) {
    this.cnLocationId = cnLocationId;
  }

  public void setCnLocationCode(String cnLocationCode) {
    this.cnLocationCode = cnLocationCode;
  }

  public void setCnLocationName(String cnLocationName) {
    this.cnLocationName = cnLocationName;
  }

  public void setLoadViewLocationId(BigInteger loadViewLocationId) {
    this.loadViewLocationId = loadViewLocationId;
  }

  public void setLoadViewLocationCode(String loadViewLocationCode) {
    this.loadViewLocationCode = loadViewLocationCode;
  }

  public void setTotalBoxes(Integer totalBoxes) {
    this.totalBoxes = totalBoxes;
  }

  public void setWeight(Double weight) {
    this.weight = weight;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setIsScheduled(Boolean isScheduled) {
    this.isScheduled = isScheduled;
  }

  /**
   * The plain `BigInteger` time setters from here down do no conversion, so the caller decides the
   * unit; only `departureTime`, `eta` and `tripId` have converting setters.
   */
  public void setBookingDateTime(BigInteger bookingDateTime) {
    this.bookingDateTime = bookingDateTime;
  }

  public void setPromisedDeliveryTime(BigInteger promisedDeliveryTime) {
    this.promisedDeliveryTime = promisedDeliveryTime;
  }

  public void setInternalPromisedDeliveryTime(BigInteger internalPromisedDeliveryTime) {
    this.internalPromisedDeliveryTime = internalPromisedDeliveryTime;
  }

  public void setDepartureCutOffTime(BigInteger departureCutOffTime) {
    this.departureCutOffTime = departureCutOffTime;
  }

  public void setLocationStatus(String locationStatus) {
    this.locationStatus = locationStatus;
  }

  public void setLinehaulTripId(BigInteger linehaulTripId) {
    this.linehaulTripId = linehaulTripId;
  }

  public void setPrsId(BigInteger prsId) {
    this.prsId = prsId;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setPreviousOU(String previousOU) {
    this.previousOU = previousOU;
  }

  public void setPreviousOUName(String previousOUName) {
    this.previousOUName = previousOUName;
  }

  public void setNextOU(String nextOU) {
    this.nextOU = nextOU;
  }

  public void setNextOUName(String nextOUName) {
    this.nextOUName = nextOUName;
  }

  public void setDrsId(BigInteger drsId) {
    this.drsId = drsId;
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

  public void setDestinationZone(String destinationZone) {
    this.destinationZone = destinationZone;
  }

  public void setDestinationBpName(String destinationBpName) {
    this.destinationBpName = destinationBpName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setLastAlertReason(String lastAlertReason) {
    this.lastAlertReason = lastAlertReason;
  }

  public void setLastAlertSubreason(String lastAlertSubreason) {
    this.lastAlertSubreason = lastAlertSubreason;
  }

  public void setCnPath(String cnPath) {
    this.cnPath = cnPath;
  }

  public void setAlertsData(String alertsData) {
    this.alertsData = alertsData;
  }

  public void setAlertsFirstData(String alertsFirstData) {
    this.alertsFirstData = alertsFirstData;
  }

  public void setAlertsLastData(String alertsLastData) {
    this.alertsLastData = alertsLastData;
  }

  public void setIsAppointmentDelivery(Boolean isAppointmentDelivery) {
    this.isAppointmentDelivery = isAppointmentDelivery;
  }

  /**
   * Stores the `Long` as given, null included, which matches the `Long` getter with no conversion
   * on either side.
   */
  public void setAppointmentDateTime(Long appointmentDateTime) {
    this.appointmentDateTime = appointmentDateTime;
  }

  /**
   * Parameters follow the field declaration order one for one, from `id` to `appointmentDateTime`.
   * Two adjacent parameters of the same type, such as `fromHub` and `toHub` or `previousOU` and
   * `previousOUName`, can be swapped by a caller without any compile error.
   */
  public ScheduledArrivalLoadConsignment(BigInteger id, String cnote, String clientCode,
      String clientName, String consignmentPriorityDecision, BigInteger fromHubId, Double volume,
      String fromHub, BigInteger toHubId, String toHub, String fromPincode, String toPincode,
      BigInteger cnLocationId, String cnLocationCode, String cnLocationName,
      BigInteger loadViewLocationId, String loadViewLocationCode, Integer totalBoxes, Double weight,
      String serviceType, Boolean isScheduled, BigInteger tripId, String tripType,
      BigInteger bookingDateTime, BigInteger promisedDeliveryTime,
      BigInteger internalPromisedDeliveryTime, BigInteger departureTime,
      BigInteger departureCutOffTime, BigInteger eta, String movement, String purpose,
      String locationStatus, BigInteger linehaulTripId, BigInteger prsId, String vehicleNumber,
      String previousOU, String previousOUName, String nextOU, String nextOUName, BigInteger drsId,
      String consigneeName, String consigneeAddress, String consigneePhone, String consigneeEmail,
      String destinationZone, String destinationBpName, String status, String lastAlertReason,
      String lastAlertSubreason, String cnPath, String alertsData, String alertsFirstData,
      String alertsLastData, Boolean isAppointmentDelivery, Long appointmentDateTime) {
    // Each assignment copies the argument straight into its field. None of the conversions or null
    // checks in the typed setters above run here, so `tripType`, `movement` and `purpose` keep
    // whatever raw strings were passed in.
    this.id = id;
    this.cnote = cnote;
    this.clientCode = clientCode;
    this.clientName = clientName;
    this.consignmentPriorityDecision = consignmentPriorityDecision;
    this.fromHubId = fromHubId;
    this.volume = volume;
    this.fromHub = fromHub;
    this.toHubId = toHubId;
    this.toHub = toHub;
    this.fromPincode = fromPincode;
    this.toPincode = toPincode;
    this.cnLocationId = cnLocationId;
    this.cnLocationCode = cnLocationCode;
    this.cnLocationName = cnLocationName;
    this.loadViewLocationId = loadViewLocationId;
    this.loadViewLocationCode = loadViewLocationCode;
    this.totalBoxes = totalBoxes;
    this.weight = weight;
    this.serviceType = serviceType;
    this.isScheduled = isScheduled;
    this.tripId = tripId;
    this.tripType = tripType;
    this.bookingDateTime = bookingDateTime;
    this.promisedDeliveryTime = promisedDeliveryTime;
    this.internalPromisedDeliveryTime = internalPromisedDeliveryTime;
    this.departureTime = departureTime;
    this.departureCutOffTime = departureCutOffTime;
    // `eta` and `departureTime` are taken as ready-made `BigInteger` values here. They are not
    // rebuilt from `Long` or `DateTime` as the setters do.
    this.eta = eta;
    this.movement = movement;
    this.purpose = purpose;
    this.locationStatus = locationStatus;
    this.linehaulTripId = linehaulTripId;
    this.prsId = prsId;
    this.vehicleNumber = vehicleNumber;
    this.previousOU = previousOU;
    this.previousOUName = previousOUName;
    this.nextOU = nextOU;
    this.nextOUName = nextOUName;
    this.drsId = drsId;
    this.consigneeName = consigneeName;
    this.consigneeAddress = consigneeAddress;
    this.consigneePhone = consigneePhone;
    this.consigneeEmail = consigneeEmail;

    // The remaining fields through `appointmentDateTime` are also stored without checks, so null
    // alert, status or appointment values pass straight through to the getters.
    this.destinationZone = destinationZone;
    this.destinationBpName = destinationBpName;
    this.status = status;
    this.lastAlertReason = lastAlertReason;
    this.lastAlertSubreason = lastAlertSubreason;
    this.cnPath = cnPath;
    this.alertsData = alertsData;
    this.alertsFirstData = alertsFirstData;
    this.alertsLastData = alertsLastData;
    this.isAppointmentDelivery = isAppointmentDelivery;
    this.appointmentDateTime = appointmentDateTime;
  }
}
