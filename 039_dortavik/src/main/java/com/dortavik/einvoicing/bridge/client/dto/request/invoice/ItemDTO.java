/*
 * Holds one invoice line's price, tax rate and tax amounts, with Lombok accessors, a builder and
 * constructors; the annotations apply only when a validator runs.
 */
package com.dortavik.einvoicing.bridge.client.dto.request.invoice;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ItemDTO {

	@Size(min = 3, max = 100)
	private String serialNumber;

	/**
	 * Only the length is checked, so letters pass as long as there are 4 to 8 characters.
	 */
	@NotBlank
	@Size(min = 4, max = 8)
	private String hsnCode;

	@PositiveOrZero
	@NotNull
	private BigDecimal unitPrice;

	@PositiveOrZero
	@NotNull
	private BigDecimal gstRate;

	@PositiveOrZero
	private BigDecimal igstAmount;

	@PositiveOrZero
	private BigDecimal cgstAmount;

	@PositiveOrZero
	private BigDecimal sgstAmount;

	@PositiveOrZero
	@NotNull
	private BigDecimal taxableAmount;

	@PositiveOrZero
	@NotNull
	private BigDecimal finalAmount;

	@PositiveOrZero
	@NotNull
	private BigDecimal amount;
}
