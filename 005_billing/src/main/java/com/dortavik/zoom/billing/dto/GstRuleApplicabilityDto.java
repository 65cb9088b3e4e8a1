/*
 * Holds one Gst rule's applicability by state and address hash, and whether matching invoices are
 * split out or grouped by a field value.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class GstRuleApplicabilityDto {
  private String id;
  private String gstApplicability;
  private String state;
  private String addressHash;
  private String ruleCode;
  /**
   * Primitive flag, so it is false unless set.
   */
  private boolean segregateInvoice;
  private boolean groupInvoice;
  private String invoiceGroupBy;
  private String invoiceGroupByValue;
}
