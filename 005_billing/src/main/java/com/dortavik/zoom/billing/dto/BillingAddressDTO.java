/*
 * Carries a client address together with its address hash and billing state, both held as plain
 * strings; Lombok generates the getters, setters, builder and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BillingAddressDTO {

	private String addressHash;

	private ClientDTO.ClientAddressDTO address;

	private String billingState;

}
