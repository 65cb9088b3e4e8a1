/*
 * Stores one consignment's FOD charge as a persisted, audited value-added-service charge, and
 * computes it in calculate. Each run first clears the stored rate fields. It then reloads the
 * charge basis and rates from the contract and the applicability flag from the consignment, so
 * values from an earlier run never feed the result. The basis decides which contract rate becomes
 * chargePerUnit and how the total is built, and minimum and maximum bounds are applied last.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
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

@Entity
@Table(name = "fod")
@Auditable
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FOD extends ValueAddedServiceCharge {

  private static final Logger log = LoggerFactory.getLogger(FOD.class);

  /**
   * Stored as the enum constant's name, so renaming a ChargeBasis constant breaks existing rows.
   */
  @Column(name = "charge_basis", nullable = false)
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "fod_fulfilled")
  private Boolean fodFulfilled;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @Column(name = "additional_charge")
  private BigDecimal additionalCharge;

  /**
   * The franchise check runs before resetFields, so a positive total from an earlier call is kept
   * unchanged on a repeat call.
   */
  public void calculate(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {
    // franchise consignments are charged FOD only once
    if (ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType())
        && getTotal() != null
        && BigDecimal.ZERO.compareTo(getTotal()) < 0) {
      log.info(
          "Fod already deducted once for cnBookId : {}, not calculating again.", getCnBookId());
      return;
    }
    resetFields();
    setValuesFromContract(contractDetailsDTO);
    setValuesFromConsignment(consignmentDTO);

    if (fodFulfilled != null && fodFulfilled) {
      switch (chargeBasis) {
        case FLAT_RATE_PER_CN:
          setTotal(chargePerUnit);
          break;
        case RATE_PER_BOX:
          // For example, a unit rate of 5 with 4 boxes gives a total of 20.
          setTotal(chargePerUnit.multiply(BigDecimal.valueOf(consignmentDTO.getBoxes())));
          break;
        case FLAT_RATE_PER_KG:
          setTotal(chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight()));
          break;
        case FLAT_RATE_PER_CN_AND_KG:
          // For example, a per-kg rate of 2 at a charged weight of 10, plus a per-CN add-on of 15,
          // gives 2 × 10 + 15 = 35.
          setTotal(
              chargePerUnit
                  .multiply(basicFreightDTO.getFinalChargedWeight())
                  .add(CommonUtils.getNonNullAmount(additionalCharge)));
          break;
        case NOT_APPLICABLE:
          setTotal(BigDecimal.ZERO);
          break;
        default:
          break;
      }

      setTotal(CommonUtils.getNonNullAmount(this.getCalculatedTotal()));

      // Bounds are applied after the basis-specific total, so the per-CN add-on also counts toward
      // them.
      setTotal(
          CommonUtils.applyMinMaxCriteria(
              this.getCalculatedTotal(), minimumCharge, maximumCharge));
    } else {
      // A null or false applicability flag gives a zero charge.
      setTotal(BigDecimal.ZERO);
    }
  }

  @Override
  protected void resetFields() {
    // Clears the fields from a previous basis, such as additionalCharge, so they cannot leak into
    // a new calculation.
    chargeBasis = null;
    chargePerUnit = null;
    fodFulfilled = null;
    minimumCharge = null;
    maximumCharge = null;
    additionalCharge = null;
    super.resetFields();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    chargeBasis = contractDetailsDTO.getFodChargeBasis();

    // NOT_APPLICABLE falls to default and leaves chargePerUnit null, and calculate then sets the
    // total to zero without reading any rate.
    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        chargePerUnit = contractDetailsDTO.getFodPerCn();
        break;
      case RATE_PER_BOX:
        chargePerUnit = contractDetailsDTO.getFodPerBox();
        break;
      case FLAT_RATE_PER_KG:
        chargePerUnit = contractDetailsDTO.getFodPerKg();
        break;
      // The combined basis uses the per-kg rate as the unit rate and keeps the per-CN rate as a
      // fixed add-on.
      case FLAT_RATE_PER_CN_AND_KG:
        chargePerUnit = contractDetailsDTO.getFodPerKg();
        additionalCharge = contractDetailsDTO.getFodPerCn();
        break;
      default:
        break;
    }
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    fodFulfilled = consignmentDTO.getFodApplicable();
  }
}
