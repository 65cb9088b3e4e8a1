/*
 * Lombok DTO with a builder, holding two string identifiers for an Amazon purchase order.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.amazon;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Amazon purchase-order fields of a consignment.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AmazonPoCustomFieldsDto {

  private String poNumber;

  /**
   * Kept as a string, like the PO number.
   */
  private String appointmentId;
}
