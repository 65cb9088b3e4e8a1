/*
 * Computes and stores the handling charge for one consignment under a contract, as a persisted,
 * audited record. The charge has three parts: a weight or box based charge, an over-dimensional
 * cargo (ODC) charge and an invoice value charge. calculate first clears the previous results with
 * resetFields, then copies rates and bounds from the contract through setValuesFromContract, and
 * then works out each part. Each part may be limited by its own minimum and maximum, and the total
 * is the largest of the three, not their sum.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.WeightType;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "handling_charges")
@Auditable
@Getter
@Setter
@AllArgsConstructor
@ToString
@Builder
@NoArgsConstructor
public class HandlingCharges extends ValueAddedServiceCharge {

  /**
   * Selects both the contract rates that get copied and the formula used for the main charge.
   * calculate switches on it, so a null basis from the contract throws NullPointerException.
   */
  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  /**
   * When ACTUAL, the main charge uses the actual weight; any other value, including null, uses the
   * final charged weight.
   */
  @Column(name = "weight_type")
  @Enumerated(EnumType.STRING)
  private WeightType weightType;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  /**
   * Bounds of the matched slab, kept only as a record; the calculation never reads them.
   */
  @Column(name = "slab_from")
  private BigDecimal slabFrom;

  @Column(name = "slab_to")
  private BigDecimal slabTo;

  /**
   * Main charge before its minimum and maximum are applied; the limited result goes into
   * weightHandlingCharge.
   */
  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @Column(name = "odc_charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis odcChargeBasis;

  @Column(name = "odc_charge_per_unit")
  private BigDecimal odcChargePerUnit;

  @Column(name = "odc_actual_weight")
  private BigDecimal odcActualWeight;

  @Column(name = "odc_boxes")
  private Integer odcBoxes;

  @Column(name = "odc_minimum_charge")
  private BigDecimal odcMinimumCharge;

  @Column(name = "odc_maximum_charge")
  private BigDecimal odcMaximumCharge;

  @Column(name = "odc_calculated_charge")
  private BigDecimal odcCalculatedCharge;

  @Column(name = "value_charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis valueChargeBasis;

  /**
   * Percentage of the customer invoice value, so 2 means 2 percent.
   */
  @Column(name = "value_charge_percentage_invoice")
  private BigDecimal valueChargePercentageInvoice;

  /**
   * Invoice value per kg that must be strictly exceeded before any value charge is made.
   */
  @Column(name = "value_charge_cutoff")
  private BigDecimal valueChargeCutoff;

  @Column(name = "value_minimum_charge")
  private BigDecimal valueMinimumCharge;

  @Column(name = "value_maximum_charge")
  private BigDecimal valueMaximumCharge;

  @Column(name = "value_calculated_charge")
  private BigDecimal valueCalculatedCharge;

  @Column(name = "value_handling_charge")
  private BigDecimal valueHandlingCharge;

  @Column(name = "weight_handling_charge")
  private BigDecimal weightHandlingCharge;

  @Column(name = "odc_handling_charge")
  private BigDecimal odcHandlingCharge;

  public void calculate(ConsignmentDTO consignment, ContractDetailsDTO contract,
      BasicFreightDTO basicFreight) {
    resetFields();
    // Must follow resetFields, because each basis writes only some fields and the rest must not
    // carry over from an earlier calculation.
    this.setValuesFromContract(contract, basicFreight, consignment);
    BigDecimal relevantWeight =
        WeightType.ACTUAL.equals(this.weightType) ? basicFreight.getActualWeight()
            : basicFreight.getFinalChargedWeight();
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.calculatedCharge = this.chargePerUnit;
        break;
      case FLAT_RATE_PER_KG:
      case RATE_PER_KG_PER_BOX_SLABS:
        // For per-kg-per-box slabs the slab is picked by weight per box, but the rate is applied
        // to the whole weight: 100 kg in 4 boxes picks the 25 kg slab, and a rate of 2 gives 200.
        this.calculatedCharge = this.chargePerUnit.multiply(relevantWeight);
        break;
      case RATE_PER_BOX:
      case RATE_PER_BOX_SLABS:
        this.calculatedCharge =
            this.chargePerUnit.multiply(BigDecimal.valueOf(basicFreight.getBoxes()));
        break;
      case RATE_PER_KG_SLABS:
        this.calculatedCharge = this.chargePerUnit.multiply(relevantWeight);
        break;
      case NOT_APPLICABLE:
        this.calculatedCharge = BigDecimal.ZERO;
        break;
    }
    // Covers bases this switch does not list, where calculatedCharge is still null after the
    // reset.
    this.calculatedCharge = CommonUtils.getNonNullAmount(this.calculatedCharge);

    // ODC
    this.odcActualWeight = CommonUtils.getNonNullAmount(consignment.getOdcActualWeight());
    this.odcBoxes = consignment.getOdcBoxes() == null ? 0 : consignment.getOdcBoxes();
    boolean odcApplicable = false;
    boolean valueApplicable = false;
    switch (this.odcChargeBasis) {
      case FLAT_RATE_PER_KG:
        this.odcCalculatedCharge = this.odcChargePerUnit.multiply(this.odcActualWeight);
        // ODC counts as applicable only with positive ODC weight or boxes. Otherwise its minimum
        // and maximum are skipped and the raw amount passes through unchanged.
        odcApplicable = this.odcActualWeight.compareTo(BigDecimal.ZERO) > 0;
        break;
      case RATE_PER_BOX:
        this.odcCalculatedCharge = this.odcChargePerUnit
            .multiply(BigDecimal.valueOf(this.odcBoxes.intValue()));
        odcApplicable = this.odcBoxes > 0;
        break;
      case NOT_APPLICABLE:
        this.odcCalculatedCharge = BigDecimal.ZERO;
        break;
    }

    // Value charges
    switch (this.valueChargeBasis) {
      case PERCENTAGE:
        // The actual weight must be non-zero here, since BigDecimal.divide throws
        // ArithmeticException on a zero divisor.
        BigDecimal invoiceValuePerKg =
            CommonUtils.getNonNullAmount(consignment.getCustomerInvoiceValue()).divide(
                basicFreight.getActualWeight(),
                MathContext.DECIMAL64);
        // Example: an invoice of 50000 over 100 kg is 500 per kg; with a cutoff of 300 this
        // applies, and 2 percent gives 1000.
        valueApplicable = invoiceValuePerKg.compareTo(this.valueChargeCutoff) > 0;
        this.valueCalculatedCharge = valueApplicable ?
            this.valueChargePercentageInvoice.multiply(
                CommonUtils.getNonNullAmount(consignment.getCustomerInvoiceValue()))
                .divide(BigDecimal.valueOf(100), MathContext.DECIMAL64) :
            BigDecimal.ZERO;
        break;
    }

    this.odcCalculatedCharge = CommonUtils.getNonNullAmount(this.odcCalculatedCharge);
    // Bases other than PERCENTAGE leave the value charge null and valueApplicable false, so the
    // amount is normalised here before it is used.
    this.valueCalculatedCharge = CommonUtils.getNonNullAmount(this.valueCalculatedCharge);

    this.odcHandlingCharge =
        odcApplicable ? CommonUtils
            .applyMinMaxCriteria(this.odcCalculatedCharge, this.odcMinimumCharge,
                this.odcMaximumCharge) : this.odcCalculatedCharge;
    this.valueHandlingCharge =
        valueApplicable ? CommonUtils
            .applyMinMaxCriteria(this.valueCalculatedCharge, this.valueMinimumCharge,
                this.valueMaximumCharge) : this.valueCalculatedCharge;
    // Unlike the ODC and value charges, the main charge always goes through the minimum and
    // maximum, even when it is zero.
    this.weightHandlingCharge = CommonUtils
        .applyMinMaxCriteria(this.calculatedCharge, this.minimumCharge, this.maximumCharge);
    // Takes the largest part, not the sum: with weight 200, value 1000 and ODC 0, the total is
    // 1000.
    this.setTotal(weightHandlingCharge.max(valueHandlingCharge).max(odcHandlingCharge));
  }

  /**
   * Only FLAT_RATE_PER_KG, RATE_PER_BOX and the three slab bases copy a minimum and maximum;
   * FLAT_RATE_PER_CN leaves them null.
   */
  private void setValuesFromContract(ContractDetailsDTO contract, BasicFreightDTO basicFreight,
      ConsignmentDTO consignment) {
    this.chargeBasis = contract.getHandlingChargesChargeBasis();
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit = contract.getHandlingChargesRatePerCn();
        break;
      case FLAT_RATE_PER_KG:
        this.chargePerUnit = contract.getHandlingChargesRatePerKg();
        this.weightType = contract.getHandlingChargeWeightType();
        this.minimumCharge = contract.getHandlingChargesMinimumCharge();
        this.maximumCharge = contract.getHandlingChargesMaximumCharge();
        break;
      case RATE_PER_KG_PER_BOX_SLABS:
        // Also sets weightType, so calculate later uses the same weight that picked the slab.
        SlabDTO weightSlab = findRatePerKgPerBoxSlab(contract, basicFreight, consignment);
        if (weightSlab == null) {
          // With no matching slab the rate becomes zero and the bounds stay null, so the main
          // charge is zero before limits.
          this.chargePerUnit = BigDecimal.ZERO;
        } else {
          this.slabFrom = weightSlab.getFrom();
          this.slabTo = weightSlab.getTo();
          this.chargePerUnit = weightSlab.getValue();
          this.minimumCharge = weightSlab.getMinimum();
          this.maximumCharge = weightSlab.getMaximum();
        }
        break;
      case RATE_PER_BOX:
        this.chargePerUnit = contract.getHandlingChargesRatePerBox();
        this.minimumCharge = contract.getHandlingChargesMinimumCharge();
        this.maximumCharge = contract.getHandlingChargesMaximumCharge();
        break;
      case RATE_PER_BOX_SLABS:
        SlabDTO boxSlab = CommonUtils
            .findSlab(contract.getHandlingChargesRatePerBoxSlabs(),
                BigDecimal.valueOf(basicFreight.getBoxes()));
        if (boxSlab == null) {
          this.chargePerUnit = BigDecimal.ZERO;
        } else {
          this.slabFrom = boxSlab.getFrom();
          this.slabTo = boxSlab.getTo();
          this.chargePerUnit = boxSlab.getValue();
          this.minimumCharge = boxSlab.getMinimum();
          this.maximumCharge = boxSlab.getMaximum();
        }
        break;
      case RATE_PER_KG_SLABS:
        // Must be set before getRatePerKgSlab, which reads this.weightType to choose the weight.
        this.weightType = contract.getHandlingChargeWeightType();
        SlabDTO ratePerKgSlab = getRatePerKgSlab(contract, basicFreight);
        if (ratePerKgSlab == null) {
          this.chargePerUnit = BigDecimal.ZERO;
        } else {
          this.slabFrom = ratePerKgSlab.getFrom();
          this.slabTo = ratePerKgSlab.getTo();
          this.chargePerUnit = ratePerKgSlab.getValue();
          this.minimumCharge = ratePerKgSlab.getMinimum();
          this.maximumCharge = ratePerKgSlab.getMaximum();
        }
        break;
    }

    this.odcChargeBasis = contract.getOdcHandlingChargesChargeBasis();
    // Bases other than these two leave the ODC rate null; calculate then gives zero only for
    // NOT_APPLICABLE.
    switch (this.odcChargeBasis) {
      case FLAT_RATE_PER_KG:
        this.odcChargePerUnit = contract.getOdcHandlingChargesRatePerKg();
        break;
      case RATE_PER_BOX:
        this.odcChargePerUnit = contract.getOdcHandlingChargesRatePerBox();
        break;
    }
    // ODC bounds are copied whatever the basis, but calculate uses them only when ODC applies.
    this.odcMinimumCharge = contract.getOdcHandlingChargesMinimumCharge();
    this.odcMaximumCharge = contract.getOdcHandlingChargesMaximumCharge();

    this.valueChargeBasis = contract.getValueHandlingChargesChargeBasis();
    switch (this.valueChargeBasis) {
      case PERCENTAGE:
        this.valueChargePercentageInvoice = contract
            .getValueHandlingChargesCustomerInvoicePercentage();
        this.valueChargeCutoff = contract.getValueHandlingChargesRatePerKgCutoff();
        break;
    }
    // Value bounds are copied for every basis and used only when the invoice value per kg exceeds
    // the cutoff.
    this.valueMinimumCharge = contract.getValueHandlingChargesMinimumCharge();
    this.valueMaximumCharge = contract.getValueHandlingChargesMaximumCharge();
  }

  /**
   * Bookings stamped before the cutoff in Constants always use the charged weight. Later bookings
   * use the weight type from the contract. The slab is matched on that weight divided by the box
   * count, and zero boxes would make divide throw ArithmeticException.
   */
  private SlabDTO findRatePerKgPerBoxSlab(ContractDetailsDTO contract,
      BasicFreightDTO basicFreight, ConsignmentDTO consignment) {
    // Bookings made before the fix release always use the charged weight
    if (consignment.getBookingTimestamp() >= Constants.HANDLING_CHARGE_RATE_PER_KG_PER_BOX_FIX_RELEASE_DATE) {
      this.weightType = contract.getHandlingChargeWeightType();
    } else {
      this.weightType = WeightType.CHARGED;
    }
    BigDecimal relevantWeight =
        WeightType.ACTUAL.equals(this.weightType) ? basicFreight.getActualWeight()
            : basicFreight.getFinalChargedWeight();
    return CommonUtils.findSlab(contract.getHandlingChargesRatePerKgPerBoxSlabs(), relevantWeight
        .divide(BigDecimal.valueOf(basicFreight.getBoxes()), MathContext.DECIMAL64));
  }

  /**
   * Relies on setValuesFromContract having set weightType first; a null weightType falls back to
   * the final charged weight.
   */
  private SlabDTO getRatePerKgSlab(ContractDetailsDTO contract, BasicFreightDTO basicFreight) {
    BigDecimal relevantWeight =
        WeightType.ACTUAL.equals(this.weightType) ? basicFreight.getActualWeight()
            : basicFreight.getFinalChargedWeight();
    return CommonUtils.findSlab(contract.getHandlingChargesRatePerKgSlabs(), relevantWeight);
  }

  /**
   * Clears every field that a basis may leave unset. odcActualWeight, odcBoxes and the three
   * handling charges are not cleared here, because calculate reassigns them on every run.
   */
  @Override
  protected void resetFields() {
    this.chargeBasis = null;
    this.weightType = null;
    this.chargePerUnit = null;
    this.slabFrom = null;
    this.slabTo = null;
    this.calculatedCharge = null;
    this.minimumCharge = null;
    this.maximumCharge = null;
    this.odcChargeBasis = null;
    this.odcChargePerUnit = null;
    this.odcMinimumCharge = null;
    this.odcMaximumCharge = null;
    this.odcCalculatedCharge = null;
    this.valueChargeBasis = null;
    this.valueChargePercentageInvoice = null;
    this.valueChargeCutoff = null;
    this.valueMinimumCharge = null;
    this.valueMaximumCharge = null;
    this.valueCalculatedCharge = null;
    // Runs after the local fields, so the base class can clear its own state, such as the total.
    super.resetFields();
  }
}
