/*
 * Read-only projection of a trip row, filled through the TripLiteMapping native-query mapping
 * declared on Trip, which passes twenty SQL columns to the constructor by position. Times stay as
 * raw BigInteger values, and status, tracking status and type stay plain strings rather than
 * enums, so no conversion happens on the way in. Only enablePlanning and viaLocation can change
 * after construction; the query does not set them, so callers fill them afterwards through their
 * setters.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;
import java.util.List;

public class TripLite {

  private final BigInteger id;
  private final String partnerTripCode;
  private final String vehicleNumber;
  private final String vehicleType;
  private final String vendorCode;
  /**
   * Raw numeric scheduled times exactly as the query returned them; nothing here turns them into a
   * date type.
   */
  private final BigInteger scheduledDispatchTime;
  private final BigInteger scheduledArrivalTime;
  /**
   * Plain text from the query, not a TripStatus, so any value the column holds is accepted.
   */
  private final String status;
  private final String pilotName;
  private final String pilotContactNumber;
  private final String startLocation;
  private final String endLocation;
  private final String routeCode;
  /**
   * Filled from the fourteenth query column, whose alias in TripLiteMapping is startLLocationId;
   * position, not name, decides that it lands here.
   */
  private final BigInteger startLocationId;
  private final BigInteger endLocationId;
  private final String trackingStatus;
  private final Double totalWeight;
  private final Double totalVolume;
  private final Integer totalBoxes;
  private final String type;
  /**
   * Stays false unless setEnablePlanning is called, because the query mapping never supplies it.
   */
  private boolean enablePlanning = false;
  /**
   * Null rather than an empty list until setViaLocation runs. The setter keeps the caller's list
   * reference, so later changes to that list show through here.
   */
  private List<String> viaLocation = null;

  public void setEnablePlanning(boolean enablePlanning) {
    this.enablePlanning = enablePlanning;
  }

  public void setViaLocation(List<String> viaLocation) {
    this.viaLocation = viaLocation;
  }

  public BigInteger getId() {
    return this.id;
  }

  public String getPartnerTripCode() {
    return this.partnerTripCode;
  }

  public String getVehicleNumber() {
    return this.vehicleNumber;
  }

  public String getVehicleType() {
    return this.vehicleType;
  }

  public String getVendorCode() {
    return this.vendorCode;
  }

  public BigInteger getScheduledDispatchTime() {
    return this.scheduledDispatchTime;
  }

  public BigInteger getScheduledArrivalTime() {
    return this.scheduledArrivalTime;
  }

  public String getStatus() {
    return this.status;
  }

  public String getPilotName() {
    return this.pilotName;
  }

  public String getPilotContactNumber() {
    return this.pilotContactNumber;
  }

  public String getStartLocation() {
    return this.startLocation;
  }

  public String getEndLocation() {
    return this.endLocation;
  }

  public String getRouteCode() {
    return this.routeCode;
  }

  public BigInteger getStartLocationId() {
    return this.startLocationId;
  }

  public BigInteger getEndLocationId() {
    return this.endLocationId;
  }

  public String getTrackingStatus() {
    return this.trackingStatus;
  }

  public Double getTotalWeight() {
    return this.totalWeight;
  }

  public Double getTotalVolume() {
    return this.totalVolume;
  }

  public Integer getTotalBoxes() {
    return this.totalBoxes;
  }

  public String getType() {
    return this.type;
  }

  public boolean isEnablePlanning() {
    return this.enablePlanning;
  }

  /**
   * May return null when no via locations were set.
   */
  public List<String> getViaLocation() {
    return this.viaLocation;
  }

  @Override
  public String toString() {
    // Includes the two setter-filled fields, so a projection printed before they are set shows
    // false and null.
    return "TripLite(id=" + this.getId() + ", partnerTripCode=" + this.getPartnerTripCode() + ", vehicleNumber=" + this.getVehicleNumber() + ", vehicleType=" + this.getVehicleType() + ", vendorCode=" + this.getVendorCode() + ", scheduledDispatchTime=" + this.getScheduledDispatchTime() + ", scheduledArrivalTime=" + this.getScheduledArrivalTime() + ", status=" + this.getStatus() + ", pilotName=" + this.getPilotName() + ", pilotContactNumber=" + this.getPilotContactNumber() + ", startLocation=" + this.getStartLocation() + ", endLocation=" + this.getEndLocation() + ", routeCode=" + this.getRouteCode() + ", startLocationId=" + this.getStartLocationId() + ", endLocationId=" + this.getEndLocationId() + ", trackingStatus=" + this.getTrackingStatus() + ", totalWeight=" + this.getTotalWeight() + ", totalVolume=" + this.getTotalVolume() + ", totalBoxes=" + this.getTotalBoxes() + ", type=" + this.getType() + ", enablePlanning=" + this.isEnablePlanning() + ", viaLocation=" + this.getViaLocation() + ")";
  }

  /**
   * Parameter order is the contract with TripLiteMapping: the JPA provider calls this constructor
   * with the twenty mapped columns in declaration order. Adding or moving a parameter needs the
   * same change in the mapping. Each value, including null, is stored as given.
   */
  public TripLite(BigInteger id, String partnerTripCode, String vehicleNumber, String vehicleType, String vendorCode, BigInteger scheduledDispatchTime, BigInteger scheduledArrivalTime, String status, String pilotName, String pilotContactNumber, String startLocation, String endLocation, String routeCode, BigInteger startLocationId, BigInteger endLocationId, String trackingStatus, Double totalWeight, Double totalVolume, Integer totalBoxes, String type) {
    this.id = id;
    this.partnerTripCode = partnerTripCode;
    this.vehicleNumber = vehicleNumber;
    this.vehicleType = vehicleType;
    this.vendorCode = vendorCode;
    this.scheduledDispatchTime = scheduledDispatchTime;
    this.scheduledArrivalTime = scheduledArrivalTime;
    this.status = status;
    this.pilotName = pilotName;
    this.pilotContactNumber = pilotContactNumber;
    this.startLocation = startLocation;
    this.endLocation = endLocation;
    this.routeCode = routeCode;
    this.startLocationId = startLocationId;
    this.endLocationId = endLocationId;
    this.trackingStatus = trackingStatus;
    this.totalWeight = totalWeight;
    this.totalVolume = totalVolume;
    this.totalBoxes = totalBoxes;
    this.type = type;
  }
}
