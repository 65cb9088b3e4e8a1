/*
 * Mutable string record pairing the old and new diesel rate, Fsc charge and total charge for one
 * consignment.
 */
package com.dortavik.zoom.billing.dto;

import lombok.Data;

@Data
public class FscRecalculationLog {
  private String consignmentBookId;
  private String cnote;
  private String contractCode;
  private String oldBillingDieselRate;
  private String newBillingDieselRate;
  private String oldFscCharge;
  private String newFscCharge;
  private String oldTotalCharge;
  private String newTotalCharge;
}
