/*
 * Holds the stored delivery-reattempt charge for one consignment booking, worked out from the
 * contract terms and the consignment's attempt count. calculate clears the previous result with
 * resetFields and copies basis, rate and bounds from the contract through setValuesFromContract.
 * It then derives a base charge, multiplies it by the attempt count when the contract is
 * per-attempt, and stores the bounded amount as total. Each run starts from reset fields, so every
 * field it handles reflects only the latest contract.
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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang.BooleanUtils;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "delivery_reattempt")
@Builder
@Auditable
@FieldDefaults(level = AccessLevel.PRIVATE)
public class DeliveryReattempt extends ValueAddedServiceCharge {

    /**
     * Stored as the enum constant's name, so renaming a ChargeBasis constant stops existing rows
     * from being read back.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_basis")
    ChargeBasis chargeBasis;

    @Column(name = "is_per_attempt")
    Boolean isPerAttempt;

    @Column(name = "delivery_attempt")
    Integer deliveryAttempt;

    @Column(name = "charge_per_unit")
    BigDecimal chargePerUnit;

    @Column(name = "calculated_charge")
    BigDecimal calculatedCharge;

    @Column(name = "minimum_charge")
    BigDecimal minimumCharge;

    @Column(name = "maximum_charge")
    BigDecimal maximumCharge;

    @Column(name = "threshold_reattempt_count")
    Integer thresholdReattemptCount;

    @Column(name = "chargeable_delivery_reattempt")
    Integer chargeableDeliveryReattempt;

    /**
     * Sets only the inherited booking id; all charge fields stay null until calculate runs.
     */
    public DeliveryReattempt(Long cnBookId) {
        this.setCnBookId(cnBookId);
    }

    public void calculate(ConsignmentDTO consignment, ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO) {
        resetFields();
        setValuesFromContract(contractDetailsDTO, basicFreightDTO);
        setDeliveryAttempt(consignment.getDeliveryAttempt());
        setCalculatedCharge(BigDecimal.ZERO);
        // The switch never sees null here because setValuesFromContract substitutes
        // NOT_APPLICABLE.
        switch (getChargeBasis()) {
            case FLAT_RATE_PER_CN:
                setCalculatedCharge(getChargePerUnit());
                break;
            case FLAT_RATE_PER_KG:
                // Example: a rate of 2 per kg and a final charged weight of 10 gives 20.
                setCalculatedCharge(getChargePerUnit().multiply(basicFreightDTO.getFinalChargedWeight()));
                break;
            case NOT_APPLICABLE :
                setCalculatedCharge(BigDecimal.ZERO);
                break;
        }
        setCalculatedCharge(CommonUtils.getNonNullAmount(getCalculatedCharge()));
        // A missing or non-positive attempt count means no charge at all, whatever basis the
        // contract has.
        if(getDeliveryAttempt() == null || getDeliveryAttempt() <= 0){
            setCalculatedCharge(BigDecimal.ZERO);
            setTotal(BigDecimal.ZERO);
        } else {
            if(BooleanUtils.isTrue(getIsPerAttempt())){
                // Example: a per-CN rate of 50 with three attempts becomes 150 before the minimum
                // and maximum are applied.
                setCalculatedCharge(getCalculatedCharge().multiply(new BigDecimal(getDeliveryAttempt())));
            }
            // For the per-CN basis the minimum and maximum are still null from resetFields,
            // because only the per-kg branch of setValuesFromContract fills them.
            BigDecimal total = CommonUtils.applyMinMaxCriteria(getCalculatedCharge(),getMinimumCharge(),getMaximumCharge());
            setTotal(total);
        }
    }

    /**
     * A null charge basis on the contract is treated as not applicable. Not-applicable returns
     * early and leaves the rate and per-attempt flag
     * null.
     */
    private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO, BasicFreightDTO basicFreightDTO){
        setChargeBasis(contractDetailsDTO.getDeliveryReattemptChargeBasis() != null
                ? contractDetailsDTO.getDeliveryReattemptChargeBasis() : ChargeBasis.NOT_APPLICABLE);
        switch (getChargeBasis()){
            case FLAT_RATE_PER_CN :
                setChargePerUnit(contractDetailsDTO.getDeliveryReattemptRatePerCn());
                break;
            case FLAT_RATE_PER_KG:
                setChargePerUnit(contractDetailsDTO.getDeliveryReattemptRatePerKg());
                setMinimumCharge(contractDetailsDTO.getDeliveryReattemptMinimumCharge());
                setMaximumCharge(contractDetailsDTO.getDeliveryReattemptMaximumCharge());
                break;
            case NOT_APPLICABLE :
            default:
                return;
        }
        // Placed after the switch so both flat-rate bases share one assignment of the per-attempt
        // flag.
        setIsPerAttempt(contractDetailsDTO.getDeliveryReattemptIsPerAttempt());
    }

    @Override
    protected void resetFields() {
       setChargeBasis(null);
       setIsPerAttempt(null);
       setDeliveryAttempt(null);
       setChargePerUnit(null);
       setCalculatedCharge(null);
       setMinimumCharge(null);
       setMaximumCharge(null);
       setTotal(null);
    }
}
