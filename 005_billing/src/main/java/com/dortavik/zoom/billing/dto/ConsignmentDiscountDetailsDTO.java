/*
 * Describes one discount on a consignment: its name and codes, type, amount, validity bounds,
 * priority and action feature code, with the old and new lane rates.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ConsignmentDiscountDetailsDTO {
	
	@Getter
	@Setter
	private String discountName;
	
	@Getter
	@Setter
	private String discountCode;
	
	@Getter
	@Setter
	private DiscountType discountType;
	
	@Getter
	@Setter
	private String discountConditionCode;
	
	@Getter
	@Setter
	private BigDecimal discountAmount;
	
	@Getter
	@Setter
	private Long validFrom;
	
	@Getter
	@Setter
	private Long validTo;
	
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and callers must handle
	 * the unset case.
	 */
	@Getter
	@Setter
	private Boolean calculatedSeparately;
	
	@Getter
	@Setter
	private BigDecimal oldLaneRate;
	
	@Getter
	@Setter
	private BigDecimal newLaneRate;
	
	@Getter
	@Setter
	private Integer priority;
	
	@Getter
	@Setter
	private String discountActionFeatureCode;
}
