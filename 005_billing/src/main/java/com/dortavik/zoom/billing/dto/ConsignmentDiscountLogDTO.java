/*
 * Records one discount entry in a consignment's change log: booking id, discount codes and type,
 * amount, a ChangeLogStatus and remarks.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentDiscountLogDTO {
	
	@Getter
	@Setter
	private Long id;
	
	@Getter
	@Setter
	private Long cnBookId;
	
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
	private ChangeLogStatus status;
	
	/**
	 * This is a primitive boolean, so it is false when not supplied; Lombok names its accessors
	 * isNeutralized() and setNeutralized().
	 */
	@Getter
	@Setter
	private boolean isNeutralized;
	
	@Getter
	@Setter
	private String remarks;
}
