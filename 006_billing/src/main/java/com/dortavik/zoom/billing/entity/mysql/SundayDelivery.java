/*
 * Computes and stores the Sunday pickup and delivery surcharge for one consignment as a
 * value-added service charge. calculate clears earlier results, copies the timestamps from the
 * consignment and the rate settings from the contract, then counts how many chargeable Sunday
 * activities happened under the contract's applicability type. That count scales the per-unit rate
 * picked by the charge basis, and also any minimum and maximum bounds, before
 * CommonUtils.applyMinMaxCriteria produces the total. A NOT_APPLICABLE basis, or a count of zero,
 * gives a zero charge and a zero total.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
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

@Entity
@Table(name = "sunday_delivery")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Auditable
@ToString
public class SundayDelivery extends ValueAddedServiceCharge {
    @Column(name = "charge_basis")
    @Enumerated(EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Column(name = "applicability_type", nullable = false)
    @Enumerated(EnumType.STRING)
    private PickupDeliveryActivityBasis applicabilityType;

    @Column(name = "pickup_timestamp")
    private Long pickupTimestamp;

    @Column(name = "delivery_timestamp")
    private Long deliveryTimestamp;

    @Column(name = "sunday_pickup_fulfilled")
    private Boolean sundayPickupFulfilled;

    @Column(name = "sunday_delivery_fulfilled")
    private Boolean sundayDeliveryFulfilled;

    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    @Column(name = "calculated_charge")
    private BigDecimal calculatedCharge;

    @Column(name = "minimum_charge")
    private BigDecimal minimumCharge;

    @Column(name = "maximum_charge")
    private BigDecimal maximumCharge;

    public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDTO,
                          BasicFreightDTO basicFreightDTO) {
        // Resetting first stops values from an earlier run carrying over. For example, minimum and
        // maximum bounds loaded for a FLAT_RATE_PER_KG contract would otherwise still apply after
        // a switch to another basis, because setValuesFromContract only sets them for that basis.
        this.resetFields();
        this.setValuesFromConsignment(consignmentDTO);
        this.setValuesFromContract(contractDTO);

        // Returning here skips the applicability switch and the rate lookups, so a NOT_APPLICABLE
        // contract does not need an applicability type.
        if (ChargeBasis.NOT_APPLICABLE.equals(this.chargeBasis)) {
            this.calculatedCharge = BigDecimal.ZERO;
            this.setTotal(BigDecimal.ZERO);
            return;
        }

        // BooleanUtils.isTrue maps null to false, so the flags used in the switches below are
        // never null when they are unboxed.
        this.sundayPickupFulfilled = BooleanUtils.isTrue(consignmentDTO.getHolidayPickupFulfilled());
        this.sundayDeliveryFulfilled = BooleanUtils.isTrue(consignmentDTO.getHolidayDeliveryFulfilled());

        // number of chargeable Sunday activities (pickup and/or delivery)
        int multiplier = 0;
        switch (this.applicabilityType) {
            case ONLY_PICKUP:
                multiplier = this.sundayPickupFulfilled ? 1 : 0;
                break;
            case ONLY_DELIVERY:
                multiplier = this.sundayDeliveryFulfilled ? 1 : 0;
                break;
            case PICKUP_AND_DELIVERY:
                // Both fulfilled gives 2, exactly one fulfilled gives 1, and neither gives 0.
                multiplier = this.sundayDeliveryFulfilled && this.sundayPickupFulfilled ? 2
                    : (!this.sundayDeliveryFulfilled && !this.sundayPickupFulfilled ? 0 : 1);
                break;
            // Any other applicability type leaves the multiplier at 0, which leads to a zero
            // charge.
            default:
                break;
        }
        if (multiplier > 0) {
            switch (this.chargeBasis) {
                case FLAT_RATE_PER_CN:
                    // Example: a rate of 50 with a multiplier of 2 gives 100.
                    this.calculatedCharge = this.chargePerUnit.multiply(new BigDecimal(multiplier));
                    break;
                case FLAT_RATE_PER_KG:
                    // Example: a rate of 2 per kg, a multiplier of 1 and a final charged weight of
                    // 30 give 60.
                    this.calculatedCharge = this.chargePerUnit.multiply(new BigDecimal(multiplier))
                        .multiply(basicFreightDTO.getFinalChargedWeight());
                    break;
                case RATE_PER_BOX:
                    this.calculatedCharge = this.chargePerUnit.multiply(new BigDecimal(multiplier))
                        .multiply(new BigDecimal(consignmentDTO.getBoxes()));
                    break;
                // Any other basis leaves calculatedCharge null, and the next line passes it
                // through getNonNullAmount.
                default:
                    break;
            }
            this.calculatedCharge = CommonUtils.getNonNullAmount(this.calculatedCharge);
            // The bounds scale with the activity count, so a minimum of 100 becomes 200 when both
            // pickup and delivery count. A null bound stays null.
            this.minimumCharge = this.minimumCharge != null ? this.minimumCharge.multiply(new BigDecimal(multiplier))
                : this.minimumCharge;
            this.maximumCharge = this.maximumCharge != null ? this.maximumCharge.multiply(new BigDecimal(multiplier))
                : this.maximumCharge;

            this.setTotal(
                CommonUtils.applyMinMaxCriteria(this.calculatedCharge,
                    this.minimumCharge,
                    this.maximumCharge));

            // The return skips the zeroing below, which only runs when the multiplier is 0.
            return;
        }
        this.calculatedCharge = BigDecimal.ZERO;
        this.setTotal(BigDecimal.ZERO);
    }

    private void setValuesFromContract(ContractDetailsDTO contractDTO) {
        this.chargeBasis = contractDTO.getSundayDeliveryChargeBasis();
        this.applicabilityType = contractDTO.getSundayDeliveryApplicabilityType();
        // Switching on the enum throws NullPointerException if the contract has no basis. Only
        // FLAT_RATE_PER_KG loads the bounds; every other basis keeps the null values set by
        // resetFields.
        switch (contractDTO.getSundayDeliveryChargeBasis()) {
            case FLAT_RATE_PER_CN:
                this.chargePerUnit = contractDTO.getSundayDeliveryRatePerCn();
                break;
            case FLAT_RATE_PER_KG:
                this.chargePerUnit = contractDTO.getSundayDeliveryRatePerKg();
                this.minimumCharge = contractDTO.getSundayDeliveryMinimumCharge();
                this.maximumCharge = contractDTO.getSundayDeliveryMaximumCharge();
                break;
            case RATE_PER_BOX:
                this.chargePerUnit = contractDTO.getSundayDeliveryRatePerBox();
                break;
            default:
                break;
        }
    }

    /**
     * The timestamps are stored on the entity but are not read by the charge computation in
     * calculate.
     */
    private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
        this.pickupTimestamp = consignmentDTO.getPickupTimestamp();
        this.deliveryTimestamp = consignmentDTO.getDeliveryTimestamp();
    }

    @Override
    protected void resetFields() {
        this.chargeBasis = null;
        this.applicabilityType = null;
        this.pickupTimestamp = null;
        this.deliveryTimestamp = null;
        this.sundayPickupFulfilled = null;
        this.sundayDeliveryFulfilled = null;
        this.chargePerUnit = null;
        this.calculatedCharge = null;
        this.minimumCharge = null;
        this.maximumCharge = null;
        // The parent's fields are cleared as well.
        super.resetFields();
    }
}
