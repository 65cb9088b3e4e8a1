/*
 * Lombok @Data holder pairing a code with an expiry timestamp, filled through setters.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import lombok.Data;

@Data
public class RetailSpotDiscountUpdateDto {

	private String code;
	private Long expiryTimestamp;

}
