/*
 * Persists and computes the out-of-delivery-area surcharge for one consignment as a value-added
 * service charge. Calling calculate clears earlier results, copies the route pincodes and charge
 * bucket from the consignment, then picks the rate from the contract for that bucket. It sets
 * calculatedCharge and the inherited total. A rate is looked up either as one flat amount per
 * consignment or as a per-kg slab matched by the final charged weight. Contract gaps for a
 * non-zero bucket raise ZoomBillingException.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.ZoomBillingUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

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
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The persistent class for the oda database table.
 *
 */
@Getter
@Setter
@Entity
@Table(name = "oda")
@ToString
@Auditable
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Slf4j
public class ODA extends ValueAddedServiceCharge {

    /**
     * Taken from the contract on every calculation; NOT_APPLICABLE yields a zero charge.
     */
    @Column(name = "charge_basis", nullable = false)
    @Enumerated(EnumType.STRING)
    private ChargeBasis chargeBasis;

    @Column(name = "pickup_pincode")
    private String pickupPincode;

    @Column(name = "delivery_pincode")
    private String deliveryPincode;

    /**
     * Comma-joined list, kept only when the contract marks ODA exemption as applicable.
     */
    @Column(name = "exempted_pincodes")
    private String exemptedPincodes;

    @Column(name = "category", nullable = false)
    @Enumerated(EnumType.STRING)
    private ODACategory category;

    @Column(name = "old_oda_type")
    @Enumerated(EnumType.STRING)
    private ODACategory oldOdaType;

    @Column(name = "new_oda_type")
    @Enumerated(EnumType.STRING)
    private ODACategory newOdaType;

    /**
     * Key into the contract's flat-rate and slab maps; 0 means no ODA charge.
     */
    @Column(name = "charge_bucket")
    private Integer chargeBucket;

    /**
     * Bounds of the slab matched by weight, filled only for RATE_PER_KG_SLABS.
     */
    @Column(name = "slab_from")
    private BigDecimal slabFrom;

    @Column(name = "slab_to")
    private BigDecimal slabTo;

    @Column(name = "charge_per_unit")
    private BigDecimal chargePerUnit;

    /**
     * Charge before minimum and maximum are applied; the adjusted amount goes to the inherited
     * total.
     */
    @Column(name = "calculated_charge")
    private BigDecimal calculatedCharge;

    @Column(name = "minimum_charge")
    private BigDecimal minimumCharge;

    @Column(name = "maximum_charge")
    private BigDecimal maximumCharge;

    /**
     * A null or empty list leaves the stored value unchanged rather than clearing it.
     */
    public void setExemptedPincodes(List<String> exemptedPincodesList) {
        if (CollectionUtils.isNotEmpty(exemptedPincodesList)) {
            this.exemptedPincodes = String.join(",", exemptedPincodesList);
        }
    }

    public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
                          BasicFreightDTO basicFreightDTO) {
        // Clearing first stops a previous slab's minimum or maximum from bounding a later
        // flat-rate result. Category is not cleared, so it survives between runs.
        resetFields();
        setValuesFromConsignment(consignmentDTO, contractDetailsDTO);

        // The consignment's bucket wins; otherwise it is derived from the category, and a missing
        // category gives 0. The bucket must be set before setValuesFromContract, which rejects
        // null and indexes maps by it.
        if (this.chargeBucket == null) {
            this.chargeBucket = Optional.ofNullable(this.category)
                    .map(cat -> ZoomBillingUtils.extractChargeBucketFromOdaOPaCategory(cat.name())).orElse(0);
        }

        setValuesFromContract(contractDetailsDTO, basicFreightDTO);

        // No charge when not applicable, bucket is zero, or the delivery pincode is exempted
        if (ChargeBasis.NOT_APPLICABLE.equals(this.chargeBasis)
                || this.chargeBucket == 0
                || (StringUtils.isNotEmpty(this.exemptedPincodes)
                && this.exemptedPincodes.contains(this.deliveryPincode))
        ) {
            this.calculatedCharge = BigDecimal.ZERO;
            this.setTotal(BigDecimal.ZERO);
            return;
        }

        switch (this.chargeBasis) {
            case FLAT_RATE_PER_CN:
                this.calculatedCharge = this.chargePerUnit;
                break;
            case RATE_PER_KG_SLABS:
                // Example: slab value 2.50 at a final charged weight of 120 gives 300.00.
                this.calculatedCharge = this.chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
                this.setTotal(
                        CommonUtils.applyMinMaxCriteria(this.calculatedCharge, this.minimumCharge, this.maximumCharge));
                break;
            default:
                break;
        }
        this.calculatedCharge = CommonUtils.getNonNullAmount(this.calculatedCharge);
        // Reached for every basis that passed the zero check. It recomputes the total, so the
        // per-kg total set above is replaced by this result.
        this.setTotal(CommonUtils.applyMinMaxCriteria(this.calculatedCharge, this.minimumCharge, this.maximumCharge));
    }

    private void setValuesFromConsignment(ConsignmentDTO consignmentDTO,
                                          ContractDetailsDTO contractDetailsDTO) {
        this.pickupPincode = consignmentDTO.getFromPincode();
        this.deliveryPincode = consignmentDTO.getToPincode();
        this.chargeBucket = consignmentDTO.getOdaChargeBucket();
        // An empty delivery category keeps the stored one. A non-empty value must match an
        // ODACategory name exactly, or valueOf throws IllegalArgumentException.
        this.category = StringUtils.isEmpty(consignmentDTO.getDeliveryOdaCategory()) ? this.category
                : ODACategory.valueOf(consignmentDTO.getDeliveryOdaCategory());
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO,
                                       BasicFreightDTO basicFreightDTO) {
        this.exemptedPincodes = contractDetailsDTO.isOdaExemptionApplicability()
                ? contractDetailsDTO.getOdaExemptedPincodes() : null;
        this.chargeBasis = contractDetailsDTO.getOdaChargeBasis();

        if (this.chargeBucket == null) {
            throw new ZoomBillingException("Missing ODA Charge Bucket");
        }
        // Returns before any contract lookup, so a bucket of 0 never needs a contract entry.
        if (this.chargeBucket == 0) {
            this.chargePerUnit = BigDecimal.ZERO;
            return;
        }

        switch (this.chargeBasis) {
            case FLAT_RATE_PER_CN:
                // Example: bucket 2 with a contract map {1: 50, 2: 75} gives 75 per consignment.
                this.chargePerUnit = contractDetailsDTO.getOdaFlatRatePerCn().get(this.chargeBucket);
                if (this.chargePerUnit == null) {
                    throw new ZoomBillingException(
                            String.format("ODA Charge not defined for bucket %s in contract", this.chargeBucket));
                }
                break;
            case RATE_PER_KG_SLABS:
                List<SlabDTO> slabsForChargeBucket = contractDetailsDTO.getOdaRatePerKgSlabs().get(this.chargeBucket);
                if (CollectionUtils.isEmpty(slabsForChargeBucket)) {
                    throw new ZoomBillingException(
                            String.format("ODA Charge not defined for bucket %s in contract", this.chargeBucket));
                }
                // No matching slab sets the rate to zero instead of failing, so that weight is
                // charged nothing.
                SlabDTO slabDTO =
                        CommonUtils.findSlab(slabsForChargeBucket, basicFreightDTO.getFinalChargedWeight());
                if (slabDTO == null) {
                    this.chargePerUnit = BigDecimal.ZERO;
                    break;
                }
                this.slabFrom = slabDTO.getFrom();
                this.slabTo = slabDTO.getTo();
                // The slab's minimum and maximum are kept so calculate can bound the per-kg
                // result.
                this.chargePerUnit = slabDTO.getValue();
                this.minimumCharge = slabDTO.getMinimum();
                this.maximumCharge = slabDTO.getMaximum();
                break;
            // NOT_APPLICABLE ends here with chargePerUnit left null; calculate then returns zero.
            default:
                break;
        }
    }

    @Override
    protected void resetFields() {
        this.chargeBasis = null;
        this.pickupPincode = null;
        this.deliveryPincode = null;
        this.exemptedPincodes = null;
        this.chargeBucket = null;
        this.slabFrom = null;
        this.slabTo = null;
        this.chargePerUnit = null;
        this.calculatedCharge = null;
        this.minimumCharge = null;
        this.maximumCharge = null;
        // Parent fields are cleared last, after this class's own.
        super.resetFields();
    }
}
