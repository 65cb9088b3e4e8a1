/*
 * Describes one client's charge basis and factor within an organization; Lombok supplies
 * accessors, a builder, toString, and both an all-arguments and a no-arguments constructor.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.ClientChargeBasisType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class FinanceClientDTO {
	Long clientId;
	String clientCode;
	Long organizationId;
	ClientChargeBasisType chargeBasis;
	Double factor;
}
