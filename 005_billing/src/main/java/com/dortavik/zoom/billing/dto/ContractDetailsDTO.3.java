package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.enums.FSC.NegativeFscBenefit;
import com.dortavik.zoom.billing.enums.FSC.ToleranceBand;
import com.dortavik.zoom.billing.enums.FSC.ToleranceType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import java.math.BigDecimal;
import java.util.List;
import org.springframework.util.MultiValueMap;

/**
 * Flattened view of a client contract's billing attributes, filled section by section from a map
 * of attribute name to attribute DTOs. Only the first value under each key is used. Fields that do
 * not belong to the chosen charge basis or criteria stay null.
 */
public class ContractDetailsDTO {

    // FUEL SURCHARGE
    private BigDecimal fscPercentage;   // Fuel surcharge %

    private ChargeBasis fuelLinkageChargeBasis;     // Charge basis of fuel linkage, NOT_APPLICABLE if there is no fuel linkage
    private FuelLinkageCriteria fuelLinkageCriteria;

    private BigDecimal fscDieselPercentChange;  // Diesel % change applicable for FSC calculation
    private BigDecimal fscPercentChange;    // Basic freight change, as a flat % or a flat rate per kg


    private BaseDieselRateType baseDieselRateType;  // Type of the client's base diesel rate
    private BaseDieselRateDerivation baseDieselRateDerivation;  // If base diesel rate are manually derived or automated calculation
    private DieselSource dieselSource; // Source of Diesel Rates
    private BigDecimal dieselPrice; // Price of Diesel if base rate is manually entered
    private String dieselRateCities;    // Cities for which price is considered
    private Long dieselRateAsOnDate;    // Date as on which the diesel rate is taken, if system calculated

    private BillingDieselRateCalculationType billingDieselRateCalculationType;  // How the billing diesel rate is calculated
    private String specificPeriodDays;  // Billing rate as on specific days of the month, null if the billing diesel rate is not taken on specific days
    private DieselBillingPeriod dieselBillingPeriod; // Period over which diesel rates are billed


    private ToleranceBand toleranceBand;    // If Tolerance is applicable
    private ToleranceType toleranceType;    // Tolerance basis, if tolerance is applicable
    private BigDecimal toleranceAmount;     // Tolerance amount, if tolerance is applicable
    
    private Boolean negativeFscBenefit; // If benefit of negative FSC is given to client
    private BasicFreightChangeCriteria basicFreightChangeCriteria;  // If basic freight change is flat rate per kg, or flat %, or slabs per kg or slabs %
    private List<SlabDTO> fscBasicFreightChangeSlabs;   // Basic freight change slabs, null unless basicFreightChangeCriteria is a slab criteria

    private String componentsForFscCharge;  // On which basis FSC needs to be charged

    
    // GREEN TAX
    private ChargeBasis greenTaxChargeBasis;
    /**
     * Per CN is set for FLAT_RATE_PER_CN and FLAT_RATE_PER_CN_AND_KG. Per kg is set for
     * FLAT_RATE_PER_KG and FLAT_RATE_PER_CN_AND_KG.
     */
    private BigDecimal greenTaxRatePerCn;
    private BigDecimal greenTaxRatePerKg;
    private BigDecimal greenTaxRatePerBox;
    /**
     * Minimum and maximum are set for per-kg, per-box and per-CN-and-kg bases, never for
     * FLAT_RATE_PER_CN.
     */
    private BigDecimal greenTaxMinimumCharge;
    private BigDecimal greenTaxMaximumCharge;
    
    private GreenTaxApplicableCity greenTaxApplicableCity;  // Cities where green tax applies
    private PickupDeliveryActivityBasis greenTaxApplicabilityType;  // Activities (pickups, deliveries) green tax applies to

    
    // APPOINTMENT DELIVERY
    private ChargeBasis appointmentDeliveryChargeBasis;
    private BigDecimal appointmentDeliveryRatePerCn;
    private BigDecimal appointmentDeliveryRatePerKg;
    /**
     * Minimum and maximum are set only for FLAT_RATE_PER_KG.
     */
    private BigDecimal appointmentDeliveryMinimumCharge;
    private BigDecimal appointmentDeliveryMaximumCharge;

    
    // SUNDAY DELIVERY
    private ChargeBasis sundayDeliveryChargeBasis;
    private BigDecimal sundayDeliveryRatePerCn;
    private BigDecimal sundayDeliveryRatePerKg;
    private BigDecimal sundayDeliveryRatePerBox;
    /**
     * Set for FLAT_RATE_PER_KG and RATE_PER_BOX, from different keys for each.
     */
    private BigDecimal sundayDeliveryMinimumCharge;
    private BigDecimal sundayDeliveryMaximumCharge;
    
    private PickupDeliveryActivityBasis sundayDeliveryApplicabilityType;

    
    // MALL DELIVERY
    private ChargeBasis mallDeliveryChargeBasis;
    private BigDecimal mallDeliveryRatePerCn;
    private BigDecimal mallDeliveryRatePerKg;
    private BigDecimal mallDeliveryMinimumCharge;
    private BigDecimal mallDeliveryMaximumCharge;
    

    // CANTEEN DELIVERY
    private ChargeBasis canteenDeliveryChargeBasis;
    private BigDecimal canteenDeliveryRatePerCn;
    private BigDecimal canteenDeliveryRatePerKg;
    private BigDecimal canteenDeliveryMinimumCharge;
    private BigDecimal canteenDeliveryMaximumCharge;
    
    
    /**
     * Fills every fuel surcharge field. Required keys are read with get(0), so a missing key
     * throws NullPointerException and an empty value list throws IndexOutOfBoundsException.
     */
    private void setFscFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        this.fscPercentage = getNumberFromMap(attributeNameToAttributeDtoMap, "FUEL_SURCHARGE_PERCENTAGE");


        // Switching on a null String throws NullPointerException, so FUEL_LINKAGE_APPLICABILITY
        // must be present with a non-null first value. Any value other than YES or NO leaves
        // fuelLinkageChargeBasis null and sets none of the linkage fields.
        switch (attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_APPLICABILITY").get(0).getValue()) {
            case "YES":
                this.fuelLinkageChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_CHARGE_BASIS").get(0).getValue());
                this.fuelLinkageCriteria = FuelLinkageCriteria.valueOf(attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_CRITERIA").get(0).getValue());
                this.fscDieselPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "DIESEL_RATE_CHANGE");

                this.baseDieselRateType = BaseDieselRateType.valueOf(attributeNameToAttributeDtoMap.get("BASE_DIESEL_RATE_TYPE").get(0).getValue());

                // Base diesel derivation, price, cities and source are read only for SAME. For any
                // other base rate type they all stay null.
                if (baseDieselRateType == BaseDieselRateType.SAME) {
                    // A derivation value that matches neither case leaves
                    // baseDieselRateDerivation, dieselPrice and dieselRateAsOnDate null. Cities
                    // and source below are still read.
                    switch (attributeNameToAttributeDtoMap.get("DIESEL_RATE_DERIVATION").get(0).getValue()) {
                        case "ENTER_MANUALLY":
                            this.baseDieselRateDerivation = BaseDieselRateDerivation.MANUAL;
                            this.dieselPrice = getNumberFromMap(attributeNameToAttributeDtoMap, "DIESEL_PRICE");
                            break;

                        case "SYSTEM_CALCULATED":
                            this.baseDieselRateDerivation = BaseDieselRateDerivation.AUTOMATED;
                            // Long.valueOf throws NumberFormatException unless the stored value is
                            // a plain integer string.
                            this.dieselRateAsOnDate = Long.valueOf(attributeNameToAttributeDtoMap.get("DIESEL_RATE_AS_ON_DATE").get(0).getValue());
                            break;
                    }
                    this.dieselRateCities = attributeNameToAttributeDtoMap.get("CITIES_FOR_DIESEL_RATE").get(0).getValue();
                    this.dieselSource = (DieselSource) getEnumValue(attributeNameToAttributeDtoMap, "DIESEL_RATE_SOURCE", DieselSource.class);
                }

                this.billingDieselRateCalculationType = (BillingDieselRateCalculationType) getEnumValue(attributeNameToAttributeDtoMap, "BILLING_DIESEL_RATE", BillingDieselRateCalculationType.class);

                // The constant is on the left of equals, so a null calculation type skips this
                // branch instead of throwing.
                if (BillingDieselRateCalculationType.SPECIFIC_DAYS.equals(billingDieselRateCalculationType)) {
                    this.specificPeriodDays = attributeNameToAttributeDtoMap.get("DAY_OF_DIESEL_BILLING_PERIOD").get(0).getValue();
                }

                this.dieselBillingPeriod = (DieselBillingPeriod) getEnumValue(attributeNameToAttributeDtoMap, "DIESEL_BILLING_PERIOD", DieselBillingPeriod.class);

                break;

            case "NO":
                this.fuelLinkageChargeBasis = ChargeBasis.NOT_APPLICABLE;
        }

        // Tolerance is read whether fuel linkage is YES, NO or anything else.
        setFscToleranceDetails(attributeNameToAttributeDtoMap);

        // The key is spelled FSC_BENIFIT and must match the stored attribute name exactly. An
        // absent key, or any value other than POS_NEG, yields false rather than null.
        if (attributeNameToAttributeDtoMap.containsKey("FSC_BENIFIT")) {
            this.negativeFscBenefit = NegativeFscBenefit.POS_NEG.name().equals(attributeNameToAttributeDtoMap.get("FSC_BENIFIT").get(0).getValue());
        } else this.negativeFscBenefit = false;

        // When BFC_CRITERIA is absent, the else branch defaults to a flat percent read from
        // BASIC_FREIGHT_CHANGE.
        if (attributeNameToAttributeDtoMap.containsKey("BFC_CRITERIA")) {
            this.basicFreightChangeCriteria = BasicFreightChangeCriteria.valueOf(attributeNameToAttributeDtoMap.get("BFC_CRITERIA").get(0).getValue());

            switch (this.basicFreightChangeCriteria) {
                case FLAT_RATE_PERCENT:
                    this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE");
                    break;

                // For this criteria fscPercentChange holds a rate per kg, not a percentage.
                case FLAT_RATE_PER_KG:
                    this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE_RATE");
                    break;

                // For slab criteria only the slab list is set and fscPercentChange stays null. The
                // two trailing nulls are passed for every slab read in this class.
                case RATE_PERCENT_SLABS:
                    this.fscBasicFreightChangeSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|basicFreightChangePercentSlab|FROM",
                            "SLAB|basicFreightChangePercentSlab|TO", "SLAB|basicFreightChangePercentSlab|PERCENTAGE", null, null);
                    break;

                case RATE_PER_KG_SLABS:
                    this.fscBasicFreightChangeSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|basicFreightChangeRateSlab|FROM",
                            "SLAB|basicFreightChangeRateSlab|TO", "SLAB|basicFreightChangeRateSlab|RATE", null, null);
                    break;
            }
        } else {
            this.basicFreightChangeCriteria = BasicFreightChangeCriteria.FLAT_RATE_PERCENT;
            this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE");
        }

        // When FUEL_SURCHARGE_COMPONENT is absent, the surcharge defaults to BASIC_FREIGHT.
        if (attributeNameToAttributeDtoMap.containsKey("FUEL_SURCHARGE_COMPONENT")) {
            this.componentsForFscCharge = attributeNameToAttributeDtoMap.get("FUEL_SURCHARGE_COMPONENT").get(0).getValue();
        } else this.componentsForFscCharge = "BASIC_FREIGHT";
    }

    /**
     * Sets tolerance only when the band key exists, leaving earlier tolerance values untouched
     * otherwise.
     */
    private void setFscToleranceDetails(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // With no TOLERANCE_BAND key, band, type and amount all stay null. A band that is not
        // APPLICABLE leaves type and amount null.
        if (attributeNameToAttributeDtoMap.containsKey("TOLERANCE_BAND")) {
            this.toleranceBand = ToleranceBand.valueOf(attributeNameToAttributeDtoMap.get("TOLERANCE_BAND").get(0).getValue());

            if (toleranceBand == ToleranceBand.APPLICABLE) {
                this.toleranceType = ToleranceType.valueOf(attributeNameToAttributeDtoMap.get("TOLERANCE_TYPE").get(0).getValue());
                this.toleranceAmount = getNumberFromMap(attributeNameToAttributeDtoMap, "TOLERANCE_AMOUNT");
            }
        }
    }

    private void setGreenTaxFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // GREEN_TAX is required. An absent key throws NullPointerException, and a name outside
        // ChargeBasis makes valueOf throw IllegalArgumentException.
        this.greenTaxChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("GREEN_TAX").get(0).getValue());

        // A charge basis with no case here falls out of the switch with no rate set, but city and
        // activity basis are still read below.
        switch (greenTaxChargeBasis) {
            // Per-CN green tax carries no minimum or maximum charge.
            case FLAT_RATE_PER_CN:
                this.greenTaxRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GREEN_TAX");
                break;

            case FLAT_RATE_PER_KG:
                this.greenTaxRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GREEN_TAX");
                this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE");
                this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE");
                break;

            case RATE_PER_BOX:
                this.greenTaxRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_GREEN_TAX");
                // Per-box limits come from the _BOX keys but land in the same minimum and maximum
                // fields used by the per-kg bases.
                this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE_BOX");
                this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE_BOX");
                break;

            case FLAT_RATE_PER_CN_AND_KG:
                this.greenTaxRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GREEN_TAX");
                this.greenTaxRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GREEN_TAX");
                this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE");
                this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE");
                break;

            // Returning here skips the city and activity reads, so both stay null when green tax
            // does not apply.
            case NOT_APPLICABLE:
                return;
        }

        // City and activity basis are read for every applicable basis, including those that set no
        // rate.
        this.greenTaxApplicableCity = (GreenTaxApplicableCity) getEnumValue(attributeNameToAttributeDtoMap, "GREEN_TAX_CITY_BASIS", GreenTaxApplicableCity.class);
        this.greenTaxApplicabilityType = (PickupDeliveryActivityBasis) getEnumValue(attributeNameToAttributeDtoMap, "GREEN_TAX_ACTIVITY_BASIS", PickupDeliveryActivityBasis.class);

    }

    private void setAppointmentDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // Appointment delivery has no per-box case. RATE_PER_BOX or any other unlisted basis
        // leaves every appointment amount null.
        this.appointmentDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("APPOINTMENT_DELIVERY").get(0).getValue());

        switch (appointmentDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.appointmentDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_APPOINTMENT_DELIVERY");
                break;

            case FLAT_RATE_PER_KG:
                this.appointmentDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_APPOINTMENT_DELIVERY");
                this.appointmentDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "APPOINTMENT_DELIVERY_MINIMUM_CHARGE");
                this.appointmentDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "APPOINTMENT_DELIVERY_MAXIMUM_CHARGE");
                break;

            // Nothing follows the switch, so this return has the same effect as break.
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setSundayDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // SUNDAY_DELIVERY must be present. Absence throws NullPointerException, unlike canteen
        // delivery, which is optional.
        this.sundayDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("SUNDAY_DELIVERY").get(0).getValue());

        switch (sundayDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.sundayDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_SUNDAY_DELIVERY");
                break;

            case FLAT_RATE_PER_KG:
                this.sundayDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_SUNDAY_DELIVERY");
                this.sundayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MINIMUM_CHARGE");
                this.sundayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MAXIMUM_CHARGE");
                break;

            case RATE_PER_BOX:
                // The per-box minimum and maximum come from their own _BOX keys, not the per-kg
                // ones.
                this.sundayDeliveryRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_SUNDAY_DELIVERY");
                this.sundayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MINIMUM_CHARGE_BOX");
                this.sundayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MAXIMUM_CHARGE_BOX");
                break;

            // Returning skips the activity basis read, so sundayDeliveryApplicabilityType stays
            // null when the charge does not apply.
            case NOT_APPLICABLE:
                return;
        }

        // Activity basis is read for every applicable basis, including ones without a case above.
        this.sundayDeliveryApplicabilityType = (PickupDeliveryActivityBasis) getEnumValue(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_ACTIVITY_BASIS", PickupDeliveryActivityBasis.class);
    }

    private void setMallDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // MALL_DELIVERY must be present. Unlisted bases such as RATE_PER_BOX leave all mall
        // amounts null.
        this.mallDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("MALL_DELIVERY").get(0).getValue());

        switch (mallDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.mallDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_MALL_DELIVERY");
                break;

            case FLAT_RATE_PER_KG:
                this.mallDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_MALL_DELIVERY");
                this.mallDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "MALL_DELIVERY_MINIMUM_CHARGE");
                this.mallDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "MALL_DELIVERY_MAXIMUM_CHARGE");
                break;

            case NOT_APPLICABLE:
                return;
        }
    }

    private void setCanteenDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

        // Canteen delivery is optional. Without the key every canteen field, including the charge
        // basis, stays null.
        if (!attributeNameToAttributeDtoMap.containsKey("CANTEEN_DELIVERY")) return;

        this.canteenDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("CANTEEN_DELIVERY").get(0).getValue());

        switch (canteenDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.canteenDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_CANTEEN_DELIVERY");
                break;

            case FLAT_RATE_PER_KG:
                this.canteenDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_CANTEEN_DELIVERY");
                this.canteenDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "CANTEEN_DELIVERY_MINIMUM_CHARGE");
                this.canteenDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "CANTEEN_DELIVERY_MAXIMUM_CHARGE");
                break;

            case NOT_APPLICABLE:
                return;
        }
    }

}
