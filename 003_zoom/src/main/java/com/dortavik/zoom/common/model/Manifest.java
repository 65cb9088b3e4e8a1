/*
 * Maps one row of the manifest table to an auditable JPA entity for a movement between two
 * locations on a trip, with totals for weight, volume and boxes. Equality and hashing rest on the
 * from location, to location and trip, not on the generated id, and a static hashCode lets callers
 * compute the same value from those three ids alone. The total getters return zero in place of
 * null.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ManifestStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.EqualsBuilder;

@Getter
@Setter
@Entity
@Table(name = "manifest")
@Auditable(auditTableName = "manifest")
public class Manifest extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "mf_name")
  private String manifestName;

  @Column(name = "from_location_id")
  private Long fromLocationId;

  @Column(name = "to_location_id")
  private Long toLocationId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ManifestStatus status;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "weight")
  private Double totalWeight;

  @Column(name = "volume")
  private Double totalVolume;

  @Column(name = "boxes")
  private Integer totalBoxes;

  @Column(name = "cargonet_barcode")
  private String cargonetBarcode;
  
  @Column(name = "cargonet_unavailable_reason_id")
  private Long cargonetUnavailableReasonId;
  
  /**
   * Returns exactly hashCode, so it matches the static hashCode for the same three ids.
   */
  public int uniqueCode() {
    return hashCode();
  }

  /**
   * Two manifests with equal endpoints and trip are equal even when their ids differ, and two
   * nulls in the same slot count as equal, which stays consistent with the hash because it prints
   * either null as text.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Manifest manifest = (Manifest) o;
    return new EqualsBuilder()
        .append(fromLocationId, manifest.fromLocationId)
        .append(toLocationId, manifest.toLocationId)
        .append(tripId, manifest.tripId)
        .isEquals();
  }

  public Integer getTotalBoxes() {
    if(totalBoxes == null) {
      return 0;
    }
    return totalBoxes;
  }

  public Double getTotalVolume() {
    if(totalVolume == null) {
      return 0D;
    }
    return totalVolume;
  }

  public Double getTotalWeight() {
    if(totalWeight == null) {
      return 0D;
    }
    return totalWeight;
  }

  @Override
  public int hashCode() {
    return hashCode(fromLocationId, toLocationId, tripId);
  }

  /**
   * Hashes the text tripId: (from->to), so trip 5 from 1 to 2 hashes 5: (1->2); changing any of
   * the three fields changes the hash, so an instance must not be altered while it is held in a
   * hash-based collection.
   */
  public static int hashCode(Long fromLocationId, Long toLocationId, Long tripId) {
    return (tripId + ": (" + fromLocationId + "->" + toLocationId + ")").hashCode();
  }
}
