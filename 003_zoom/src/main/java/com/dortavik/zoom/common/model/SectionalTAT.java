/*
 * Persists distance and timing for the leg between two locations: a Google distance and time, an
 * optional static distance, a default TAT and a set of per-vendor TATs stored in one column. The
 * class carries the project's Auditable annotation, which names sectional_tat as its audit table.
 * Lombok's @NonNull on the fields and getters adds no checks, because none of these methods are
 * Lombok-generated. Rows loaded by Hibernate or fields never set can therefore still be null.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.VendorSpecificSectionalTATConverter;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "sectional_tat")
@Auditable(auditTableName = "sectional_tat")
public class SectionalTAT extends AbstractEntity implements Serializable {

  private static final Logger log = LoggerFactory.getLogger(SectionalTAT.class);

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "from_location_id")
  @NonNull
  private Long fromLocationId;

  @Column(name = "to_location_id")
  @NonNull
  private Long toLocationId;

  @Column(name = "google_distance_km")
  @NonNull
  private Double googleDistanceKm;

  @Column(name = "static_distance_km")
  private Double staticDistanceKm;

  @Column(name = "google_time_millis")
  @NonNull
  private Long googleTimeMillis;

  @Column(name = "default_tat_millis")
  @NonNull
  private Long defaultTatMillis;

  /**
   * VendorSpecificSectionalTATConverter turns the whole set into a single column value on write
   * and back into a set on load.
   */
  @Column(name = "vendor_specific_details")
  @Convert(converter = VendorSpecificSectionalTATConverter.class)
  @NonNull
  private Set<VendorSpecificSectionalTAT> vendorSpecificDetails;

  @Column(name = "is_active")
  @NonNull
  private Boolean isActive;

  public Long getId() {
    return id;
  }

  @NonNull
  public Long getFromLocationId() {
    return fromLocationId;
  }

  @NonNull
  public Long getToLocationId() {
    return toLocationId;
  }

  @NonNull
  public Double getGoogleDistanceKm() {
    return googleDistanceKm;
  }

  public Double getStaticDistanceKm() {
    return staticDistanceKm;
  }

  @NonNull
  public Long getGoogleTimeMillis() {
    return googleTimeMillis;
  }

  @NonNull
  public Long getDefaultTatMillis() {
    return defaultTatMillis;
  }

  @NonNull
  public Set<VendorSpecificSectionalTAT> getVendorSpecificDetails() {
    return vendorSpecificDetails;
  }

  @NonNull
  public Boolean getIsActive() {
    return isActive;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setFromLocationId(@NonNull final Long fromLocationId) {
    this.fromLocationId = fromLocationId;
  }

  public void setToLocationId(@NonNull final Long toLocationId) {
    this.toLocationId = toLocationId;
  }

  public void setGoogleDistanceKm(@NonNull final Double googleDistanceKm) {
    this.googleDistanceKm = googleDistanceKm;
  }

  /**
   * Has no null check, like setId, so null is accepted here.
   */
  public void setStaticDistanceKm(final Double staticDistanceKm) {
    this.staticDistanceKm = staticDistanceKm;
  }

  public void setGoogleTimeMillis(@NonNull final Long googleTimeMillis) {
    this.googleTimeMillis = googleTimeMillis;
  }

  public void setDefaultTatMillis(@NonNull final Long defaultTatMillis) {
    this.defaultTatMillis = defaultTatMillis;
  }

  public void setVendorSpecificDetails(
      @NonNull final Set<VendorSpecificSectionalTAT> vendorSpecificDetails) {
    this.vendorSpecificDetails = vendorSpecificDetails;
  }

  public void setIsActive(@NonNull final Boolean isActive) {
    this.isActive = isActive;
  }

  /**
   * Lombok generates accessors, plus equals and hashCode over both fields. The enclosing Set
   * therefore drops an entry only when vendorId and vendorTatMillis both match; one vendor with
   * two different times keeps two entries.
   */
  @Getter
  @Setter
  @EqualsAndHashCode
  public static class VendorSpecificSectionalTAT implements Serializable {

    private Long vendorId;
    private Long vendorTatMillis;
  }


}
