/*
 * Computes and stores a fuel surcharge: a fixed percentage of an effective base charge plus a fuel
 * linkage amount that follows the change from a base diesel rate to a billing diesel rate. The
 * public calculate entry point can first wipe the entity and copy terms from ContractDetailsDTO,
 * which also syncs the slab rows. It then loads diesel rates from FscDieselRatesDTO and ends in
 * the private calculateLite, which writes fuelSurcharge, fuelLinkage and the inherited total. The
 * calculateLite overloads skip the contract copy, so the contract terms must already be stored
 * before they run.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.entity.mysql.converter.DieselRateDTOConverter;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.enums.FSC.ToleranceBand;
import com.dortavik.zoom.billing.enums.FSC.ToleranceType;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.MapUtils;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Where;
import org.joda.time.DateTime;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Most columns are either a snapshot of contract terms or results written by calculateLite. With
 * the builder, slabs is not given the field initializer, which is why the slab methods create the
 * list when it is null.
 */
@Entity
@Table(name = "fuel_surcharge")
@Auditable
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FuelSurcharge extends ValueAddedServiceCharge {

    /**
     * Percentage of effectiveBaseCharge, so 10 means 10%.
     */
    @Column(name = "fsc_percentage")
    private BigDecimal fscPercentage;

    /**
     * fscPercentage × effectiveBaseCharge / 100, written on every calculateLite run.
     */
    @Column(name = "fuel_surcharge")
    private BigDecimal fuelSurcharge;

    /**
     * NOT_APPLICABLE turns linkage off. calculateLite calls equals on it, so it must be non-null
     * by then.
     */
    @Column(name = "fuel_linkage_charge_basis")
    @Enumerated(EnumType.STRING)
    private ChargeBasis fuelLinkageChargeBasis;

    /**
     * Chooses the surcharge factor formula in getSurchargeFactor and decides whether setSlabValues
     * keeps or deactivates slabs.
     */
    @Column(name = "basic_freight_change_criteria")
    @Enumerated(EnumType.STRING)
    private BasicFreightChangeCriteria basicFreightChangeCriteria;

    @Column(name = "base_diesel_rate_type")
    @Enumerated(EnumType.STRING)
    private BaseDieselRateType baseDieselRateType;

    @Column(name = "base_diesel_rate_derivation")
    @Enumerated(EnumType.STRING)
    private BaseDieselRateDerivation baseDieselRateDerivation;

    /**
     * If this is null or zero, linkage is skipped, and it is also the divisor for the percent
     * change.
     */
    @Column(name = "base_diesel_rate")
    private BigDecimal baseDieselRate;

    @Column(name = "base_diesel_rate_timestamp")
    private Long baseDieselRateTimestamp;

    @Column(name = "diesel_rate_source")
    @Enumerated(EnumType.STRING)
    private DieselSource dieselSource;

    @Column(name = "applicable_cities")
    private String applicableCities;

    @Column(name = "billing_diesel_rate_calculation_type")
    @Enumerated(EnumType.STRING)
    private BillingDieselRateCalculationType billingDieselRateCalculationType;

    @Column(name = "diesel_billing_period")
    @Enumerated(EnumType.STRING)
    private DieselBillingPeriod dieselBillingPeriod;

    @Column(name = "specific_period_days")
    private String specificPeriodDays;

    /**
     * Current rate compared with baseDieselRate. If it is null or zero, linkage is skipped.
     */
    @Column(name = "billing_diesel_rate")
    private BigDecimal billingDieselRate;

    /**
     * Divisor in the flat surcharge factors; it is also passed to CommonUtils.roundOff for the
     * ROUND_UP and ROUND_DOWN criteria.
     */
    @Column(name = "contract_diesel_percent_change")
    private BigDecimal contractDieselPercentChange;

    /**
     * For FLAT_RATE_PERCENT this is used as a percentage. For FLAT_RATE_PER_KG it is an amount
     * that gets turned into a percentage of the final lane rate.
     */
    @Column(name = "contract_surcharge_percent_change")
    private BigDecimal contractSurchargePercentChange;

    /**
     * (billing − base) / base × 100, for example 90 → 99 gives 10.
     */
    @Column(name = "actual_diesel_percent_change")
    private BigDecimal actualDieselPercentChange;

    @Column(name = "fuel_linkage_criteria")
    @Enumerated(EnumType.STRING)
    private FuelLinkageCriteria fuelLinkageCriteria;

    /**
     * Its sign decides the sign of the surcharge factor, and its absolute value picks the slab.
     */
    @Column(name = "rounded_diesel_percent_change")
    private BigDecimal roundedDieselPercentChange;

    @Column(name = "tolerance_band")
    @Enumerated(EnumType.STRING)
    private ToleranceBand toleranceBand;

    @Column(name = "tolerance_type")
    @Enumerated(EnumType.STRING)
    private ToleranceType toleranceType;

    /**
     * Read as a rupee difference or a percent change, depending on toleranceType.
     */
    @Column(name = "tolerance_amount")
    private BigDecimal toleranceAmount;

    /**
     * Only written when the tolerance band is APPLICABLE. Otherwise it keeps its earlier value.
     */
    @Column(name = "tolerance_hit")
    private Boolean toleranceHit;

    /**
     * When false, a negative linkage is clamped to zero. It is unboxed in checkForNegativeLinkage.
     */
    @Column(name = "negative_benefit")
    private Boolean negativeFscBenefit;

    @Column(name = "fuel_linkage")
    private BigDecimal fuelLinkage;

    /**
     * Comma-separated keys into chargeMap. If blank, it falls back to BASIC_FREIGHT.
     */
    @Column(name = "components_for_fsc")
    private String componentsForFscCharge;

    @Column(name = "effective_base_charge")
    private BigDecimal effectiveBaseCharge;

    @Column(name = "missing_fuel_prices")
    @Convert(converter = DieselRateDTOConverter.class)
    private List<DieselRateDTO> missingFuelPrices;

    /**
     * Only active rows are loaded. Slabs deactivated here stay in this list until the entity is
     * reloaded.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "fuelSurcharge", cascade = CascadeType.ALL, orphanRemoval = true)
    @Where(clause = "is_active = 1")
    @Fetch(FetchMode.SELECT)
    private List<FscBasicFreightChangeSlab> slabs = new ArrayList<>(0);

    /**
     * When setValuesFromContract is false, the terms already stored on the entity are reused. Only
     * the diesel rates and the base charge are refreshed.
     */
    public void calculate(
            ContractDetailsDTO contractDetailsDTO,
            BasicFreightDTO basicFreightDTO,
            FscDieselRatesDTO fscDieselRatesDTO,
            boolean setValuesFromContract,
            Map<String, BigDecimal> chargeMap) {
        if (setValuesFromContract) {
            // Clears earlier values first, so computed fields from the last run do not survive
            // when the contract changes.
            resetFields();
            setValuesFromContract(contractDetailsDTO);
            // This must run after setValuesFromContract because it switches on the freshly copied
            // basicFreightChangeCriteria.
            setSlabValues(contractDetailsDTO);
        }

        // A null DTO leaves the rates as they are. After a reset they are null, so linkage gets
        // skipped.
        setValuesFromFscDieselRatesDTO(fscDieselRatesDTO);
        calculateLite(chargeMap, basicFreightDTO);
    }

    /**
     * Shifts the stored effectiveBaseCharge without reading chargeMap, for example 1000 with delta
     * −200 gives 800. A null delta returns without recalculating anything.
     */
    public void calculateLite(BasicFreightDTO basicFreightDTO, BigDecimal delta) {
        if (delta == null) {
            return;
        }
        this.effectiveBaseCharge = this.effectiveBaseCharge.add(delta);
        calculateLite(basicFreightDTO);
    }

    /**
     * If chargeMap is empty, the previous effectiveBaseCharge is kept.
     */
    public void calculateLite(Map<String, BigDecimal> chargeMap, BasicFreightDTO basicFreightDTO) {
        calculateEffectiveBaseCharge(chargeMap);
        calculateLite(basicFreightDTO);
    }

    /**
     * Re-syncs the slabs using the stored basicFreightChangeCriteria, not the contract's, and then
     * recalculates.
     */
    public void calculateLite(Map<String, BigDecimal> chargeMap, BasicFreightDTO basicFreightDTO,
                              ContractDetailsDTO contractDetailsDTO) {
        setSlabValues(contractDetailsDTO);
        calculateLite(chargeMap, basicFreightDTO);
    }

    /**
     * Worked example: fscPercentage 10 and base 1000 give a surcharge of 100. With diesel 90 → 99
     * (10%), ACTUAL rounding, and flat-percent terms of 1 and 5 (factor 0.2), linkage is 10/100 ×
     * 0.2 × 1000 = 20, for a total of 120.
     */
    private void calculateLite(BasicFreightDTO basicFreightDTO) {
        fuelSurcharge = fscPercentage.multiply(effectiveBaseCharge).divide(BigDecimal.valueOf(100),
                MathContext.DECIMAL64);

        //fuel linkage calculation
        if (!fuelLinkageChargeBasis.equals(ChargeBasis.NOT_APPLICABLE) &&
                (baseDieselRate != null && baseDieselRate.compareTo(BigDecimal.ZERO) != 0) &&
                (billingDieselRate != null && billingDieselRate.compareTo(BigDecimal.ZERO) != 0)) {
            //Actual Diesel % Change
            BigDecimal dieselRateChange = billingDieselRate.subtract(baseDieselRate);
            // Divides before multiplying by 100, using DECIMAL64 precision, so non-terminating
            // quotients do not throw.
            actualDieselPercentChange = dieselRateChange.divide(baseDieselRate, MathContext.DECIMAL64)
                    .multiply(BigDecimal.valueOf(100));

            //rounded diesel % change
            switch (fuelLinkageCriteria) {
                // A criteria value outside these cases leaves roundedDieselPercentChange at its
                // previous value.
                case ACTUAL:
                    roundedDieselPercentChange = actualDieselPercentChange;
                    break;
                case ROUND_UP:
                case ROUND_DOWN:
                    roundedDieselPercentChange = CommonUtils.roundOff(actualDieselPercentChange,
                            fuelLinkageCriteria, contractDieselPercentChange);
                    break;
            }

            //Surcharge Factor
            BigDecimal surchargeFactor = getSurchargeFactor(basicFreightDTO);

            //negative surcharge percent
            if (roundedDieselPercentChange.compareTo(BigDecimal.ZERO) < 0) {
                // For slabs, the factor comes from the slab matched on the absolute change, so
                // flipping it here makes a price drop give a negative linkage.
                surchargeFactor = surchargeFactor.negate();
            }
            //Fuel Linkage
            switch (basicFreightChangeCriteria) {
                // Dividing by 100 without a MathContext is exact, since it only shifts the scale.
                // The abs() is used because the sign is already in the factor.
                case FLAT_RATE_PERCENT:
                case FLAT_RATE_PER_KG:
                    fuelLinkage = roundedDieselPercentChange.abs()
                            .divide(BigDecimal.valueOf(100))
                            .multiply(surchargeFactor)
                            .multiply(effectiveBaseCharge);
                    break;
                // The slab factor already carries the rate, for example a slab rate of 2 gives
                // 0.02 × 1000 = 20.
                case RATE_PERCENT_SLABS:
                case RATE_PER_KG_SLABS:
                    fuelLinkage = surchargeFactor.multiply(effectiveBaseCharge);
                    break;
            }

            // Clamping runs before the tolerance check, and the tolerance check may then zero the
            // linkage anyway.
            checkForNegativeLinkage();
            calculateTolerance();

            //Total
            setTotal(BigDecimal.ZERO.add(fuelSurcharge).add(fuelLinkage));
        } else {
            // The diesel percent fields keep any earlier values in this branch. Only fuelLinkage
            // and total change.
            fuelLinkage = BigDecimal.ZERO;
            setTotal(fuelSurcharge);
        }
    }

    /**
     * Example: components "BASIC_FREIGHT,LOADING" with values 1000 and 50 give 1050. A key missing
     * from chargeMap adds zero.
     */
    private void calculateEffectiveBaseCharge(Map<String, BigDecimal> chargeMap) {
        if (MapUtils.isEmpty(chargeMap)) {
            return;
        }
        if (StringUtils.isEmpty(componentsForFscCharge)) {
            // The default is written back to the field, so it is persisted.
            componentsForFscCharge = "BASIC_FREIGHT";
        }
        // Starting from zero stops repeated calls from adding up. trim only strips the ends of the
        // whole string, so in "A, B" the second key is " B".
        effectiveBaseCharge = BigDecimal.ZERO;
        String[] componentsToInclude = componentsForFscCharge.trim().split(",");
        for (String chargeToInclude : componentsToInclude) {
            effectiveBaseCharge = effectiveBaseCharge.add(chargeMap.getOrDefault(chargeToInclude, BigDecimal.ZERO));
        }
    }

    private BigDecimal getSurchargeFactor(BasicFreightDTO basicFreightDTO) {
        FscBasicFreightChangeSlab percentageSlab;
        FscBasicFreightChangeSlab ratePerKgSlab;
        BigDecimal ratePerKgPercentage;
        switch (basicFreightChangeCriteria) {
            case FLAT_RATE_PERCENT:
                // Example: 1 / 5 = 0.2 per percent of diesel change. A zero
                // contractDieselPercentChange throws ArithmeticException.
                return contractSurchargePercentChange.divide(contractDieselPercentChange, MathContext.DECIMAL64);
            case FLAT_RATE_PER_KG:
                // Example: 0.5 per kg on a lane rate of 10 is 5%, and divided by 5 gives a factor
                // of 1.
                ratePerKgPercentage = contractSurchargePercentChange.multiply(BigDecimal.valueOf(100))
                        .divide(basicFreightDTO.getFinalLaneRate(), MathContext.DECIMAL64);
                return ratePerKgPercentage.divide(contractDieselPercentChange, MathContext.DECIMAL64);
            case RATE_PERCENT_SLABS:
                percentageSlab = findSlab(roundedDieselPercentChange.abs());
                // The slab rate is a percentage, so 2 becomes 0.02.
                return percentageSlab.getRate().divide(BigDecimal.valueOf(100));
            case RATE_PER_KG_SLABS:
                ratePerKgSlab = findSlab(roundedDieselPercentChange.abs());
                // The per-kg slab rate is expressed as a fraction of the final lane rate.
                return ratePerKgSlab.getRate().divide(basicFreightDTO.getFinalLaneRate(), MathContext.DECIMAL64);
            // Any other criteria gives a zero factor, and therefore a zero linkage.
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * The range excludes its lower bound and includes its upper bound, so with slabs 0–5 and 5–10
     * a change of 5 matches the first. The first match in list order wins. If nothing matches, a
     * freshly constructed slab is returned rather than null.
     */
    private FscBasicFreightChangeSlab findSlab(BigDecimal roundedDieselPercentChange) {
        return slabs.stream()
                .filter(slab -> roundedDieselPercentChange.compareTo(slab.getFrom()) > 0 &&
                        roundedDieselPercentChange.compareTo(slab.getTo()) <= 0)
                .findFirst().orElse(new FscBasicFreightChangeSlab());
    }

    private void setSlabValues(ContractDetailsDTO contractDetailsDTO) {
        switch (basicFreightChangeCriteria) {
            case RATE_PERCENT_SLABS:
            case RATE_PER_KG_SLABS:
                if (slabs == null) {
                    slabs = new ArrayList<>();
                }
                upsertSlabs(contractDetailsDTO.getFscBasicFreightChangeSlabs());
                break;
            default:
                // Any non-slab criteria deactivates every existing slab.
                deleteSlabs();
        }
    }

    /**
     * Slabs are flagged inactive instead of being removed from the list, so orphan removal is not
     * triggered.
     */
    private void deleteSlabs() {
        if (!CollectionUtils.isEmpty(slabs)) {
            this.getSlabs().forEach(slab -> slab.setActive(false));
        }
    }

    /**
     * An empty list is filled straight from the contract. Otherwise both lists are compared in
     * order of their from value, and any difference in size or content replaces the whole set. An
     * empty contract list therefore deactivates all existing slabs.
     */
    private void upsertSlabs(List<SlabDTO> contractSlabs) {
        if (CollectionUtils.isEmpty(slabs)) {
            this.getSlabs().addAll(contractSlabs.stream()
                    .map(slabDTO -> new FscBasicFreightChangeSlab(this, slabDTO))
                    .collect(Collectors.toList()));
        } else {
            // Sorting both sides lines up index i for the pairwise check. contractSlabs is the
            // caller's list and is sorted in place.
            this.getSlabs().sort(Comparator.comparing(FscBasicFreightChangeSlab::getFrom));
            contractSlabs.sort(Comparator.comparing(SlabDTO::getFrom));
            if (this.getSlabs().size() == contractSlabs.size()) {
                for (int i = 0; i < this.getSlabs().size(); i++) {
                    FscBasicFreightChangeSlab fscBasicFreightChangeSlabCnSpecific = this.getSlabs().get(i);
                    SlabDTO slabDtoAtSameIndex = contractSlabs.get(i);
                    if (!fscBasicFreightChangeSlabCnSpecific.isEqual(slabDtoAtSameIndex)) {
                        resetSlabs(contractSlabs);
                        return;
                    }
                }
            } else {
                resetSlabs(contractSlabs);
            }
        }
    }

    /**
     * The old rows stay in the list as inactive, and the new rows are appended after them.
     */
    private void resetSlabs(List<SlabDTO> contractSlabs) {
        if (slabs == null) {
            slabs = new ArrayList<>();
        }
        this.getSlabs().forEach(slab -> slab.setActive(false));
        this.getSlabs().addAll(contractSlabs.stream()
                .map(slabDTO -> new FscBasicFreightChangeSlab(this, slabDTO))
                .collect(Collectors.toList()));
    }

    private void checkForNegativeLinkage() {
        // setValuesFromContract always stores a non-null negativeFscBenefit, so the unboxing
        // relies on that path having run.
        if (fuelLinkage.compareTo(BigDecimal.ZERO) < 0 && !negativeFscBenefit) {
            this.fuelLinkage = BigDecimal.ZERO;
        }
    }

    /**
     * toleranceHit starts as true and is cleared when the change falls within tolerance. Example:
     * base 90, billing 91, RUPEE 2 gives a difference of 1, which is ≤ 2, so linkage becomes 0.
     * The comparison uses doubles.
     */
    private void calculateTolerance() {
        if ((toleranceBand != null && ToleranceBand.APPLICABLE.equals(toleranceBand))) {
            BigDecimal dieselRateDifference = billingDieselRate.subtract(baseDieselRate);
            toleranceHit = true;
            switch (toleranceType) {
                case RUPEE:
                    if (Math.abs(dieselRateDifference.doubleValue()) <= toleranceAmount.doubleValue()) {
                        toleranceHit = false;
                        fuelLinkage = BigDecimal.ZERO;
                    }
                    break;
                case PERCENTAGE:
                    // PERCENTAGE compares the unrounded actualDieselPercentChange, not the rounded
                    // value.
                    if (Math.abs(actualDieselPercentChange.doubleValue()) <= toleranceAmount.doubleValue()) {
                        toleranceHit = false;
                        fuelLinkage = BigDecimal.ZERO;
                    }
                    break;
            }
        }
    }

    private void setValuesFromFscDieselRatesDTO(FscDieselRatesDTO fscDieselRatesDTO) {
        if (fscDieselRatesDTO != null) {
            this.baseDieselRate = fscDieselRatesDTO.getBaseDieselRate();
            this.baseDieselRateTimestamp = fscDieselRatesDTO.getBaseDieselRateTimestamp();
            this.billingDieselRate = fscDieselRatesDTO.getBillingDieselRate();
            if(!CollectionUtils.isEmpty(missingFuelPrices)){
                missingFuelPrices.forEach(dr -> {
                    if(dr.getDate() != null){
                        dr.setDate(new DateTime(dr.getDate()).withZone(Constants.IST_ZONE)
                                .withTimeAtStartOfDay().getMillis());
                    }
                });
            }
            // The stored list is replaced by the DTO's missing rates.
            this.setMissingFuelPrices(fscDieselRatesDTO.getMissingDieselRates());
        }
    }

    private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
        this.fscPercentage = contractDetailsDTO.getFscPercentage();
        this.fuelLinkageChargeBasis = contractDetailsDTO.getFuelLinkageChargeBasis();
        this.basicFreightChangeCriteria = contractDetailsDTO.getBasicFreightChangeCriteria();
        this.baseDieselRateType = contractDetailsDTO.getBaseDieselRateType();
        this.baseDieselRateDerivation = contractDetailsDTO.getBaseDieselRateDerivation();
        this.dieselSource = contractDetailsDTO.getDieselSource();
        this.applicableCities = contractDetailsDTO.getDieselRateCities();
        this.billingDieselRateCalculationType = contractDetailsDTO.getBillingDieselRateCalculationType();
        this.dieselBillingPeriod = contractDetailsDTO.getDieselBillingPeriod();
        this.specificPeriodDays = contractDetailsDTO.getSpecificPeriodDays();
        this.contractDieselPercentChange = contractDetailsDTO.getFscDieselPercentChange();
        this.contractSurchargePercentChange = contractDetailsDTO.getFscPercentChange();
        this.fuelLinkageCriteria = contractDetailsDTO.getFuelLinkageCriteria();
        this.toleranceBand = contractDetailsDTO.getToleranceBand();
        this.toleranceType = contractDetailsDTO.getToleranceType();
        this.toleranceAmount = contractDetailsDTO.getToleranceAmount();
        // A null contract flag becomes false, so negativeFscBenefit is never null after a contract
        // copy.
        this.negativeFscBenefit = Boolean.TRUE.equals(contractDetailsDTO.getNegativeFscBenefit());
        this.componentsForFscCharge = contractDetailsDTO.getComponentsForFscCharge();
    }

    /**
     * effectiveBaseCharge is reset to ZERO rather than null, so calculateLite with a delta can add
     * to it. toleranceHit and missingFuelPrices are not cleared here.
     */
    @Override
    protected void resetFields() {
        this.fscPercentage = null;
        this.fuelSurcharge = null;
        this.fuelLinkageChargeBasis = null;
        this.baseDieselRateType = null;
        this.baseDieselRateDerivation = null;
        this.baseDieselRate = null;
        this.baseDieselRateTimestamp = null;
        this.dieselSource = null;
        this.applicableCities = null;
        this.billingDieselRateCalculationType = null;
        this.dieselBillingPeriod = null;
        this.specificPeriodDays = null;
        this.billingDieselRate = null;
        this.contractDieselPercentChange = null;
        this.contractSurchargePercentChange = null;
        this.actualDieselPercentChange = null;
        this.fuelLinkageCriteria = null;
        this.roundedDieselPercentChange = null;
        this.fuelLinkage = null;
        this.componentsForFscCharge = null;
        this.effectiveBaseCharge = BigDecimal.ZERO;
        // Also clears the fields held by ValueAddedServiceCharge.
        super.resetFields();
    }

}
