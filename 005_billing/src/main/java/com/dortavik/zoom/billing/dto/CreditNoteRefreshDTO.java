/*
 * Reports the result of refreshing credit notes for one cnote: any deps adjustment amount and
 * comment, the matching credit note numbers, the billing status, and a message.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreditNoteRefreshDTO {
  private String cnote;

  private BigDecimal depsAdjustmentAmount;

  private String depsComment;

  private List<String> creditNoteNumbers;

  private String billingStatus;

  /**
   * These flags are primitives, so they default to false in both builder and no-argument
   * construction.
   */
  private boolean depsAdjustmentFound;

  private boolean creditNoteFound;

  private String message;
}
