/*
 * Holds GST amounts for one invoice number in four components plus a total; the total is stored as
 * set, not computed here.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FranchiseGstDTO {

  private String invoiceNumber;
  private BigDecimal cgst;
  private BigDecimal ugst;
  private BigDecimal igst;
  private BigDecimal sgst;
  private BigDecimal total;

}
