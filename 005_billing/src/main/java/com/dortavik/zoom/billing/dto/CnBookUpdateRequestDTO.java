/*
 * Carries the client address hash, mailing address hash and lane code for a consignment book
 * update, with Lombok-generated accessors, builder and toString.
 */
package com.dortavik.zoom.billing.dto;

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
@NoArgsConstructor
@AllArgsConstructor
public class CnBookUpdateRequestDTO {
    private String clientAddressHash;
    private String mailingAddressHash;
    private String laneCode;
}
