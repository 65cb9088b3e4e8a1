/*
 * Carries the inputs for a consignment charge based on liability, customer invoice value and
 * fragility, as a mutable Lombok bean with builder and constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FOV.FragilityValue;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's builder, all-args constructor and toString see only the fields declared here, not those
 * inherited from AbstractConsignmentChargeDTO, so inherited values must be set through setters
 * after building.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FovDTO extends AbstractConsignmentChargeDTO {

  private ConsignmentLiability contractLiability;

  private ConsignmentLiability consignmentLiability;

  private ConsignmentLiability finalConsignmentLiability;

  private BigDecimal customerInvoiceValue;

  private String customerInvoiceNumber;

  private Boolean isFragile;

  private Boolean addressExcludedForPolicy;

  private FragilityValue fragilityValue;

  private BigDecimal chargePerUnitFragile;

  private BigDecimal minimumChargeFragile;

  private BigDecimal maximumChargeFragile;
}
