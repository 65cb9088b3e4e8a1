/*
 * Holds one micro-market's codes, name, minimum charges, maximum discount, validity window and
 * status as a mutable Lombok bean.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Setter
@Getter
public class MicroMarketDTO {
  private String code;

  private String zoomMMCode;

  private String name;

  /**
   * Amounts not set through the builder or setters stay null, not zero, so readers must check for
   * null.
   */
  private BigDecimal minimumFsc;

  private BigDecimal minimumFov;

  private BigDecimal minimumProcessingCharge;

  private BigDecimal minimumCft;

  private BigDecimal maximumDiscount;

  private Long effectiveDate;

  private Long expiryDate;

  private String status;
}
