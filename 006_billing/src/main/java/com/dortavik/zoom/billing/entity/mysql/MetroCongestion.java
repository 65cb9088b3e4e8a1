/*
 * Stores the metro congestion charge for one consignment booking and computes it. calculate clears
 * earlier values and loads the basis, rate and bounds from the contract through
 * setValuesFromContract. It then multiplies the rate by boxes or charged weight, or uses it as a
 * flat amount, depending on the basis, and clamps the result to the contract minimum and maximum.
 * When the charge does not apply, the total is zero.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Metro Congestion charge
 */
@Entity
@Table(name = "metro_congestion")
@Auditable
@Getter
@Setter
@AllArgsConstructor
@Builder
@NoArgsConstructor
@ToString
public class MetroCongestion extends ValueAddedServiceCharge {

  private static final Logger log = LoggerFactory.getLogger(MetroCongestion.class);

  /**
   * Stored by enum constant name. After calculate it is never null, because a contract with no
   * basis is mapped to NOT_APPLICABLE.
   */
  @Column(name = "charge_basis", nullable = false)
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  /**
   * Holds the per-consignment, per-box or per-kilogram contract rate, depending on chargeBasis.
   * For FLAT_RATE_PER_CN_AND_KG it holds the per-kilogram rate.
   */
  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "metro_applicable")
  private Boolean metroApplicable;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  /**
   * The per-consignment amount added to the weight charge. It is loaded only for
   * FLAT_RATE_PER_CN_AND_KG and counts as zero when absent.
   */
  @Column(name = "additional_charge")
  private BigDecimal additionalCharge;

  public MetroCongestion(Long cnBookId) {
    this.setCnBookId(cnBookId);
  }

  public void calculate(ConsignmentDTO consignment, ContractDetailsDTO contractDetails,
    BasicFreightDTO basicFreight, Boolean isMetroApplicable) {
    // Clearing first stops bounds left by an earlier basis, such as a RATE_PER_BOX minimum, from
    // reaching a FLAT_RATE_PER_CN run, which loads no bounds.
    resetFields();
    setValuesFromContract(contractDetails, isMetroApplicable);

    // setValuesFromContract may have turned the flag to false even when the caller passed true.
    if (this.metroApplicable != null && this.metroApplicable) {
      switch (chargeBasis) {
        case FLAT_RATE_PER_CN:
          this.setTotal(chargePerUnit);
          break;
        case RATE_PER_BOX:
          // Example: a rate of 3 and 4 boxes give 12.
          this.setTotal(
            chargePerUnit.multiply(BigDecimal.valueOf(consignment.getBoxes().intValue())));
          break;
        case FLAT_RATE_PER_KG:
          this.setTotal(chargePerUnit.multiply(basicFreight.getFinalChargedWeight()));
          break;
        // Example: a per-kilogram rate of 2, a charged weight of 10 and a per-consignment amount
        // of 5 give 2 × 10 + 5 = 25.
        case FLAT_RATE_PER_CN_AND_KG:
          this.setTotal(chargePerUnit.multiply(
            basicFreight.getFinalChargedWeight()).add(CommonUtils.getNonNullAmount(additionalCharge))
          );
          break;
        case NOT_APPLICABLE:
          this.setTotal(BigDecimal.ZERO);
          break;
      }
      // A null result, for example from a missing flat rate, becomes zero before the bounds are
      // applied.
      this.setTotal(CommonUtils.getNonNullAmount(this.getCalculatedTotal()));
      this.setTotal(CommonUtils.applyMinMaxCriteria(this.getCalculatedTotal(), minimumCharge, maximumCharge));
    } else {
      this.setTotal(BigDecimal.ZERO);
    }
  }

  /**
   * Loads only the contract values that the chosen basis uses. Any field it skips keeps the null
   * set by resetFields.
   */
  private void setValuesFromContract(ContractDetailsDTO contractDetails,
    boolean isMetroApplicable) {
    this.metroApplicable = isMetroApplicable;
    this.chargeBasis = contractDetails.getMetroCongestionChargeBasis();
    if (this.chargeBasis == null) {
      this.metroApplicable = false;
      this.chargeBasis = ChargeBasis.NOT_APPLICABLE;
      return;
    }
    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit = contractDetails.getMetroCongestionPerCn();
        break;
      case RATE_PER_BOX:
        this.chargePerUnit = contractDetails.getMetroCongestionPerBox();
        this.minimumCharge = contractDetails.getMetroCongestionMinimumCharge();
        this.maximumCharge = contractDetails.getMetroCongestionMaximumCharge();
        break;
      case FLAT_RATE_PER_KG:
        this.chargePerUnit = contractDetails.getMetroCongestionPerKg();
        this.minimumCharge = contractDetails.getMetroCongestionMinimumCharge();
        this.maximumCharge = contractDetails.getMetroCongestionMaximumCharge();
        break;
      case FLAT_RATE_PER_CN_AND_KG:
        this.chargePerUnit = contractDetails.getMetroCongestionPerKg();
        this.additionalCharge = contractDetails.getMetroCongestionPerCn();
        this.minimumCharge = contractDetails.getMetroCongestionMinimumCharge();
        this.maximumCharge = contractDetails.getMetroCongestionMaximumCharge();
        break;
      case NOT_APPLICABLE:
        this.metroApplicable = false;
        break;
    }
  }

  /**
   * Clears this charge's own fields and then the inherited ones, so calculate starts from an empty
   * state.
   */
  @Override
  protected void resetFields() {
    this.chargeBasis = null;
    this.chargePerUnit = null;
    this.metroApplicable = null;
    this.minimumCharge = null;
    this.maximumCharge = null;
    this.additionalCharge = null;
    super.resetFields();
  }
}
