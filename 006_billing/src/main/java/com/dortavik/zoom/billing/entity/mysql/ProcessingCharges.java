/*
 * JPA entity for the processing_charges table that derives a consignment's processing charge from
 * contract terms. calculate first clears the basis, the per-unit rate and the total. It then
 * copies the basis and per-CN rate from the contract and sets total according to that basis, so
 * earlier values never carry over between calls.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.beans.ConstructorProperties;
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
@Table(name = "processing_charges")
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "chargeBasis", "chargePerUnit" })))
@NoArgsConstructor
@ToString
@Getter
@Setter
@Auditable
public class ProcessingCharges extends ValueAddedServiceCharge {

    // Stored as the constant's name, so renaming a ChargeBasis constant stops existing rows from
    // loading.
    @Column(name = "charge_basis")
    @Enumerated(value = EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO) {
        resetFields();
        setValuesFromContract(contractDetailsDTO);
        // A null basis from the contract makes this switch throw NullPointerException. Bases other
        // than the two handled cases leave total null from the reset. For example,
        // FLAT_RATE_PER_CN with a rate of 40.00 gives a total of 40.00.
        switch (this.chargeBasis) {
            case FLAT_RATE_PER_CN:
                this.setTotal(this.chargePerUnit);
                break;
            case NOT_APPLICABLE:
                this.setTotal(BigDecimal.ZERO);
                break;
            default:
                break;
        }
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
        this.setChargeBasis(contractDetailsDTO.getProcessingChargesChargeBasis());
        this.setChargePerUnit(contractDetailsDTO.getProcessingChargesPerCn());
    }

    @Override
    protected void resetFields() {
        this.setChargeBasis(null);
        this.setChargePerUnit(null);
        this.setTotal(null);
    }
}
