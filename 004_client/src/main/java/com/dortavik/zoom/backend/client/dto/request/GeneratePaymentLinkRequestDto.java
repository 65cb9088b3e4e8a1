/*
 * Holds the consignment id for a payment-link request; Lombok supplies the builder, both
 * constructors, getters and setters.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@JsonIgnoreProperties
public class GeneratePaymentLinkRequestDto {

  Long consignmentId;

}
