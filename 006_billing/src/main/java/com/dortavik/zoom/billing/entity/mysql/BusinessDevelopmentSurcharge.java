/*
 * Persists and computes a business development surcharge on a shipment's basic freight. Each
 * calculate call first clears earlier results and copies the charge basis and percentage from the
 * contract. It then records the applicability flag and sets the total. The total is a percentage
 * of the freight total when the basis is PERCENTAGE and the flag is true, and zero otherwise.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Entity
@Table(name = "business_development_surcharge")
@ToString
@Auditable
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class BusinessDevelopmentSurcharge extends ValueAddedServiceCharge {

    @Column(name = "charge_basis", nullable = false)
    @Enumerated(EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    @Column(name = "bd_surcharge_applicable")
    private Boolean bdSurchargeApplicable;

    /**
     * Example: chargePerUnit 2 and a freight total of 1234.50 give 2469.00 / 100 = 24.69. The flag
     * is unboxed only when the basis is not NOT_APPLICABLE, so a null flag in that case throws
     * NullPointerException.
     */
    public void calculate(ContractDetailsDTO contractDetailsDto, BasicFreightDTO basicFreightDTO,
                          Boolean isBdSurchargeApplicable) {
        resetFields();
        setValuesFromContract(contractDetailsDto);
        setBdSurchargeApplicable(isBdSurchargeApplicable);
        BigDecimal calculatedTotal = BigDecimal.ZERO;

        if (!ChargeBasis.NOT_APPLICABLE.equals(getChargeBasis()) && isBdSurchargeApplicable) {
            // Any basis other than PERCENTAGE keeps calculatedTotal at zero, so the stored total
            // is zero as well.
            if (getChargeBasis() == ChargeBasis.PERCENTAGE) {
                // percentage of the basic freight, 2 decimals, rounding mode 4 (half up)
                calculatedTotal = getChargePerUnit().multiply(basicFreightDTO.getTotal())
                        .divide(new BigDecimal(100), 2, 4);
            }
            setTotal(CommonUtils.getNonNullAmount(calculatedTotal));
        } else {
            setTotal(BigDecimal.ZERO);
        }
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetailsDto) {
        setChargeBasis(contractDetailsDto.getBdSurchargeChargeBasis());
        if (getChargeBasis() == ChargeBasis.PERCENTAGE) {
            setChargePerUnit(contractDetailsDto.getBdSurchargePercentageFreight());
        } else if (getChargeBasis() == null) {
            setChargeBasis(ChargeBasis.NOT_APPLICABLE);
        }
    }

    @Override
    protected void resetFields() {
        // Cleared before the contract values are copied, so a non-percentage basis leaves no rate
        // behind from an earlier calculation on this entity.
        setChargePerUnit(null);
        super.resetFields();
    }
}
