/*
 * Holds one party's address for an invoice request. Lombok adds accessors, a builder and
 * constructors, and the annotations apply only when a Bean Validation validator runs.
 */
package com.dortavik.einvoicing.bridge.client.dto.request.invoice;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class AddressDTO {

	/**
	 * Must match the whole value: two digits, five letters, four digits, one letter, then three or
	 * four letters or digits, 15 or 16 characters in all.
	 */
	@NotBlank
	@Pattern(regexp = "\\d{2}[a-zA-Z]{5}\\d{4}[a-zA-Z]{1}[a-zA-Z\\d]{3,4}")
	private String gstin;

	@Size(min = 3, max = 100)
	private String legalName;

	@NotBlank
	@Size(min = 3, max = 100)
	private String address;

	@NotBlank
	@Size(min = 3, max = 60)
	private String cityName;

	/**
	 The short code in INDIA for pin code
	 */
	@NotBlank
	@Pattern(regexp = "^[1-9][0-9]{5}$")
	private String pinCode;

	/**
	 ISO code following ISO 3166-2
	 */
	@NotBlank
	@Pattern(regexp = "IN-[A-Z]{2}")
	private String stateIsoCode;

	@Pattern(regexp = "IN-[A-Z]{2}")
	private String placeOfSupplyIsoCode;
}
