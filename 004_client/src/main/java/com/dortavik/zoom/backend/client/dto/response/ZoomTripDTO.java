/*
 * Holds one trip's schedule, vehicle, location, load, cost and driver fields as a flat data
 * holder. Lombok @Getter generates every getter and @ToString prints every field, while each
 * setter is written out and only assigns its field. No setter validates, converts or links values,
 * so related fields such as a location name and its id can drift apart when set separately.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.Getter;
import lombok.ToString;

/**
 * For the primitive enablePlanning, Lombok names the getter isEnablePlanning(); for the Boolean
 * fields it keeps the get prefix, for example getShortageInLoadingAllowed().
 */
@ToString @Getter public class ZoomTripDTO {
  private Long id;
  private String partnerTripCode;
  private String vehicleNumber;
  private String vehicleType;
  private String sealNumber;
  private String consolidatedEWaybillNumber;
  /**
   * The scheduled and actual times are plain Long values, and any of them may be null. Nothing
   * checks that placement precedes dispatch or that arrival follows it.
   */
  private Long scheduledPlacementTime;
  private Long placementTime;
  private Long scheduledDispatchTime;
  private Long dispatchTime;
  private Long arrivalTime;
  private String route;
  private String status;
  private String businessPartner;
  private String delayReasonsArrival;
  private String delayReasonsDispatch;
  private String wrongEntryReasons;
  /**
   * Locations are kept as text plus a separate Long id for start, current, end and next, and these
   * are independent fields. previousLocation has no matching id field.
   */
  private String startLocation;
  private Long startLocationId;
  private Long currentLocationId;
  private String endLocation;
  private Long endLocationId;
  private String startLocationName;
  private String endLocationName;
  /**
   * Loading totals and the totalUnloading fields sit side by side. No method derives one from the
   * other or checks that unloaded weight, volume, boxes or Cns stay within what was loaded.
   */
  private Double totalWeight;
  private Double totalVolume;
  private Integer totalBoxes;
  private Double totalUnloadingWeight;
  private Double totalUnloadingVolume;
  private Integer totalUnloadingBoxes;
  private Integer totalCns;
  private Integer totalUnloadingCns;
  private Double tripCost;
  /**
   * percentUtil is a whole-number Integer; the class does not compute it from the totals or bound
   * it to any range.
   */
  private Integer percentUtil;
  /**
   * Unlike the other flags, this is a primitive that defaults to false, so it can never be null
   * and an absent value reads the same as false.
   */
  private boolean enablePlanning = false;
  private String zoomTripType;
  private String feederVendorCode;
  private Long feederVendorId;
  private String driverName;
  private String driverNumber;
  private String userName;
  private Long userId;
  private String trackingStatus;
  private String nextLocation;
  private Long nextLocationId;
  private String previousLocation;
  private String currentLocation;
  private String tripSourceType;
  private Long currentLocationArrivalTime;
  /**
   * These two flags are boxed Boolean, so each has three states: true, false, or null when never
   * set.
   */
  private Boolean shortageInLoadingAllowed;
  private Boolean loadingBasedPlanning;

  public void setId(Long id) {
    this.id = id;
  }

  public void setPartnerTripCode(String partnerTripCode) {
    this.partnerTripCode = partnerTripCode;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setSealNumber(String sealNumber) {
    this.sealNumber = sealNumber;
  }

  public void setConsolidatedEWaybillNumber(String consolidatedEWaybillNumber) {
    this.consolidatedEWaybillNumber = consolidatedEWaybillNumber;
  }

  public void setScheduledPlacementTime(Long scheduledPlacementTime) {
    this.scheduledPlacementTime = scheduledPlacementTime;
  }

  public void setPlacementTime(Long placementTime) {
    this.placementTime = placementTime;
  }

  public void setScheduledDispatchTime(Long scheduledDispatchTime) {
    this.scheduledDispatchTime = scheduledDispatchTime;
  }

  public void setDispatchTime(Long dispatchTime) {
    this.dispatchTime = dispatchTime;
  }

  public void setArrivalTime(Long arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public void setRoute(String route) {
    this.route = route;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setBusinessPartner(String businessPartner) {
    this.businessPartner = businessPartner;
  }

  public void setDelayReasonsArrival(String delayReasonsArrival) {
    this.delayReasonsArrival = delayReasonsArrival;
  }

  public void setDelayReasonsDispatch(String delayReasonsDispatch) {
    this.delayReasonsDispatch = delayReasonsDispatch;
  }

  public void setWrongEntryReasons(String wrongEntryReasons) {
    this.wrongEntryReasons = wrongEntryReasons;
  }

  public void setStartLocation(String startLocation) {
    this.startLocation = startLocation;
  }

  public void setStartLocationId(Long startLocationId) {
    this.startLocationId = startLocationId;
  }

  public void setCurrentLocationId(Long currentLocationId) {
    this.currentLocationId = currentLocationId;
  }

  public void setEndLocation(String endLocation) {
    this.endLocation = endLocation;
  }

  public void setEndLocationId(Long endLocationId) {
    this.endLocationId = endLocationId;
  }

  public void setStartLocationName(String startLocationName) {
    this.startLocationName = startLocationName;
  }

  public void setEndLocationName(String endLocationName) {
    this.endLocationName = endLocationName;
  }

  public void setTotalWeight(Double totalWeight) {
    this.totalWeight = totalWeight;
  }

  public void setTotalVolume(Double totalVolume) {
    this.totalVolume = totalVolume;
  }

  public void setTotalBoxes(Integer totalBoxes) {
    this.totalBoxes = totalBoxes;
  }

  public void setTotalUnloadingWeight(Double totalUnloadingWeight) {
    this.totalUnloadingWeight = totalUnloadingWeight;
  }

  public void setTotalUnloadingVolume(Double totalUnloadingVolume) {
    this.totalUnloadingVolume = totalUnloadingVolume;
  }

  public void setTotalUnloadingBoxes(Integer totalUnloadingBoxes) {
    this.totalUnloadingBoxes = totalUnloadingBoxes;
  }

  public void setTotalCns(Integer totalCns) {
    this.totalCns = totalCns;
  }

  public void setTotalUnloadingCns(Integer totalUnloadingCns) {
    this.totalUnloadingCns = totalUnloadingCns;
  }

  public void setTripCost(Double tripCost) {
    this.tripCost = tripCost;
  }

  public void setPercentUtil(Integer percentUtil) {
    this.percentUtil = percentUtil;
  }

  /**
   * Takes a primitive, so a caller passing a null Boolean here throws NullPointerException on
   * unboxing.
   */
  public void setEnablePlanning(boolean enablePlanning) {
    this.enablePlanning = enablePlanning;
  }

  public void setZoomTripType(String zoomTripType) {
    this.zoomTripType = zoomTripType;
  }

  public void setFeederVendorCode(String feederVendorCode) {
    this.feederVendorCode = feederVendorCode;
  }

  public void setFeederVendorId(Long feederVendorId) {
    this.feederVendorId = feederVendorId;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setDriverNumber(String driverNumber) {
    this.driverNumber = driverNumber;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * userName and userId are set independently; changing one leaves the other as it was.
   */
  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setTrackingStatus(String trackingStatus) {
    this.trackingStatus = trackingStatus;
  }

  public void setNextLocation(String nextLocation) {
    this.nextLocation = nextLocation;
  }

  public void setNextLocationId(Long nextLocationId) {
    this.nextLocationId = nextLocationId;
  }

  public void setPreviousLocation(String previousLocation) {
    this.previousLocation = previousLocation;
  }

  public void setCurrentLocation(String currentLocation) {
    this.currentLocation = currentLocation;
  }

  public void setTripSourceType(String tripSourceType) {
    this.tripSourceType = tripSourceType;
  }

  public void setCurrentLocationArrivalTime(Long currentLocationArrivalTime) {
    this.currentLocationArrivalTime = currentLocationArrivalTime;
  }

  /**
   * Accepts null, which leaves the flag unset rather than false; setLoadingBasedPlanning below
   * behaves the same way.
   */
  public void setShortageInLoadingAllowed(Boolean shortageInLoadingAllowed) {
    this.shortageInLoadingAllowed = shortageInLoadingAllowed;
  }

  public void setLoadingBasedPlanning(Boolean loadingBasedPlanning) {
    this.loadingBasedPlanning = loadingBasedPlanning;
  }
}
