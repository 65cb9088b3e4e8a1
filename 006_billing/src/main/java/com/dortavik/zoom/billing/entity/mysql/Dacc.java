/*
 * Computes the DACC value-added charge on a consignment and stores both the inputs and the result
 * as a persisted entity. The public calculate method is the entry point: it clears the previous
 * result, copies the applicability flag from the consignment, picks the charge basis and rates
 * from the contract, and then works out calculatedCharge and the inherited total. Because every
 * call starts by resetting, one instance can be recalculated without stale rates carrying over.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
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
import org.apache.commons.lang.BooleanUtils;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Entity
@Table(name = "dacc")
@Auditable
public class Dacc extends ValueAddedServiceCharge {

    /**
     * Stored by enum name, so renaming a ChargeBasis constant changes what is written to and read
     * from this column.
     */
    @Column(name = "charge_basis")
    @Enumerated(EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Column(name = "dacc_applicable")
    private Boolean daccApplicable;

    @Column(name = "dacc_doc_available")
    private Boolean daccDocAvailable;

    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    @Column(name = "calculated_charge")
    private BigDecimal calculatedCharge;

    @Column(name = "minimum_charge")
    private BigDecimal minimumCharge;

    @Column(name = "maximum_charge")
    private BigDecimal maximumCharge;

    /**
     * Callers must supply basicFreightDTO with a final charged weight whenever the contract may
     * use the per-kg basis.
     */
    public void calculate(final ConsignmentDTO consignmentDTO,
                          final ContractDetailsDTO contractDetailsDTO,
                          final BasicFreightDTO basicFreightDTO) {
        // Clearing first stops a per-kg minimum or maximum from an earlier run bounding a later
        // per-CN charge.
        resetFields();
        setValuesFromConsignment(consignmentDTO);
        setValuesFromContract(contractDetailsDTO, basicFreightDTO);
        // Set before the applicability check so calculatedCharge is zero, not null, when the
        // method returns early.
        setCalculatedCharge(BigDecimal.ZERO);

        // A null flag counts as not applicable, exactly like false.
        if (BooleanUtils.isNotTrue(this.daccApplicable)){
            setTotal(BigDecimal.ZERO);
            return;
        }

        switch (chargeBasis) {
            case NOT_APPLICABLE:
                break;
            case FLAT_RATE_PER_CN:
                setCalculatedCharge(chargePerUnit);
                break;
            // Example: a rate of 2.50 and a charged weight of 40 give 100.00 before the minimum
            // and maximum are applied.
            case FLAT_RATE_PER_KG:
                setCalculatedCharge(this.chargePerUnit
                        .multiply(basicFreightDTO.getFinalChargedWeight()));
                break;
            // Only the three bases above are accepted here; any other contract basis fails the
            // whole calculation.
            default:
                throw new ZoomBillingException("DACC charge Basis not allowed. Contact " +
                        "support.");
        }

        setCalculatedCharge(CommonUtils.getNonNullAmount(this.calculatedCharge));

        // For the per-CN basis both bounds are null after the reset, because only the per-kg
        // branch loads them.
        setTotal(CommonUtils.applyMinMaxCriteria(this.calculatedCharge,
                this.minimumCharge, this.maximumCharge));
    }

    private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
        this.daccApplicable = consignmentDTO.getDaccApplicable();
        // Only a missing value is defaulted; an existing flag is kept.
        if(this.daccDocAvailable == null){
            this.daccDocAvailable = Boolean.FALSE;
        }
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO,
                                       BasicFreightDTO basicFreightDTO) {
        // A contract without a DACC basis falls back to NOT_APPLICABLE, which yields a zero
        // charge.
        this.chargeBasis = contractDetailsDTO.getDaccChargeBasis() != null ? contractDetailsDTO
                .getDaccChargeBasis() : ChargeBasis.NOT_APPLICABLE;

        switch (this.chargeBasis) {
            case NOT_APPLICABLE:
                break;
            case FLAT_RATE_PER_CN:
                this.chargePerUnit = contractDetailsDTO.getDaccRatePerCn();
                break;
            case FLAT_RATE_PER_KG:
                this.chargePerUnit = contractDetailsDTO.getDaccRatePerKg();
                this.minimumCharge = contractDetailsDTO.getDaccMinimumCharge();
                this.maximumCharge = contractDetailsDTO.getDaccMaximumCharge();
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the computed and contract-derived fields; the two DACC flags are left as they
     * are.
     */
    @Override
    protected void resetFields() {
        this.chargeBasis = null;
        this.chargePerUnit = null;
        this.calculatedCharge = null;
        this.minimumCharge = null;
        this.maximumCharge = null;
        super.resetFields();
    }
}
