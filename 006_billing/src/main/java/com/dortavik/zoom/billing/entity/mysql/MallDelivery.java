/*
 * Persists one mall-delivery charge and computes it from a consignment, the customer contract and
 * the basic freight result. calculate first clears all state through resetFields, then copies the
 * fulfilled flag and delivery time from the consignment and the basis, rate and bounds from the
 * contract. It then derives calculatedCharge and the inherited total. Each call rebuilds the
 * entity's values, so the result never depends on an earlier call.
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

/**
 * Mall delivery charge: applied only when the mall delivery was fulfilled and the contract's
 * charge basis is applicable. FLAT_RATE_PER_CN charges the per-CN rate, FLAT_RATE_PER_KG charges
 * the per-kg rate on the final charged weight.
 */
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "mall_delivery")
@Auditable
public class MallDelivery extends ValueAddedServiceCharge {

  /**
   * Stored as the enum constant's name, so renaming a ChargeBasis constant leaves existing rows
   * unreadable.
   */
  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  /**
   * Copied from the consignment and persisted with the charge; calculate never reads it.
   */
  @Column(name = "delivery_timestamp")
  private Long deliveryTimestamp;

  @Column(name = "mall_delivery_fulfilled")
  private Boolean mallDeliveryFulfilled;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  /**
   * Keeps the charge before the minimum and maximum are applied, while the inherited total holds
   * the bounded value.
   */
  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @SuppressWarnings("Duplicates")
  public void calculate(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO) {

    // Clearing first stops a previous call's values from carrying over, such as per-kg bounds
    // still being applied after the contract moves to a per-CN basis.
    resetFields();

    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);

    // A null charge basis, or a null fulfilled flag counted as not fulfilled, gives a zero charge
    // and a zero total.
    if (chargeBasis == null || ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)
        || mallDeliveryFulfilled == null
        || !mallDeliveryFulfilled) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);

      return;
    }

    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        calculatedCharge = chargePerUnit;
        break;
      case FLAT_RATE_PER_KG:
        // For example, a rate of 2.50 per kg on a final charged weight of 12 gives 30.00.
        calculatedCharge = chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
        break;
      default:
        break;
    }

    calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);
    // Only the per-kg basis loads a minimum and maximum, so a per-CN charge reaches this step with
    // both still null after the reset.
    setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {

    mallDeliveryFulfilled = consignmentDTO.getMallDeliveryFulfilled();
    deliveryTimestamp = consignmentDTO.getDeliveryTimestamp();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {

    chargeBasis = contractDetailsDTO.getMallDeliveryChargeBasis();
    if (chargeBasis == null) {
      return;
    }

    // A null charge basis returns above, because switching on a null enum throws
    // NullPointerException.
    switch (contractDetailsDTO.getMallDeliveryChargeBasis()) {
      case FLAT_RATE_PER_CN:
        chargePerUnit = contractDetailsDTO.getMallDeliveryRatePerCn();
        break;
      case FLAT_RATE_PER_KG:
        chargePerUnit = contractDetailsDTO.getMallDeliveryRatePerKg();
        // A NOT_APPLICABLE basis falls to the default branch and leaves the rate and both bounds
        // null, which calculate never reaches because it returns early for that basis.
        minimumCharge = contractDetailsDTO.getMallDeliveryMinimumCharge();
        maximumCharge = contractDetailsDTO.getMallDeliveryMaximumCharge();
        break;
      default:
        break;
    }
  }

  @Override
  protected void resetFields() {
    chargeBasis = null;
    deliveryTimestamp = null;
    mallDeliveryFulfilled = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;

    // The parent's reset runs last, so the inherited fields, including total, are cleared as well.
    super.resetFields();
  }
}
