/*
 * Turns the floor options enum into display-name and floor-number pairs, built once into a shared
 * static list when the class is first initialized.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.FloorOptionsForPickupAndDelivery;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class FloorOptionsForPickupAndDeliveryDto implements Serializable{

  private final String displayName;
  private final Long floorNumber;

  /**
   * Holds one entry per enum constant in declaration order, using the constant's name() as the
   * display name and its getFloorNumber() as the floor number.
   */
  public static final List<FloorOptionsForPickupAndDeliveryDto>
      FLOOR_OPTIONS_FOR_PICKUP_AND_DELIVERY_DTO_LIST = Arrays.stream(FloorOptionsForPickupAndDelivery.values())
      .map(floorOptionsForPickupAndDelivery ->
          new FloorOptionsForPickupAndDeliveryDto(floorOptionsForPickupAndDelivery.name(),
              floorOptionsForPickupAndDelivery.getFloorNumber())).collect(Collectors.toList());

  public String getDisplayName() {
    return displayName;
  }

  public Long getFloorNumber() {
    return floorNumber;
  }

  public FloorOptionsForPickupAndDeliveryDto(String displayName, Long floorNumber) {
    this.displayName = displayName;
    this.floorNumber = floorNumber;
  }
}
