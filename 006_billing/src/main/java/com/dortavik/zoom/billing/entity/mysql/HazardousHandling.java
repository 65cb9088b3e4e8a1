/*
 * Computes and stores the hazardous-material handling charge for one consignment. calculate first
 * clears earlier results, then copies the fulfilled flag from the consignment and the basis and
 * rates from the contract. It then either zeroes the charge or prices it per consignment or per
 * kilogram of final charged weight. The result is passed through CommonUtils.applyMinMaxCriteria
 * into the inherited total.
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
@Table(name = "hazardous_material_handling")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Auditable
public class HazardousHandling extends ValueAddedServiceCharge {

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "hazardous_handling_fulfilled")
  private Boolean hazardousHandlingFulfilled;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO freightChargeDTO) {
    // Reset runs first so the entity can be recalculated. Without it, a minimum or maximum kept
    // from an earlier per-kg run would still apply after the contract switched to per-consignment.
    resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);
    // A NOT_APPLICABLE basis, or a fulfilled flag that is null or false, gives a zero charge and
    // zero total and skips the min/max step.
    if (ChargeBasis.NOT_APPLICABLE.equals(getChargeBasis()) || getHazardousHandlingFulfilled() == null
            || !getHazardousHandlingFulfilled()) {
      setCalculatedCharge(BigDecimal.ZERO);
      setTotal(BigDecimal.ZERO);
      return;
    }

    // Any basis other than these two leaves calculatedCharge null, as resetFields set it.
    switch (getChargeBasis()) {
      case FLAT_RATE_PER_CN:
        setCalculatedCharge(getChargePerUnit());
        break;
      case FLAT_RATE_PER_KG:
        // For example, a rate of 2.50 times a final charged weight of 120 gives 300.00.
        setCalculatedCharge(getChargePerUnit().multiply(freightChargeDTO.getFinalChargedWeight()));
        break;
    }

    // Under FLAT_RATE_PER_CN the minimum and maximum are still null, because setValuesFromContract
    // fills them only for the per-kg basis.
    setTotal(CommonUtils.applyMinMaxCriteria(getCalculatedCharge(), getMinimumCharge(), getMaximumCharge()));
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    setHazardousHandlingFulfilled(consignmentDTO.getHazardousMaterialHandlingFulfilled());
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    // A missing basis becomes NOT_APPLICABLE, so the switches here and in calculate never switch
    // on null, which would throw.
    setChargeBasis(
        contractDetailsDTO.getHazardousHandlingChargeBasis() != null ? contractDetailsDTO.getHazardousHandlingChargeBasis() : ChargeBasis.NOT_APPLICABLE);
    switch (getChargeBasis()) {
      case FLAT_RATE_PER_CN:
        setChargePerUnit(contractDetailsDTO.getHazardousHandlingRatePerCn());
        break;
      case FLAT_RATE_PER_KG:
        setChargePerUnit(contractDetailsDTO.getHazardousHandlingRatePerKg());
        setMinimumCharge(contractDetailsDTO.getHazardousHandlingMinimumCharge());
        setMaximumCharge(contractDetailsDTO.getHazardousHandlingMaximumCharge());
        break;
    }
  }

  @Override
  protected void resetFields() {
    setChargeBasis(null);
    setHazardousHandlingFulfilled(null);
    setChargePerUnit(null);
    setCalculatedCharge(null);
    setMinimumCharge(null);
    setMaximumCharge(null);
    super.resetFields();
  }

  /**
   * Sets only the inherited cnBookId; all charge fields stay null until calculate fills them.
   */
  public HazardousHandling(Long cnBookId) {
    this.setCnBookId(cnBookId);
  }

}
