/*
 * Prices a special delivery service from its own contract fields. Nothing is charged unless the
 * basis applies and the delivery is fulfilled. Otherwise a flat per-consignment or per-kilogram
 * charge is computed and passed through the stored minimum and maximum to give the total.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang.BooleanUtils;

@Getter
@Setter
@MappedSuperclass
public class SpecialDeliveryCharge extends ValueAddedServiceCharge {

  @Column(name = "charge_basis")
  @Enumerated(EnumType.STRING)
  private ChargeBasis chargeBasis;

  /**
   * A null value counts as not fulfilled and gives a zero charge.
   */
  @Column(name = "is_fulfilled")
  private Boolean isFulfilled;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  public void calculate(
      final ConsignmentDTO consignmentDTO,
      final ContractDetailsDTO contractDetailsDTO,
      final BasicFreightDTO basicFreightDTO) {
    // BooleanUtils.isNotTrue is true for both false and null.
    if (ChargeBasis.NOT_APPLICABLE.equals(getChargeBasis())
        || BooleanUtils.isNotTrue(getIsFulfilled())) {
      setCalculatedCharge(BigDecimal.ZERO);
      setTotal(BigDecimal.ZERO);
    } else {
      // Calculate charge as per the contractual charge basis
      switch (getChargeBasis()) {
        case FLAT_RATE_PER_CN:
          setCalculatedCharge(getChargePerUnit());
          break;
        case FLAT_RATE_PER_KG:
          // For example, 4 per unit on 25 kg gives 100.
          setCalculatedCharge(getChargePerUnit().multiply(basicFreightDTO.getFinalChargedWeight()));
          break;
        // Other bases leave calculatedCharge as it was before the call.
        default:
          break;
      }

      // Applies after either priced basis; the result becomes the total.
      setTotal(CommonUtils.applyMinMaxCriteria(getCalculatedCharge(),
          getMinimumCharge(), getMaximumCharge()));
    }
  }

  @Override
  public void resetFields() {
    setChargeBasis(null);
    setIsFulfilled(null);
    setChargePerUnit(null);
    setCalculatedCharge(null);
    setMinimumCharge(null);
    setMaximumCharge(null);
    setTotal(null);
  }
}
