package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;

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
 * COD/DOD charge. The contract part (codDodCharge) is taken per CN, as a percentage of the basic
 * freight, or as the higher of the two, bounded by the contract's minimum and maximum, and only
 * when the consignment is COD/DOD. The online part (onlineCharge) is set when the consignee pays
 * the COD amount online and is kept across recalculations. The total is the sum of both.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "cod_dod")
@Auditable
public class CodDod extends ValueAddedServiceCharge {

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "percentage")
  private BigDecimal percentage;

  @Column(name = "cod_dod_fulfilled")
  private Boolean codDodFulfilled;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  @Column(name = "online_cod_dod")
  private Boolean onlineCodDod;

  @Column(name = "cod_dod_online_payment_mode")
  @Enumerated(EnumType.STRING)
  private CodDodOnlinePaymentMode codDodOnlinePaymentMode;

  @Column(name = "online_transaction_amount")
  private BigDecimal onlineTransactionAmount;

  @Column(name = "online_charge")
  private BigDecimal onlineCharge;

  @Column(name = "cod_dod_charge")
  private BigDecimal codDodCharge;

  public void calculate(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO) {

    // Clears the contract part only; the online payment fields stay as last set.
    resetFields();

    codDodFulfilled = consignmentDTO.getCodDodApplicable();
    setValuesFromContract(contractDetailsDTO);

    calculatedCharge = BigDecimal.ZERO;
    codDodCharge = BigDecimal.ZERO;
    // A null flag counts as not COD/DOD.
    if (!ChargeBasis.NOT_APPLICABLE.equals(chargeBasis) && Boolean.TRUE.equals(codDodFulfilled)) {
      switch (chargeBasis) {
        case FLAT_RATE_PER_CN:
          calculatedCharge = chargePerUnit;
          break;
        case PERCENTAGE:
          calculatedCharge = percentageOfFreight(basicFreightDTO);
          break;
        case HIGHER_OF_TWO:
          // For example, 50 per CN against 2% of a freight of 3000 (60) gives 60.
          calculatedCharge = CommonUtils.getNonNullAmount(chargePerUnit)
              .max(percentageOfFreight(basicFreightDTO));
          break;
        default:
          break;
      }
      calculatedCharge = CommonUtils.getNonNullAmount(calculatedCharge);
      codDodCharge = CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge,
          maximumCharge);
    }

    setTotal(codDodCharge.add(CommonUtils.getNonNullAmount(onlineCharge)));
  }

  /**
   * Percentage of the basic freight total, 2 decimals, rounded half up; zero without a percentage.
   */
  private BigDecimal percentageOfFreight(BasicFreightDTO basicFreightDTO) {
    if (percentage == null) {
      return BigDecimal.ZERO;
    }
    return percentage.multiply(basicFreightDTO.getTotal())
        .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    // A missing basis becomes NOT_APPLICABLE, because switching on a null enum throws.
    chargeBasis = contractDetailsDTO.getCodDodChargeBasis() != null
        ? contractDetailsDTO.getCodDodChargeBasis() : ChargeBasis.NOT_APPLICABLE;
    if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      return;
    }
    chargePerUnit = contractDetailsDTO.getCodDodPerCn();
    percentage = contractDetailsDTO.getCodDodPercentageFreight();
    minimumCharge = contractDetailsDTO.getCodDodMin();
    maximumCharge = contractDetailsDTO.getCodDodMax();
  }

  @Override
  protected void resetFields() {
    chargeBasis = null;
    chargePerUnit = null;
    percentage = null;
    codDodFulfilled = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;
    codDodCharge = null;

    super.resetFields();
  }
}
