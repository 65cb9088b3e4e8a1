/*
 * Holds four GST percentage rates alongside a cnBookId, as a mutable Lombok bean with builder and
 * no-arg and all-args constructors.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FranchiseMISDetailsDTO {

	private String cnBookId;
	private BigDecimal igstPercent;
	private BigDecimal sgstPercent;
	private BigDecimal cgstPercent;
	private BigDecimal ugstPercent;
}
