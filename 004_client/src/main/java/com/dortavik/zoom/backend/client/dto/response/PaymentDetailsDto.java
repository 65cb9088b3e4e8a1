/*
 * Lombok DTO carrying a consignment's payment data; boxed fields stay null when unset.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomPaymentMode;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Payment details of a consignment: mode, type and the charges that make up the amount.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PaymentDetailsDto {

  private Long id;

  /**
   * Links back to the consignment both by this id and by the cnote below.
   */
  private Long consignmentId;

  private String cnote;

  private String paymentType;

  private ZoomPaymentMode paymentMode;

  private String paymentStatus;

  private Double baseFreight;

  private Double fuelSurcharges;

  private Double otherCharges;

  private Double actualPayableAmount;

  /**
   * A free-form string-to-string split of charges, kept alongside the typed charge fields above.
   */
  private Map<String, String> chargeSplit;
}
