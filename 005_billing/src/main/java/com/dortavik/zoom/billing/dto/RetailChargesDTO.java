/*
 * Carries one consignment's retail charge breakdown as a mutable bean: freight inputs and rates,
 * surcharges and delivery charges, cess lines, discount terms, GST and TDS amounts, the final
 * totals, and a nested record of the contract used. Lombok supplies the accessors, toString and an
 * all-arguments constructor. The hand-written no-argument constructor zeroes only the running
 * totals, the tax and discount amounts, and other charges.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;
import com.dortavik.zoom.billing.enums.ZoomChargeBasis;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok all-arguments constructor takes one parameter per field in declaration order, so
 * inserting or reordering a field changes its signature, and it does not apply the zero defaults
 * set by the no-argument constructor.
 */
@Getter
@Setter
@AllArgsConstructor
@ToString
public class RetailChargesDTO {

  private String cnote;
  /**
   * Null in both constructors unless it is passed to the all-arguments one; it is otherwise filled
   * through its setter.
   */
  private ContractMetadata contractMetadata;

  // basic freight
  private BigDecimal fuelSurchargePercent;
  private BigDecimal fovPercent;
  private BigDecimal chargedWeight;
  private BigDecimal ratePerKg;
  private BigDecimal basicFreight;
  private BigDecimal cft;
  private BigDecimal greenTax;
  private BigDecimal fov;
  private BigDecimal wayBillCharge;
  private BigDecimal hardCopyPodCharges;

  // other charges
  private BigDecimal fuelSurcharge;
  private BigDecimal odaCharge;
  private BigDecimal fod;
  private BigDecimal codDod;
  private BigDecimal handlingCharges;
  private BigDecimal sundayDeliveryCharges;
  private BigDecimal mallDeliveryCharges;
  private BigDecimal appointmentDeliveryCharges;
  private BigDecimal canteenDeliveryCharges;
  private BigDecimal higherFloorCharges;
  private BigDecimal railwayDeliveryCharges;
  private BigDecimal sezDeliveryCharges;
  private BigDecimal governmentCompoundDeliveryCharges;
  private BigDecimal deliveryReattemptCharges;
  private BigDecimal daccCharges;
  private BigDecimal demurrageCharges;
  private BigDecimal liquidHandling;
  private BigDecimal hazardousHandling;
  private BigDecimal metroCongestion;
  private BigDecimal opaCharge;
  private BigDecimal hardRegionVayuCharges;
  private BigDecimal specialZoneCharges;
  private BigDecimal infrastructureDevelopmentCharges;
  private BigDecimal bdSurcharge;
  private BigDecimal unionWaraiMathadiCharge;
  private BigDecimal dedicatedVehicleCharge;
  private BigDecimal materialHandlingEquipmentCharge;
  private BigDecimal premiumCharges;
  private BigDecimal adjustmentCharges;
  private BigDecimal roundOffVasCharge;

  // cess
  private BigDecimal totalCess;
  /**
   * The per-consignment cess lines are held alongside totalCess; this class does not derive either
   * one from the other.
   */
  private List<ConsignmentCessDetailsDTO> consignmentCessDetails;

  // discount charges
  private String discountCode;
  private DiscountCriteria discountCriteria;
  private DiscountType discountType;
  private String discountRemarks;
  private BigDecimal discountValue;
  private BigDecimal discountFloorAmount;
  private BigDecimal totalAmountWithoutDiscount;
  private BigDecimal discountAmount;
  private BigDecimal totalAmountWithDiscount;

  private String tan;
  /**
   * The GST percentages are not defaulted and stay null after the no-argument constructor, whereas
   * the matching amounts below start at zero.
   */
  private BigDecimal sgstPercent;
  private BigDecimal cgstPercent;
  private BigDecimal igstPercent;
  private BigDecimal ugstPercent;

  private BigDecimal sgst;
  private BigDecimal cgst;
  private BigDecimal igst;
  private BigDecimal ugst;

  /**
   * tdsPercent is the only percentage that the no-argument constructor sets, to zero.
   */
  private BigDecimal tdsPercent;
  private BigDecimal tdsAmount;
  private BigDecimal tdsRoundOffAmount;
  private BigDecimal totalAmountWithoutTds;

  private BigDecimal totalAmount;
  private BigDecimal totalRoundOffAmount;

  private ZoomChargeBasis zoomChargeBasis;
  private BigDecimal otherCharges;

  /**
   * Sets fourteen fields to BigDecimal.ZERO; every other charge, rate, percentage, the cess list
   * and the contract metadata start null, so readers of a freshly built instance must treat those
   * as unset rather than zero.
   */
  public RetailChargesDTO() {
    this.totalRoundOffAmount = BigDecimal.ZERO;
    this.totalAmount = BigDecimal.ZERO;
    this.totalAmountWithoutTds = BigDecimal.ZERO;
    this.tdsRoundOffAmount = BigDecimal.ZERO;
    this.tdsAmount = BigDecimal.ZERO;
    this.tdsPercent = BigDecimal.ZERO;
    this.ugst = BigDecimal.ZERO;
    this.igst = BigDecimal.ZERO;
    this.cgst = BigDecimal.ZERO;
    this.sgst = BigDecimal.ZERO;
    this.totalAmountWithDiscount = BigDecimal.ZERO;
    this.discountAmount = BigDecimal.ZERO;
    this.totalAmountWithoutDiscount = BigDecimal.ZERO;
    this.otherCharges = BigDecimal.ZERO;
  }

  /**
   * The contract a retail consignment was priced on, with the retail type and consignor code read
   * from the contract's reference and the consignment's micro market.
   */
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  public static class ContractMetadata {
    private String contractCode;
    private String zoomRetailType;
    private String consignorCode;
    private String zoomMmCode;
  }
}
