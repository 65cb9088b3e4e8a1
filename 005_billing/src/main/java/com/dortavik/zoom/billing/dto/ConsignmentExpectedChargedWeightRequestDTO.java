/*
 * Holds the inputs for working out one consignment's expected charged weight: client, service type
 * and category, origin and destination branch and PC codes, booking time, movement type, actual
 * weight, volume and box count. Lombok supplies the builder, accessors, both constructors and
 * toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;

import java.math.BigDecimal;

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
public class ConsignmentExpectedChargedWeightRequestDTO {
  private String clientCode;

  private ServiceType serviceType;

  private ServiceCategory serviceCategory;

  private String fromBranchCode;

  private String toBranchCode;

  private String fromPcCode;

  private String toPcCode;

  /**
   * This is a boxed Long, so a booking time that is never set stays null rather than zero.
   */
  private Long bookingTimestamp;

  private CNMovementType cnMovementType;

  private BigDecimal actualWeight;

  private BigDecimal volume;

  private Integer boxes;
}
