/*
 * Holds one consignment's details at its current location, with Lombok generating accessors,
 * builder and constructors. Instances sort by CPB category at the current location, and equality
 * also requires the same cnote, so hashCode combines both values to stay consistent with equals.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomConsignmentLocationStatus;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomConsignmentDetailsDto implements Comparable<ZoomConsignmentDetailsDto> {

  private String cnote;
  private String clientCode;
  private String clientName;
  private double weight;
  private Double volume;
  private Long promisedDeliveryDateTime;
  private boolean isComplete;
  private boolean isQcDone;
  private boolean isPlanned;
  private boolean isDeliveryBlockedByDamage = false;
  private String appointmentStatus;
  private String currentLocationCode;
  private String currentLocationName;
  private String cpbCategoryAtCurrentLocation;
  private ZoomConsignmentLocationStatus currentLocationPlanStatus;
  private Long currentLocationDispatchCutOff;
  private String nextLocationCode;
  private String nextLocationName;
  private List<ZoomBoxDetailsDto> boxes;
  private Boolean isLiquidHandlingApplicable;
  private Boolean isHazardousMaterialApplicable;

  public void setCurrentLocationPlanStatus(String currentLocationPlanStatus){
    // Converts the enum name text; an unknown name throws IllegalArgumentException and null throws
    // NullPointerException.
    this.currentLocationPlanStatus = ZoomConsignmentLocationStatus.valueOf(currentLocationPlanStatus);
  }

  // Orders by CPB category at the current location; a missing category sorts first.
  @Override
  public int compareTo(ZoomConsignmentDetailsDto c) {
    if(getCpbCategoryAtCurrentLocation() == null && c.getCpbCategoryAtCurrentLocation() == null) return 0;
    if(getCpbCategoryAtCurrentLocation() == null) return -1;
    if(c.getCpbCategoryAtCurrentLocation() == null) return 1;
    // With both categories present this is plain lexicographic String order, so "A1" sorts before
    // "B2".
    return getCpbCategoryAtCurrentLocation().compareTo(c.getCpbCategoryAtCurrentLocation());
  }

  @Override
  public boolean equals(Object obj) {
    // Two records with null categories and the same cnote are equal, because compareTo returns 0
    // for two nulls.
    return ((obj instanceof ZoomConsignmentDetailsDto)
      && compareTo((ZoomConsignmentDetailsDto)obj) == 0
      && Objects.equals(cnote, ((ZoomConsignmentDetailsDto)obj).cnote));
  }

  @Override
  public int hashCode() {
    // A null category becomes the text "null" in the concatenation, so a null category with cnote
    // "C1" hashes "nullC1".
    return (getCpbCategoryAtCurrentLocation() + cnote).hashCode();
  }
}
