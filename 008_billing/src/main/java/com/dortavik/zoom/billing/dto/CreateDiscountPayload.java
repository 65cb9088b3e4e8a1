/*
 * Discount creation message that adds book id, discount log id, amount and service type to the
 * base message; Lombok's toString prints only these four fields, not inherited ones.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class CreateDiscountPayload extends BaseMessage {
  private Long cnBookId;
  private Long discountLogId;
  private BigDecimal discountAmount;
  private String serviceType;
}
