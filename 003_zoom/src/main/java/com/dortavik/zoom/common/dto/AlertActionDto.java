/*
 * Carries one action taken on an alert, with Lombok generating accessors, equals/hashCode,
 * toString, a builder and both constructors, and natural ordering by creation time.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.SnoozeCategory;
import com.dortavik.zoom.common.enums.ZoomTripType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality compares every field, while ordering uses only createdAt, so two unequal actions can
 * compare as 0.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class AlertActionDto implements Comparable<AlertActionDto> {
  private String reason;
  private String situation;
  private String remarks;
  private SnoozeCategory snoozeCategory;
  private ZoomTripType tripType;
  private Long tripId;
  private CPBCategory cpbCategory;
  private ConsignmentStatus consignmentStatus;
  /**
   * Being a primitive, this defaults to 0 rather than null, whether built or constructed.
   */
  private int wasAutoPlanned;
  private Boolean vehicleFull;
  private Long createdAt;
  private Long createdById;
  // Defaults to true for the no-args constructor only; the builder leaves it null unless set
  private Boolean isDisplayed = true;

  private Long rescheduledDeliveryDateTime;
  private String personName;
  private String personNumber;

  private String actionBy;

  private String documentUrlAttachedFromCE;
  private String documentNameFromCE;

  // Orders actions by creation time
  @Override
  public int compareTo(AlertActionDto o) {
    // Both createdAt values must be non-null or this throws NullPointerException; ascending, so
    // 100 sorts before 200.
    return this.getCreatedAt().compareTo(o.getCreatedAt());
  }
}
