/*
 * Carries a consignment's payment mode, tied to it through consignmentId. Lombok supplies
 * accessors, equals/hashCode, a builder and both constructors, and the class is Serializable.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.enums.ZoomPaymentMode;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class PaymentDetailsQcDto implements Serializable {

  private Long id;
  private Long consignmentId;
  private ZoomPaymentMode paymentMode;
}
