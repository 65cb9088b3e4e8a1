/*
 * Persists a value-added service charge whose basis and per-unit rate are copied from contract
 * details before the total is set. Calling calculate refreshes both stored fields from the
 * contract and then derives the inherited total from them.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;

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

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@Setter
@Entity
@Table(name = "hard_copy_pod")
@Auditable
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
public class HardCopyPod extends ValueAddedServiceCharge {
    /**
     * Stored as the enum constant's name, so renaming a ChargeBasis constant breaks reading
     * existing rows.
     */
    @Column(name = "charge_basis")
    @Enumerated(EnumType.STRING)
    ChargeBasis chargeBasis;

    @Column(name = "charge_per_unit")
    BigDecimal chargePerUnit;

    public void calculate(final ConsignmentDTO consignmentDTO, final ContractDetailsDTO contractDetailsDTO) {
        setValuesFromContract(contractDetailsDTO);

        // A null basis from the contract throws NullPointerException here; any basis other than
        // the two handled below leaves the total unchanged.
        switch (chargeBasis) {
            case FLAT_RATE_PER_CN:
                // The flat rate becomes the whole total, so a rate of 25.00 gives a total of
                // 25.00.
                setTotal(chargePerUnit);
                break;
            case NOT_APPLICABLE:
                setTotal(BigDecimal.ZERO);
                break;
            default:
                break;
        }
    }

    private void setValuesFromContract(final ContractDetailsDTO contractDetailsDTO) {
        this.chargeBasis = contractDetailsDTO.getHardCopyPodChargeBasis();
        this.chargePerUnit = contractDetailsDTO.getHardCopyPodPerCn();
    }

    private void reset() {
        this.chargeBasis = null;
        this.chargePerUnit = null;
        super.resetFields();
    }
}
