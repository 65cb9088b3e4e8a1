/*
 * Pairs a client's and an organization's charge basis and factor, with Lombok-generated getters
 * and setters.
 */
package com.dortavik.zoom.common.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FinanceChargeDTO {
	Long organizationId;
	Long clientId;

	String client_chargeBasis;
	Double client_factor;

	String organization_chargeBasis;
	Double organization_factor;
}
