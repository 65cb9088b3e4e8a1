/*
 * Plain data holder for one instance: an address, location and activity kinds, a receipt URL and
 * two amounts, with Lombok-generated accessors, equality, a builder and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.UWMActivityType;
import com.dortavik.zoom.billing.enums.UWMLocationType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UWMInstancePayload {
  private String addressDetail;
  private UWMLocationType locationType;
  private UWMActivityType activityType;
  private String receiptURL;
  /**
   * BigDecimal keeps these decimal amounts exact, without the rounding of binary floating point.
   */
  private BigDecimal chargeForCN;
  private BigDecimal totalReceiptAmount;

}
