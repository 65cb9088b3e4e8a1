/*
 * Lombok data holder for a short view of a retail spot discount: the annotations generate
 * accessors, equals/hashCode, a builder and both constructors, and FieldDefaults makes every field
 * private.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class RetailSpotDiscountLiteDto {

	String code;
	String name;
	RetailDiscountType retailDiscountType;
	Long effectiveDate;
	Long expiryDate;
	/**
	 * The setter and builder store the given list reference as is, so later changes by the caller
	 * show through.
	 */
	List<String> ouCodes;
	String createdBy;
	Long createdAt;
}
