/*
 * Lombok DTO with a builder; a liability is a type string plus an amount.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Liability terms of a consignment.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ConsignmentLiabilityDto {

  private String liabilityType;

  /**
   * Boxed Double, so it is null when no amount is set.
   */
  private Double liabilityAmount;
}
