/*
 * Carries one record linking a from-location to a to-location by id and code, with two distance
 * figures, two text time values, an active flag and a set of per-vendor text values held in the
 * nested class. Every field is a nullable wrapper or reference, and no method checks or converts
 * what it stores. Callers fill it either through the eleven-argument constructor or through the
 * no-argument constructor followed by setters.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.Set;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SectionalTATDto {

  private Long id;
  private Long fromLocationId;
  private Long toLocationId;
  private Double googleDistanceKm;
  private Double staticDistanceKm;
  private String googleTime;
  private String defaultTat;
  /**
   * Stores the caller's Set reference as is. The nested class keeps Object's identity equals and
   * hashCode, so a hash-based set holds two entries with equal vendorId and vendorTat as separate
   * elements.
   */
  private Set<VendorSpecificSectionalTATDTO> vendorSpecificDetails;
  /**
   * A Boolean, so besides true and false it is null when never set, and unboxing it into a boolean
   * in that case throws NullPointerException.
   */
  private Boolean isActive;
  private String fromLocationCode;
  private String toLocationCode;

  public void setId(Long id) {
    this.id = id;
  }

  public void setFromLocationId(Long fromLocationId) {
    this.fromLocationId = fromLocationId;
  }

  public void setToLocationId(Long toLocationId) {
    this.toLocationId = toLocationId;
  }

  public void setGoogleDistanceKm(Double googleDistanceKm) {
    this.googleDistanceKm = googleDistanceKm;
  }

  public void setStaticDistanceKm(Double staticDistanceKm) {
    this.staticDistanceKm = staticDistanceKm;
  }

  public void setGoogleTime(String googleTime) {
    this.googleTime = googleTime;
  }

  public void setDefaultTat(String defaultTat) {
    this.defaultTat = defaultTat;
  }

  public void setVendorSpecificDetails(
      Set<VendorSpecificSectionalTATDTO> vendorSpecificDetails) {
    this.vendorSpecificDetails = vendorSpecificDetails;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public void setFromLocationCode(String fromLocationCode) {
    this.fromLocationCode = fromLocationCode;
  }

  public void setToLocationCode(String toLocationCode) {
    this.toLocationCode = toLocationCode;
  }

  public Long getId() {
    return id;
  }

  public Long getFromLocationId() {
    return fromLocationId;
  }

  public Long getToLocationId() {
    return toLocationId;
  }

  public Double getGoogleDistanceKm() {
    return googleDistanceKm;
  }

  public Double getStaticDistanceKm() {
    return staticDistanceKm;
  }

  public String getGoogleTime() {
    return googleTime;
  }

  public String getDefaultTat() {
    return defaultTat;
  }

  public Set<VendorSpecificSectionalTATDTO> getVendorSpecificDetails() {
    return vendorSpecificDetails;
  }

  public Boolean getIsActive() {
    return isActive;
  }

  public String getFromLocationCode() {
    return fromLocationCode;
  }

  public String getToLocationCode() {
    return toLocationCode;
  }

  /**
   * Arguments are assigned by position, and the two Long ids, the two Double distances and the
   * adjacent String pairs share types. Swapped arguments therefore compile without error.
   */
  public SectionalTATDto(Long id, Long fromLocationId, Long toLocationId, Double googleDistanceKm,
      Double staticDistanceKm, String googleTime, String defaultTat,
      Set<VendorSpecificSectionalTATDTO> vendorSpecificDetails, Boolean isActive,
      String fromLocationCode, String toLocationCode) {
    this.id = id;
    this.fromLocationId = fromLocationId;
    this.toLocationId = toLocationId;
    this.googleDistanceKm = googleDistanceKm;
    this.staticDistanceKm = staticDistanceKm;
    this.googleTime = googleTime;
    this.defaultTat = defaultTat;
    this.vendorSpecificDetails = vendorSpecificDetails;
    this.isActive = isActive;
    this.fromLocationCode = fromLocationCode;
    this.toLocationCode = toLocationCode;
  }

  /**
   * Only the no-argument constructor exists, so each vendor entry starts empty and is filled
   * through setVendorId and setVendorTat.
   */
  @NoArgsConstructor
  public static class VendorSpecificSectionalTATDTO {

    private Long vendorId;
    private String vendorTat;

    public Long getVendorId() {
      return vendorId;
    }

    public String getVendorTat() {
      return vendorTat;
    }

    public void setVendorId(Long vendorId) {
      this.vendorId = vendorId;
    }

    public void setVendorTat(String vendorTat) {
      this.vendorTat = vendorTat;
    }
  }

}
