/*
 * Pickup and delivery floor numbers as primitive longs, starting at zero.
 */
package com.dortavik.zoom.common.dto;

import lombok.Data;

@Data
public class CnAddressVasDetailsDto {
  private long pickupFloorNumber = 0L;
  private long deliveryFloorNumber = 0L;
}
