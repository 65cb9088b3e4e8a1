/*
 * Holds GST amounts for one consignment booking as a BaseMessage subtype. There are igst, cgst,
 * ugst and sgst values in a "from" set and a "to" set.
 */
package com.dortavik.zoom.billing.dto;

import static java.math.BigDecimal.ZERO;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@ToString
@NoArgsConstructor
public class FranchiseConsignmentGstPayload extends BaseMessage {

  private String cnBookId;
  private String clientRequestId;
  /**
   * All eight amounts default to ZERO. The all-args constructor then overwrites them with its
   * arguments, including any nulls.
   */
  private BigDecimal igstAmountFrom = ZERO;
  private BigDecimal cgstAmountFrom = ZERO;
  private BigDecimal ugstAmountFrom = ZERO;
  private BigDecimal sgstAmountFrom = ZERO;
  private BigDecimal igstAmountTo = ZERO;
  private BigDecimal cgstAmountTo = ZERO;
  private BigDecimal ugstAmountTo = ZERO;
  private BigDecimal sgstAmountTo = ZERO;

}
