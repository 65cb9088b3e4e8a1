/*
 * Holds the payment mode and retail type of one consignment, nested inside the QC details and able
 * to be serialized.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomPaymentMode;
import com.dortavik.zoom.billing.enums.RetailType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code use all four fields, so two instances match only when the id also
 * matches.
 */
@EqualsAndHashCode
@Setter
@Getter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PaymentDetailsQcDto implements Serializable {

  private Long id;
  private Long consignmentId;
  private ZoomPaymentMode paymentMode;
  private RetailType retailType;

}
