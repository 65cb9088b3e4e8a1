/*
 * Holds the current stop, status and position of a vehicle's ongoing trip. The constructor takes
 * BigInteger identifiers and time plus a status string, converts them to Long and the
 * TripTrackingStatus enum, and the setters then work on those converted types.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.TripTrackingStatus;

import java.math.BigInteger;
import java.util.Optional;

public class VehicleOngoingTripDetail {

  private Long tripId;

  private Integer stopSequence;

  private TripTrackingStatus tripTrackingStatus;

  private Long outTime;

  private Double latitude;

  private Double longitude;

  public VehicleOngoingTripDetail(BigInteger tripId,
      Integer stopSequence,
      String tripTrackingStatus,
      BigInteger outTime,
      Double latitude,
      Double longitude) {
    // A null tripId stays null instead of throwing; otherwise longValue keeps only the low 64
    // bits, so BigInteger 42 becomes 42L unchanged.
    this.tripId = Optional.ofNullable(tripId)
        .map(BigInteger::longValue)
        .orElse(null);
    this.stopSequence = stopSequence;
    // valueOf needs an exact, case-sensitive constant name: a null string throws
    // NullPointerException and an unmatched one throws IllegalArgumentException, so construction
    // fails.
    this.tripTrackingStatus = TripTrackingStatus.valueOf(tripTrackingStatus);
    this.outTime = Optional.ofNullable(outTime).map(BigInteger::longValue).orElse(null);
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public Long getTripId() {
    return tripId;
  }

  public Integer getStopSequence() {
    return stopSequence;
  }

  public TripTrackingStatus getTripTrackingStatus() {
    return tripTrackingStatus;
  }

  public Long getOutTime() {
    return outTime;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  public void setStopSequence(Integer stopSequence) {
    this.stopSequence = stopSequence;
  }

  public void setTripTrackingStatus(TripTrackingStatus tripTrackingStatus) {
    this.tripTrackingStatus = tripTrackingStatus;
  }

  public void setOutTime(Long outTime) {
    this.outTime = outTime;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  /**
   * Builds the text from the getters, so it shows any values changed through setters after
   * construction.
   */
  @Override
  public String toString() {
    return "VehicleOngoingTripDetail(" +
        "tripId=" + getTripId() +
        ", stopSequence=" + getStopSequence() +
        ", tripTrackingStatus=" + getTripTrackingStatus() +
        ", outTime=" + getOutTime() +
        ", latitude=" + getLatitude() +
        ", longitude=" + getLongitude() +
        ")";
  }
}
