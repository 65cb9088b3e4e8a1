/*
 * Carries a base diesel rate with its timestamp, a billing diesel rate, and a list of missing
 * diesel rates.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class FscDieselRatesDTO {

  /**
   * These fields have no access modifier, so code in the same package can reach them directly,
   * besides through the Lombok accessors.
   */
  BigDecimal baseDieselRate;
  Long baseDieselRateTimestamp;
  BigDecimal billingDieselRate;
  List<DieselRateDTO> missingDieselRates;

}
