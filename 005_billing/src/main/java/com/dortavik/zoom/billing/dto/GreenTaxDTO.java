/*
 * Holds the green tax inputs for one consignment charge: the activity basis, the applicable,
 * pickup and delivery cities, and an extra amount.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class GreenTaxDTO extends AbstractConsignmentChargeDTO {
  private PickupDeliveryActivityBasis applicabilityType;
  private GreenTaxApplicableCity applicableCity;

  private GreenTaxApplicableCity pickupCity;
  private GreenTaxApplicableCity deliveryCity;

  private BigDecimal additionalCharges = BigDecimal.ZERO;
}
