/*
 * Holds one device location report: coordinates, GPS accuracy, device and app identifiers, and a
 * text reason field. It has plain setters and getters, and a Lombok toString that lists every
 * field.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.ToString;

@ToString
public class ZoomTrackerDto {
  /**
   * Coordinates and accuracy are boxed Double, so an unset value reads as null rather than 0.0;
   * callers must check for null before unboxing.
   */
  private Double longitude;
  private Double latitude;
  private String deviceId;
  private String deviceIdType;
  private String deviceType;
  /**
   * Nothing ties this field to the coordinates: setting it does not clear longitude or latitude,
   * and null coordinates do not require it to be set.
   */
  private String reasonForLocationNull;
  private String appVersion;
  private Double gpsAccuracy;

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceIdType(String deviceIdType) {
    this.deviceIdType = deviceIdType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public void setReasonForLocationNull(String reasonForLocationNull) {
    this.reasonForLocationNull = reasonForLocationNull;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setGpsAccuracy(Double gpsAccuracy) {
    this.gpsAccuracy = gpsAccuracy;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Double getLatitude() {
    return latitude;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceIdType() {
    return deviceIdType;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public String getReasonForLocationNull() {
    return reasonForLocationNull;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public Double getGpsAccuracy() {
    return gpsAccuracy;
  }
}
