/*
 * Pairs an id and cnote with a BillingReadinessStatus and remarks; Lombok @Data adds accessors,
 * equals, hashCode and toString, alongside a builder and constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.BillingReadinessStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BillingReadinessDto {

	private Long id;
	private String cnote;
	private BillingReadinessStatus readinessStatus;
	private String remarks;

}
