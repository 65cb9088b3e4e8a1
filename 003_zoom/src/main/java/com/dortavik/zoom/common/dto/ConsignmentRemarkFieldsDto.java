/*
 * Holds the charge, tax, discount and TDS figures of a consignment remark as plain mutable fields
 * with no logic of its own, and Lombok generates the accessors, toString, builder and both
 * constructors.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.ConsignmentChargeBasisType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-args constructor takes fields in declaration order, so adding or reordering fields
 * changes its parameter list, and the builder leaves any unset field null.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentRemarkFieldsDto {
  /**
   * Every numeric field is a wrapper, so an unset value is null and unboxing it into a primitive
   * throws NullPointerException.
   */
  private Double chargedWeight;
  private Double ratePerKg;
  private Double basicFreight;
  private Double greenTax;
  private Double fov;
  private Double wayBillCharge;
  private Double specialDeliveryCharges;
  private Double hardCopyPodCharges;
  private Double octroi;
  private Double fsc;
  private Double surcharge;
  private Double odaCharge;
  private Double demurageRate;
  private Double serviceTax;
  private Double cess;
  private Double eduCess;
  private Double fod;
  private Double totalAmount;
  private Double otherCharges;
  private Double codDod;
  private Double handlingCharges;
  private String tanNumber;
  private ConsignmentChargeBasisType chargeBasis;
  private Double conversionFactor;

  private Double sgst;
  private Double cgst;
  private Double igst;
  private Double ugst;
  private String stateCode;
  private String address;
  private String gstin;
  private Boolean registered;
  
  private String couponCode;
  private String discountType;
  private Double discountValue;
  private Double minimumBilling;
  private Double discountAmount;
  private Double amountLeftAfterDiscount;
  private Double sgstAmount;
  private Double cgstAmount;
  private Double igstAmount;
  private Double ugstAmount;
  private Double roundoffAmount;
  /**
   * These three amounts are Long and hold only whole numbers, unlike the Double amounts around
   * them.
   */
  private Long finalAmountWithoutTds;
  private Double tdsPercent;
  private Long tdsAmount;
  private Double tdsRoundoffAmount;
  private Long finalAmountWithTds;
  private Double fscPercent;
  private Double fovComponent;
  private Double vasCharges;
}
