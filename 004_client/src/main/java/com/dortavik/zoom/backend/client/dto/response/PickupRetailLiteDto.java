/*
 * Lombok DTO holding a subset of PickupDto's fields, returned in lists by getActivePickups.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A pickup in the short form the retail app lists.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PickupRetailLiteDto {

  private Long id;

  private Long clientAddressId;

  /**
   * Status is a plain string, matching the pickupStatusList filter of getActivePickups.
   */
  private String pickupStatus;

  private String pickupTimeSlot;

  private String displayName;

  private String pincode;

  private Integer numberOfBoxes;
}
