/*
 * Stores and computes the liquid-handling surcharge for one consignment booking. calculate clears
 * earlier results, then reads the fulfilment flag from the consignment and the charge basis, rate
 * and limits from the contract. It keeps the amount before limits in calculatedCharge and the
 * limited amount as the inherited total. The fields hold both the saved inputs and the outputs, so
 * each calculate call overwrites all of them.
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
@Table(name = "liquid_handling")
@Auditable
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class LiquidHandling extends ValueAddedServiceCharge {

    @Setter
    @Getter
    @Column(name = "charge_basis")
    @Enumerated(EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Setter
    @Getter
    @Column(name = "liquid_handling_fulfilled")
    private Boolean liquidHandlingFulfilled;

    @Setter
    @Getter
    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    @Setter
    @Getter
    @Column(name = "calculated_charge")
    private BigDecimal calculatedCharge;

    @Setter
    @Getter
    @Column(name = "minimum_charge")
    private BigDecimal minimumCharge;

    @Setter
    @Getter
    @Column(name = "maximum_charge")
    private BigDecimal maximumCharge;

    /**
     * Ties the charge to a booking id kept in the inherited base state; the other fields stay null
     * until calculate runs.
     */
    public LiquidHandling(Long cnBookId) {
        super.setCnBookId(cnBookId);
    }

    /**
     * Callers must pass a non-null consignment and contract; basicFreightDTO is read only on the
     * per-kg basis.
     */
    public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetails, BasicFreightDTO basicFreightDTO) {
        // Clearing first stops limits from an earlier per-kg run from surviving into a per-CN run,
        // which never reassigns them.
        resetFields();

        setValuesFromConsignment(consignmentDTO);
        setValuesFromContract(contractDetails);

        // A fulfilment flag that is false or missing gives a zero total and skips the min/max
        // limits.
        if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis) || liquidHandlingFulfilled == null || !liquidHandlingFulfilled) {
            calculatedCharge = BigDecimal.ZERO;
            setTotal(BigDecimal.ZERO);
            return;
        }

        switch (chargeBasis) {
            case FLAT_RATE_PER_CN:
                calculatedCharge = chargePerUnit;
                break;
            case FLAT_RATE_PER_KG:
                // Example: a rate of 2.5 per kg and a final charged weight of 40 give 100 before
                // limits are applied.
                calculatedCharge = chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
                break;
        }
        setTotal(CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
    }

    private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
        liquidHandlingFulfilled = consignmentDTO.getLiquidHandlingFulfilled();
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetails) {
        // Defaulting a missing basis keeps the later switches from switching on a null enum, which
        // would throw.
        chargeBasis = contractDetails.getLiquidHandlingChargeBasis() != null
                ? contractDetails.getLiquidHandlingChargeBasis()
                : ChargeBasis.NOT_APPLICABLE;
        switch (chargeBasis) {
            case FLAT_RATE_PER_CN:
                chargePerUnit = contractDetails.getLiquidHandlingRatePerCn();
                break;
            case FLAT_RATE_PER_KG:
                chargePerUnit = contractDetails.getLiquidHandlingRatePerKg();
                // Only the per-kg basis carries minimum and maximum limits; per-CN leaves them
                // null.
                minimumCharge = contractDetails.getLiquidHandlingMinimumCharge();
                maximumCharge = contractDetails.getLiquidHandlingMaximumCharge();
                break;
        }
    }

    @Override
    protected void resetFields() {
        chargeBasis = null;
        liquidHandlingFulfilled = null;
        chargePerUnit = null;
        calculatedCharge = null;
        minimumCharge = null;
        maximumCharge = null;
        super.resetFields();
    }
}
