package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import java.math.BigDecimal;
import java.util.Optional;
import org.springframework.util.MultiValueMap;

/**
 * Holds a contract's charge settings, one group per charge type. Each group has a basis plus rate
 * and bound fields. Only the fields that match the stored basis are filled from the attribute map;
 * the rest stay null. The dedicated vehicle, equipment and union groups share one per-unit field
 * across bases, while the other groups keep separate per-CN and per-kg fields.
 */
public class ContractDetailsDTO
{
    private ChargeBasis sezDeliveryChargeBasis;

    private BigDecimal sezDeliveryRatePerCn;

    private BigDecimal sezDeliveryRatePerKg;

    private BigDecimal sezDeliveryMinimumCharge;

    private BigDecimal sezDeliveryMaximumCharge;

    private ChargeBasis railwayDeliveryChargeBasis;

    private BigDecimal railwayDeliveryRatePerCn;

    private BigDecimal railwayDeliveryRatePerKg;

    private BigDecimal railwayDeliveryMinimumCharge;

    private BigDecimal railwayDeliveryMaximumCharge;

    private ChargeBasis governmentCompoundDeliveryChargeBasis;

    private BigDecimal governmentCompoundDeliveryRatePerCn;

    private BigDecimal governmentCompoundDeliveryRatePerKg;

    private BigDecimal governmentCompoundDeliveryMinimumCharge;

    private BigDecimal governmentCompoundDeliveryMaximumCharge;

    private ChargeBasis liquidHandlingChargeBasis;

    private BigDecimal liquidHandlingRatePerCn;

    private BigDecimal liquidHandlingRatePerKg;

    private BigDecimal liquidHandlingMinimumCharge;

    private BigDecimal liquidHandlingMaximumCharge;

    private ChargeBasis hazardousHandlingChargeBasis;

    private BigDecimal hazardousHandlingRatePerCn;

    private BigDecimal hazardousHandlingRatePerKg;

    private BigDecimal hazardousHandlingMinimumCharge;

    private BigDecimal hazardousHandlingMaximumCharge;

    private ChargeBasis deliveryReattemptChargeBasis;

    private Boolean deliveryReattemptIsPerAttempt;

    private BigDecimal deliveryReattemptRatePerCn;

    private BigDecimal deliveryReattemptRatePerKg;

    private BigDecimal deliveryReattemptMinimumCharge;

    private BigDecimal deliveryReattemptMaximumCharge;

    private Integer deliveryReattemptThresholdCount;

    private ChargeBasis daccChargeBasis;

    private BigDecimal daccRatePerCn;

    private BigDecimal daccRatePerKg;

    private BigDecimal daccMinimumCharge;

    private BigDecimal daccMaximumCharge;

    private ChargeBasis unionWaraiMathadiChargeBasis;

    private BigDecimal unionWaraiMathadiChargePerUnit;

    private BigDecimal unionWaraiMathadiMinCharge;

    private BigDecimal unionWaraiMathadiMaxCharge;

    private PickupDeliveryActivityBasis unionWaraiMathadiActivityBasis;

    private ChargeBasis dedicatedVehicleChargeBasis;

    private BigDecimal dedicatedVehicleChargePerUnit;

    private BigDecimal dedicatedVehicleMinCharge;

    private BigDecimal dedicatedVehicleMaxCharge;

    private PickupDeliveryActivityBasis dedicatedVehicleActivityBasis;

    private ChargeBasis materialHandlingEquipmentChargeBasis;

    private BigDecimal materialHandlingEquipmentChargePerUnit;

    private BigDecimal materialHandlingEquipmentMinCharge;

    private BigDecimal materialHandlingEquipmentMaxCharge;

    private PickupDeliveryActivityBasis materialHandlingEquipmentActivityBasis;

    private void setDedicatedVehicle( MultiValueMap<String, ClientContractAttributeDTO>
                                              attributeNameToAttributeDtoMap){
       // A missing entry is recorded as NOT_APPLICABLE, so the basis is not null on this path. The
       // activity basis and all rates stay null.
       if( !attributeNameToAttributeDtoMap.containsKey("DEDICATED_VEHICLE") ) {
           this.dedicatedVehicleChargeBasis = ChargeBasis.NOT_APPLICABLE ;
           return ;
       }

        // If this returns null, the switch below throws NullPointerException.
        this.dedicatedVehicleChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap, "DEDICATED_VEHICLE",
                ChargeBasis.class);

        // The activity basis is read before the switch, so it is stored for every charge basis,
        // NOT_APPLICABLE and ACTUAL included. It is already assigned if the default branch throws.
        this.dedicatedVehicleActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
            (attributeNameToAttributeDtoMap, "DEDICATED_VEHICLE_ACTIVITY_BASIS",
            PickupDeliveryActivityBasis.class);

        // FLAT_RATE_PER_CN stores only the per-unit rate and leaves the bounds null. The per-kg
        // and per-box bases also read the minimum and maximum. The one per-unit field means per
        // CN, per kg or per box depending on the stored basis, so always read it with the basis.
        switch (this.dedicatedVehicleChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.dedicatedVehicleChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_CN_DEDICATED_VEHICLE");
                break;
            case FLAT_RATE_PER_KG:
                this.dedicatedVehicleChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_KG_DEDICATED_VEHICLE");
                this.dedicatedVehicleMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "DEDICATED_VEHICLE_MINIMUM_CHARGE");
                this.dedicatedVehicleMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "DEDICATED_VEHICLE_MAXIMUM_CHARGE");
                break;
            case RATE_PER_BOX:
                this.dedicatedVehicleChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_BOX_DEDICATED_VEHICLE");
                this.dedicatedVehicleMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "DEDICATED_VEHICLE_MINIMUM_CHARGE");
                this.dedicatedVehicleMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "DEDICATED_VEHICLE_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
            case ACTUAL:
                break;
            // Any basis constant not listed above ends here, with the basis and activity basis
            // fields already set when the exception is thrown.
            default:
                throw new ZoomBillingException(
                    String.format("Invalid Dedicated Vehivle Applicability Found: %s",
                        this.dedicatedVehicleChargeBasis.getStr()));
        }
    }

    private void setMHECharge( MultiValueMap<String, ClientContractAttributeDTO>
                                      attributeNameToAttributeDtoMap){
        // As in setDedicatedVehicle, a missing entry becomes NOT_APPLICABLE and every other field
        // here stays null.
        if( !attributeNameToAttributeDtoMap.containsKey("MATERIAL_HANDLING_EQUIPMENT") ) {
            this.materialHandlingEquipmentChargeBasis = ChargeBasis.NOT_APPLICABLE ;
            return ;
        }
        this.materialHandlingEquipmentChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap,
                "MATERIAL_HANDLING_EQUIPMENT", ChargeBasis.class);

        // Read for every basis and already stored if the default branch throws.
        this.materialHandlingEquipmentActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
            (attributeNameToAttributeDtoMap, "MATERIAL_HANDLING_EQUIPMENT_ACTIVITY_BASIS",
            PickupDeliveryActivityBasis.class);

        // Per-CN fills only the per-unit rate; per-kg and per-box also fill both bounds. The
        // per-unit value's unit follows the stored basis.
        switch (this.materialHandlingEquipmentChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.materialHandlingEquipmentChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_CN_MATERIAL_HANDLING_EQUIPMENT");
                break;
            case FLAT_RATE_PER_KG:
                this.materialHandlingEquipmentChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_KG_MATERIAL_HANDLING_EQUIPMENT");
                this.materialHandlingEquipmentMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "MATERIAL_HANDLING_EQUIPMENT_MINIMUM_CHARGE");
                this.materialHandlingEquipmentMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "MATERIAL_HANDLING_EQUIPMENT_MAXIMUM_CHARGE");
                break;
            case RATE_PER_BOX:
                this.materialHandlingEquipmentChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_BOX_MATERIAL_HANDLING_EQUIPMENT");
                this.materialHandlingEquipmentMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "MATERIAL_HANDLING_EQUIPMENT_MINIMUM_CHARGE");
                this.materialHandlingEquipmentMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "MATERIAL_HANDLING_EQUIPMENT_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
            case ACTUAL:
                break;
            default:
                throw new ZoomBillingException(
                    String.format("Invalid Material Handling Equipment Applicability Found: %s",
                        this.materialHandlingEquipmentChargeBasis.getStr()));
        }
    }

    private void setUWMChargeFields( MultiValueMap<String, ClientContractAttributeDTO>
                                             attributeNameToAttributeDtoMap){
        // As in setDedicatedVehicle, a missing entry becomes NOT_APPLICABLE and every other field
        // here stays null.
        if( !attributeNameToAttributeDtoMap.containsKey("UNION_WARAI_MATHADI") ) {
            this.unionWaraiMathadiChargeBasis = ChargeBasis.NOT_APPLICABLE ;
            return ;
        }
        this.unionWaraiMathadiChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap,
                "UNION_WARAI_MATHADI", ChargeBasis.class);

        // Read for every basis and already stored if the default branch throws.
        this.unionWaraiMathadiActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
            (attributeNameToAttributeDtoMap, "UNION_WARAI_MATHADI_ACTIVITY_BASIS",
            PickupDeliveryActivityBasis.class);

        // Per-CN fills only the per-unit rate; per-kg and per-box also fill both bounds. The
        // per-unit value's unit follows the stored basis.
        switch (this.unionWaraiMathadiChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.unionWaraiMathadiChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_CN_UNION_WARAI_MATHADI");
                break;
            case FLAT_RATE_PER_KG:
                this.unionWaraiMathadiChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_KG_UNION_WARAI_MATHADI");
                this.unionWaraiMathadiMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "UNION_WARAI_MATHADI_MINIMUM_CHARGE");
                this.unionWaraiMathadiMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
                    "UNION_WARAI_MATHADI_MAXIMUM_CHARGE");
                break;
            case RATE_PER_BOX:
                this.unionWaraiMathadiChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "FLAT_RATE_PER_BOX_UNION_WARAI_MATHADI");
                this.unionWaraiMathadiMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "UNION_WARAI_MATHADI_MINIMUM_CHARGE");
                this.unionWaraiMathadiMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
                    "UNION_WARAI_MATHADI_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
            case ACTUAL:
                break;
            default:
                throw new ZoomBillingException(
                    String.format("Invalid Union Warai Mathadi Applicability Found: %s",
                        this.unionWaraiMathadiChargeBasis.getStr()));
        }
    }

    private void setRailwayDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing entry returns early and leaves railwayDeliveryChargeBasis null rather than
        // NOT_APPLICABLE, so a null basis also means the charge does not apply.
        if( !attributeNameToAttributeDtoMap.containsKey("RAILWAY_DELIVERY") ) {
            return ;
        }

        // Only the first value is used. Text that is not a ChargeBasis constant name makes valueOf
        // throw IllegalArgumentException.
        this.railwayDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("RAILWAY_DELIVERY").get(0).getValue());

        // Per-CN fills only the per-CN rate; per-kg fills the per-kg rate and both bounds. Bases
        // with no case here, such as ACTUAL or RATE_PER_BOX, set no rate and raise no error.
        switch (this.railwayDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.railwayDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_RAILWAY_DELIVERY");
                break;
            case FLAT_RATE_PER_KG:
                this.railwayDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_RAILWAY_DELIVERY");
                this.railwayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "RAILWAY_DELIVERY_MINIMUM_CHARGE");
                this.railwayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "RAILWAY_DELIVERY_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setSezDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing entry leaves the basis null, not NOT_APPLICABLE.
        if( !attributeNameToAttributeDtoMap.containsKey("SEZ_DELIVERY") ) {
            return ;
        }

        this.sezDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("SEZ_DELIVERY").get(0).getValue());
        // Same rules as the railway switch: unlisted bases set nothing and do not throw.
        switch (this.sezDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.sezDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_SEZ_DELIVERY");
                break;
            case FLAT_RATE_PER_KG:
                this.sezDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_SEZ_DELIVERY");
                this.sezDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SEZ_DELIVERY_MINIMUM_CHARGE");
                this.sezDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SEZ_DELIVERY_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setGovernmentCompoundDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing entry leaves the basis null, not NOT_APPLICABLE.
        if( !attributeNameToAttributeDtoMap.containsKey("GOVERNMENT_COMPOUND_DELIVERY") ) {
            return ;
        }

        this.governmentCompoundDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("GOVERNMENT_COMPOUND_DELIVERY").get(0).getValue());
        // Same rules as the railway switch: unlisted bases set nothing and do not throw.
        switch (this.governmentCompoundDeliveryChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.governmentCompoundDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GOVERNMENT_COMPOUND_DELIVERY");
                break;
            case FLAT_RATE_PER_KG:
                this.governmentCompoundDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GOVERNMENT_COMPOUND_DELIVERY");
                this.governmentCompoundDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GOVERNMENT_COMPOUND_DELIVERY_MINIMUM_CHARGE");
                this.governmentCompoundDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GOVERNMENT_COMPOUND_DELIVERY_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setDeliveryReattemptChargesFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // The DELIVERY_REATTEMPT entry must be present. Nothing checks for it, so a missing key
        // makes get return null and the chained get(0) throws NullPointerException. Only the first
        // value is read, and text that is not a ChargeBasis constant name makes valueOf throw
        // IllegalArgumentException.
        this.deliveryReattemptChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("DELIVERY_REATTEMPT").get(0).getValue());
        // Per-CN fills only the per-CN rate; per-kg fills the per-kg rate and both bounds.
        switch (this.deliveryReattemptChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.deliveryReattemptRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_DELIVERY_REATTEMPT");
                break;
            case FLAT_RATE_PER_KG:
                this.deliveryReattemptRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_DELIVERY_REATTEMPT");
                this.deliveryReattemptMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DELIVERY_REATTEMPT_MINIMUM_CHARGE");
                this.deliveryReattemptMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DELIVERY_REATTEMPT_MAXIMUM_CHARGE");
                break;
            // Only NOT_APPLICABLE skips the per-attempt flag and threshold below. Every other
            // basis, including ones with no case here, leaves the switch and reads them.
            case NOT_APPLICABLE:
                return;
        }
        // Boolean.valueOf gives true only for "true" in any letter case. An absent entry, a null
        // value or other text such as "yes" gives false, never null.
        this.deliveryReattemptIsPerAttempt = Boolean.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("DELIVERY_REATTEMPT_IS_PER_ATTEMPT")).map(ClientContractAttributeDTO::getValue).orElse(null));
        // An absent entry gives a threshold of 0. A present entry must hold an integer string: "3"
        // gives 3, while "3.0", blank or null text makes Integer.parseInt throw
        // NumberFormatException.
        this.deliveryReattemptThresholdCount = Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("DELIVERY_REATTEMPT_THRESHOLD_COUNT")).map(att -> Integer.parseInt(att.getValue())).orElse(0);
    }

    private void setDaccChargesFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing DACC entry resolves to NOT_APPLICABLE and the method returns without setting
        // any rate. The basis is never left null here, unlike the guarded readers that return
        // early.
        this.daccChargeBasis = ChargeBasis.valueOf(getFieldFromMap(attributeNameToAttributeDtoMap, "DACC").orElse(ChargeBasis.NOT_APPLICABLE.name()));
        // Bases with no case here set no rate and do not throw.
        switch (this.daccChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.daccRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_DACC");
                break;
            case FLAT_RATE_PER_KG:
                this.daccRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_DACC");
                this.daccMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DACC_MINIMUM_CHARGE");
                this.daccMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DACC_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setLiquidHandlingFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing entry leaves the basis null, not NOT_APPLICABLE.
        if( !attributeNameToAttributeDtoMap.containsKey("LIQUID_HANDLING") ) {
            return ;
        }

        this.liquidHandlingChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("LIQUID_HANDLING").get(0).getValue());
        // Same rules as the railway switch: unlisted bases set nothing and do not throw.
        switch (this.liquidHandlingChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.liquidHandlingRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_LIQUID_HANDLING");
                break;
            case FLAT_RATE_PER_KG:
                this.liquidHandlingRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_LIQUID_HANDLING");
                this.liquidHandlingMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "LIQUID_HANDLING_MINIMUM_CHARGE");
                this.liquidHandlingMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "LIQUID_HANDLING_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }

    private void setHazardousHandlingFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
    {
        // A missing entry leaves the basis null, not NOT_APPLICABLE.
        if( !attributeNameToAttributeDtoMap.containsKey("HAZARDOUS_MATERIAL_HANDLING") ) {
            return ;
        }

        this.hazardousHandlingChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("HAZARDOUS_MATERIAL_HANDLING").get(0).getValue());
        // Same rules as the railway switch: unlisted bases set nothing and do not throw.
        switch (this.hazardousHandlingChargeBasis) {
            case FLAT_RATE_PER_CN:
                this.hazardousHandlingRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_HAZARDOUS_MATERIAL_HANDLING");
                break;
            case FLAT_RATE_PER_KG:
                this.hazardousHandlingRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_HAZARDOUS_MATERIAL_HANDLING");
                this.hazardousHandlingMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HAZARDOUS_MATERIAL_HANDLING_MINIMUM_CHARGE");
                this.hazardousHandlingMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HAZARDOUS_MATERIAL_HANDLING_MAXIMUM_CHARGE");
                break;
            case NOT_APPLICABLE:
                return;
        }
    }
}
