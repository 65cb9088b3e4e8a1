/*
 * Carries the inputs for a cess lookup on one consignment: client code, both GSTINs and the
 * pre-tax and post-tax amounts.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ConsignmentCessCriteriaDTO {
	@Getter
	@Setter
	private String clientCode;
	
	@Getter
	@Setter
	private String dortavikGstin;
	
	@Getter
	@Setter
	private String clientGstin;
	
	@Getter
	@Setter
	private BigDecimal preTaxAmount;
	
	@Getter
	@Setter
	private BigDecimal postTaxAmount;
}
