/*
 * Works out the FOV charge of one consignment in a fixed order. calculate clears every field and
 * copies the consignment's liability, invoice and fragility data. The contract then decides which
 * liability applies and loads its rates into the entity's fields. Next it picks either the normal
 * or the fragile set of rate, minimum and maximum, turns the rate into an amount by the charge
 * basis and bounds it into the total. The fields are both the stored record and the working state,
 * so each call rebuilds them from scratch.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FOV.FragilityValue;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Freight on value (FOV) / risk coverage charge. Under the owner's (client's) liability the
 * contract's FOV rates apply (per CN or a percentage of the customer invoice value); under the
 * shipper's (Dortavik's) liability the RCS percentages of the invoice value apply. A contract with
 * both liabilities follows the liability the consignment was booked with. Fragile consignments
 * take the fragile rate and bounds where the contract sets them apart.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "fov")
@Auditable
public class FOV extends ValueAddedServiceCharge {

  /**
   * Divisor that turns a percentage rate into a fraction of the invoice value.
   */
  private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

  /**
   * Liability as the contract states it; it may be BOTH.
   */
  @Column(name = "contract_liability")
  @Enumerated(EnumType.STRING)
  private ConsignmentLiability contractLiability;

  /**
   * Liability the consignment was booked with; it only matters when the contract says BOTH.
   */
  @Column(name = "consignment_liability")
  @Enumerated(EnumType.STRING)
  private ConsignmentLiability consignmentLiability;

  /**
   * The liability the rates were actually taken from, kept so the stored charge shows which rule
   * applied.
   */
  @Column(name = "final_consignment_liability")
  @Enumerated(EnumType.STRING)
  private ConsignmentLiability finalConsignmentLiability;

  @Column(name = "customer_invoice_value")
  private BigDecimal customerInvoiceValue;

  @Column(name = "customer_invoice_number")
  private String customerInvoiceNumber;

  @Column(name = "is_fragile")
  private Boolean isFragile;

  @Column(name = "address_excluded_for_policy")
  private Boolean addressExcludedForPolicy;

  @Column(name = "fragility_value")
  @Enumerated(EnumType.STRING)
  private FragilityValue fragilityValue;

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "charge_per_unit_fragile")
  private BigDecimal chargePerUnitFragile;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @Column(name = "minimum_charge_fragile")
  private BigDecimal minimumChargeFragile;

  @Column(name = "maximum_charge_fragile")
  private BigDecimal maximumChargeFragile;

  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO) {
    // Clears every field first, so rates of an earlier liability never carry over.
    resetFields();
    // The consignment must be copied first, because the contract step reads consignmentLiability
    // to settle a BOTH contract.
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);

    calculatedCharge = BigDecimal.ZERO;
    // Under client liability the basis comes straight from the contract and may be null, so null
    // is treated like NOT_APPLICABLE here.
    if (chargeBasis == null || ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      setTotal(BigDecimal.ZERO);
      return;
    }

    // The fragile rate and bounds apply only when the contract sets them apart.
    boolean fragileRate = Boolean.TRUE.equals(isFragile)
        && FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fragilityValue);
    // Rate and bounds are switched together, so a fragile rate is never bounded by the non-fragile
    // minimum or maximum.
    BigDecimal rate = fragileRate ? chargePerUnitFragile : chargePerUnit;
    BigDecimal minimum = fragileRate ? minimumChargeFragile : minimumCharge;
    BigDecimal maximum = fragileRate ? maximumChargeFragile : maximumCharge;

    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        // The rate may be null when the contract leaves it empty; the null check below turns that
        // into zero.
        calculatedCharge = rate;
        break;
      case PERCENTAGE:
        // For example, 0.2% of an invoice value of 50000 gives 100.
        calculatedCharge = rate == null ? null
            : rate.multiply(CommonUtils.getNonNullAmount(customerInvoiceValue))
                .divide(HUNDRED, 2, RoundingMode.HALF_UP);
        break;
      // Any other basis leaves calculatedCharge at zero, and the bounds are still passed to
      // applyMinMaxCriteria.
      default:
        break;
    }
    calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);
    // The total is the bounded amount, while calculatedCharge keeps the unbounded one.
    setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimum, maximum));
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    consignmentLiability = consignmentDTO.getConsignmentLiability();
    customerInvoiceValue = consignmentDTO.getCustomerInvoiceValue();
    customerInvoiceNumber = consignmentDTO.getCustomerInvoiceNumber();
    isFragile = consignmentDTO.getIsFragile();
    addressExcludedForPolicy = consignmentDTO.getAddressExcludedForPolicy();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    contractLiability = contractDetailsDTO.getConsignmentLiability();
    // The contract's own liability is used unless the BOTH case below overrides it.
    finalConsignmentLiability = contractLiability;
    // Under both liabilities the consignment chooses one of the two.
    if (ConsignmentLiability.BOTH.equals(contractLiability)
        && (ConsignmentLiability.CLIENT_LIABILITY.equals(consignmentLiability)
        || ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentLiability))) {
      // Any other consignment value, null included, leaves BOTH in place. For example, a BOTH
      // contract with a null consignment liability reaches the switch's default, and the total is
      // zero.
      finalConsignmentLiability = consignmentLiability;
    }
    // No liability on the contract means no FOV charge.
    if (finalConsignmentLiability == null) {
      chargeBasis = ChargeBasis.NOT_APPLICABLE;
      return;
    }

    switch (finalConsignmentLiability) {
      case CLIENT_LIABILITY:
        // fovValue decides whether the normal fields take the contract's non-fragile columns or
        // its common columns.
        fragilityValue = contractDetailsDTO.getFovValue();
        chargeBasis = contractDetailsDTO.getFovChargeBasis();
        boolean differentForFragile = FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fragilityValue);
        if (ChargeBasis.PERCENTAGE.equals(chargeBasis)) {
          // With separate fragile rates the normal fields hold the non-fragile values. The fragile
          // fields are filled either way but are read only for a fragile consignment under
          // DIFFERENT_FOR_FRAGILE.
          chargePerUnit = differentForFragile
              ? contractDetailsDTO.getClientFovPercentageNonFragile()
              : contractDetailsDTO.getClientFovPercentage();
          minimumCharge = differentForFragile
              ? contractDetailsDTO.getClientFovMinChargeNonFragile()
              : contractDetailsDTO.getClientFovMinCharge();
          maximumCharge = differentForFragile
              ? contractDetailsDTO.getClientFovMaxChargeNonFragile()
              : contractDetailsDTO.getClientFovMaxCharge();
          chargePerUnitFragile = contractDetailsDTO.getClientFovPercentageFragile();
          minimumChargeFragile = contractDetailsDTO.getClientFovMinChargeFragile();
          maximumChargeFragile = contractDetailsDTO.getClientFovMaxChargeFragile();
        } else if (ChargeBasis.FLAT_RATE_PER_CN.equals(chargeBasis)) {
          // No minimum or maximum is loaded for a per CN basis, so both bounds stay null from
          // resetFields.
          chargePerUnit = differentForFragile
              ? contractDetailsDTO.getClientFovPerCnNonFragile()
              : contractDetailsDTO.getClientFovPerCn();
          // Only the fragile per CN rate is loaded, so the fragile bounds also stay null.
          chargePerUnitFragile = contractDetailsDTO.getClientFovPerCnFragile();
        }
        break;
      case DORTAVIK_LIABILITY:
        // The RCS rates always come apart for fragile and non-fragile goods.
        fragilityValue = FragilityValue.DIFFERENT_FOR_FRAGILE;
        // RCS is always percentage based, so a fragile consignment here always takes the fragile
        // RCS set.
        chargeBasis = ChargeBasis.PERCENTAGE;
        chargePerUnit = contractDetailsDTO.getRcsPercentageNonFragile();
        minimumCharge = contractDetailsDTO.getRcsMinChargeNonFragile();
        maximumCharge = contractDetailsDTO.getRcsMaxChargeNonFragile();
        chargePerUnitFragile = contractDetailsDTO.getRcsPercentageFragile();
        minimumChargeFragile = contractDetailsDTO.getRcsMinChargeFragile();
        maximumChargeFragile = contractDetailsDTO.getRcsMaxChargeFragile();
        break;
      default:
        // Reached when the liability is still BOTH, meaning the consignment did not choose one.
        chargeBasis = ChargeBasis.NOT_APPLICABLE;
        break;
    }
  }

  @Override
  protected void resetFields() {
    // Every field is cleared, including the consignment copies, so a field the next calculation
    // does not set stays null.
    contractLiability = null;
    consignmentLiability = null;
    finalConsignmentLiability = null;
    customerInvoiceValue = null;
    customerInvoiceNumber = null;
    isFragile = null;
    addressExcludedForPolicy = null;
    fragilityValue = null;
    chargeBasis = null;
    chargePerUnit = null;
    chargePerUnitFragile = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;
    minimumChargeFragile = null;
    maximumChargeFragile = null;

    // Clears the base class's fields after this class's own.
    super.resetFields();
  }
}
