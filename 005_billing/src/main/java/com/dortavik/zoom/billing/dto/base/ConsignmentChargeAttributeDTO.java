/*
 * Abstract data holder for a consignment's charge figures, keyed by cnBookId, with no calculation
 * logic; Lombok generates accessors, equals, hashCode, toString, a no-argument constructor and one
 * taking every field in declared order.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public abstract class ConsignmentChargeAttributeDTO {
  private Long cnBookId;
  private ChargeBasis chargeBasis;
  private BigDecimal chargePerUnit;
  private BigDecimal calculatedCharge;
  private BigDecimal minimumCharge;
  private BigDecimal maximumCharge;
  private BigDecimal total;
}
