/*
 * Stores the canteen delivery value-added charge for one consignment and computes it from
 * consignment and contract data. calculate first clears earlier state. It then copies the
 * fulfilment flag and timestamp from the consignment, and the charge basis and rates from the
 * contract. From these it derives calculatedCharge, and sets the base-class total by passing that
 * charge through applyMinMaxCriteria with the contract limits. When the basis is NOT_APPLICABLE or
 * delivery is not fulfilled, the charge and total are both zero.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;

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
@Table(name = "canteen_delivery")
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Auditable
public class CanteenDelivery extends ValueAddedServiceCharge {

  /**
   * Saved as the enum constant's name, so renaming a ChargeBasis constant changes what is written
   * to and read from this column.
   */
  @Column(name = "charge_basis")
  @Enumerated(value = EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "delivery_timestamp")
  private Long deliveryTimestamp;

  @Column(name = "canteen_delivery_fulfilled")
  private Boolean canteenDeliveryFulfilled;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  /**
   * Nulls this class's fields before the base-class reset, so no value from an earlier calculation
   * carries over.
   */
  @Override
  protected void resetFields() {
    chargeBasis = null;
    deliveryTimestamp = null;
    canteenDeliveryFulfilled = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;
    super.resetFields();
  }

  public void calculate(
      final ConsignmentDTO consignmentWrapper,
      final ContractDetailsDTO contractDetailsWrapper,
      final BasicFreightDTO basicChargesWrapper) {

    // Must run before the setters below: otherwise a minimum or maximum kept from an earlier
    // per-kg run would still apply after the contract switches to per-CN.
    resetFields();

    setValuesFromConsignment(consignmentWrapper);
    setValuesFromContract(contractDetailsWrapper);

    // A null fulfilment flag counts as not fulfilled, so the total is zero.
    if (ChargeBasis.NOT_APPLICABLE.equals(this.chargeBasis)
        || canteenDeliveryFulfilled == null
        || !canteenDeliveryFulfilled) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);
      return;
    }

    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        calculatedCharge = chargePerUnit;
        break;

      case FLAT_RATE_PER_KG:
        // For example, a rate of 2.50 with a final charged weight of 40 gives 100.00.
        calculatedCharge =
            chargePerUnit.multiply(basicChargesWrapper.getFinalChargedWeight());
        break;

      default:
        break;
    }

    // Under FLAT_RATE_PER_CN the minimum and maximum are still null from the reset.
    setTotal(
        CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentWrapper) {
    this.canteenDeliveryFulfilled = consignmentWrapper.getCanteenDeliveryFulfilled();
    this.deliveryTimestamp = consignmentWrapper.getDeliveryTimestamp();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsWrapper) {
    // A contract with no basis defaults to NOT_APPLICABLE, and calculate then charges zero.
    this.chargeBasis =
        contractDetailsWrapper.getCanteenDeliveryChargeBasis() != null
            ? contractDetailsWrapper.getCanteenDeliveryChargeBasis()
            : ChargeBasis.NOT_APPLICABLE;

    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit = contractDetailsWrapper.getCanteenDeliveryRatePerCn();
        break;

      // Only the per-kg basis reads the minimum and maximum charges from the contract.
      case FLAT_RATE_PER_KG:
        this.chargePerUnit = contractDetailsWrapper.getCanteenDeliveryRatePerKg();
        this.minimumCharge = contractDetailsWrapper.getCanteenDeliveryMinimumCharge();
        this.maximumCharge = contractDetailsWrapper.getCanteenDeliveryMaximumCharge();
        break;

      default:
        break;
    }
  }

  /**
   * Sets only the booking id; calculate fills the charge fields later.
   */
  public CanteenDelivery(final Long cnBookId) {
    this.setCnBookId(cnBookId);
  }
}
