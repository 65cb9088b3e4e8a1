/*
 * Lombok DTO with a builder; the floor number goes with the floor delivery flag.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.vas;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Address value-added services of a consignment.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ConsignmentAddressVasDto {

  private Boolean floorDelivery;

  /**
   * Boxed Long, so it stays null when no floor is set.
   */
  private Long floorNumber;
}
