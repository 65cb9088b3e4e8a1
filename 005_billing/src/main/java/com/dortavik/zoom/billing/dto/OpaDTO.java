/*
 * Carries OPA charge inputs keyed on the pickup pincode, extending the consignment-charge base;
 * its builder, like OdaDTO's, cannot set inherited fields.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import java.math.BigDecimal;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OpaDTO extends AbstractConsignmentChargeDTO {

  private String pickupPincode;

  /**
   * Maps a pincode to its amount; left null, not empty, when unset.
   */
  private Map<String, BigDecimal> exceptionalPincodes;

  private String opaType;

  private String category;

  private Integer chargeBucket;

  private BigDecimal slabFrom;

  private BigDecimal slabTo;

}
