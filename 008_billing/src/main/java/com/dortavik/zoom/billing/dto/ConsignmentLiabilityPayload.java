/*
 * Pairs a consignment note with its liability enum value; Lombok supplies getters, setters, empty
 * and all-field constructors, and a builder.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentLiability;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Builder
public class ConsignmentLiabilityPayload {
  private String cnote;
  private ConsignmentLiability consignmentLiability;
}
