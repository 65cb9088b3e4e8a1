/*
 * Pairs a consignment note with its charged weight; both stay null until set or supplied through
 * the builder.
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
public class ConsignmentChargedWeightDTO {

	@Getter
	@Setter
	private String cnote;

	@Getter
	@Setter
	private BigDecimal chargedWeight;

}
