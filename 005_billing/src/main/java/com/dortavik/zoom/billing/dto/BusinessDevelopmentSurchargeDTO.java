/*
 * Consignment charge DTO adding one surcharge flag, with a Lombok builder, accessors, both
 * constructors and toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class BusinessDevelopmentSurchargeDTO extends AbstractConsignmentChargeDTO {
  /**
   * Boxed Boolean, so it can be null when it is never set.
   */
  private Boolean bdSurchargeApplicable;
}
