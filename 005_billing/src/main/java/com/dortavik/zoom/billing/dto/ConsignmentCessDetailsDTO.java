/*
 * Holds one cess line for a consignment: its type, display name, percentage and amount, each null
 * until set or built.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentCessDetailsDTO {
	
	@Getter
	@Setter
	private String cessType;
	
	@Getter
	@Setter
	private String displayName;
	
	@Getter
	@Setter
	private BigDecimal cessPercentage;
	
	@Getter
	@Setter
	private BigDecimal amount;
}
