package com.dortavik.zoom.billing.dto;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligationLocationType;
import com.dortavik.zoom.billing.enums.BillingAnnexureTemplate;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FOV.FragilityValue;
import com.dortavik.zoom.billing.enums.LatePaymentInterest;
import com.dortavik.zoom.billing.enums.ModeOfPayment;
import com.dortavik.zoom.billing.enums.PODRequirement;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import java.math.BigDecimal;
import java.util.Map;
import org.springframework.util.MultiValueMap;

/**
 * Flattens client contract attributes, keyed by attribute name, into typed billing fields. Each
 * setter reads only the attributes its selected option needs, so fields for other options stay
 * unset.
 */
public class ContractDetailsDTO {
	private ModeOfPayment modeOfPayment;

	private LatePaymentInterest latePaymentInterest;

	private BigDecimal interestOnLatePayment;

	private PODRequirement podRequirement;

	private BillingAnnexureTemplate billingAnnexureTemplate;

	private ContractObligation contractObligation;
	
	private BigDecimal minimumWeightPerCn;

	private BigDecimal minimumFreightPerCn;

	private BigDecimal minimumTotalFreightPerCn;

	private ChargeWeightBasis chargeWeightBasis;

	private BigDecimal minimumWeightPerBox;

	private BigDecimal cft;

	private BigDecimal lightCft;

	private BigDecimal denseCft;

	private RoundingFactor roundingFactor;

	private ContractObligationLocationType contractObligationLocationType;

	private Map<String, BigDecimal> locationToMinWeightMap;

	private Map<String, BigDecimal> locationToMinFreightMap;

	private ChargeBasis processingChargesChargeBasis;

	private BigDecimal processingChargesPerCn;

	private ConsignmentLiability consignmentLiability;

	private BigDecimal maximumLiability;

	private ChargeBasis fovChargeBasis;

	private FragilityValue fovValue;

	private BigDecimal clientFovPerCn;

	private BigDecimal clientFovPerCnFragile;

	private BigDecimal clientFovPerCnNonFragile;

	private BigDecimal clientFovPercentage;

	private BigDecimal clientFovPercentageFragile;

	private BigDecimal clientFovPercentageNonFragile;

	private BigDecimal clientFovMaxCharge;

	private BigDecimal clientFovMaxChargeFragile;

	private BigDecimal clientFovMaxChargeNonFragile;

	private BigDecimal clientFovMinCharge;

	private BigDecimal clientFovMinChargeFragile;

	private BigDecimal clientFovMinChargeNonFragile;

	private BigDecimal rcsPercentageFragile;

	private BigDecimal rcsPercentageNonFragile;

	private BigDecimal rcsMaxChargeFragile;

	private BigDecimal rcsMaxChargeNonFragile;

	private BigDecimal rcsMinChargeFragile;

	private BigDecimal rcsMinChargeNonFragile;

	/**
	 * Copies the payment, POD and annexure settings, each from its own attribute, with no
	 * dependency between them.
	 */
	private void setContractFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.modeOfPayment =
				(ModeOfPayment) getEnumValue(attributeNameToAttributeDtoMap, "MODE_OF_PAYMENT", ModeOfPayment.class);
		this.latePaymentInterest =
				(LatePaymentInterest) getEnumValue(attributeNameToAttributeDtoMap, "LATE_PAYMENT_INTEREST",
						LatePaymentInterest.class);
		this.interestOnLatePayment = getNumberFromMap(attributeNameToAttributeDtoMap, "PERCENTAGE_INTEREST");
		this.podRequirement =
				(PODRequirement) getEnumValue(attributeNameToAttributeDtoMap, "POD_REQUIREMENT", PODRequirement.class);
		this.billingAnnexureTemplate =
				(BillingAnnexureTemplate) getEnumValue(attributeNameToAttributeDtoMap, "BILLING_ANNEXURE_TEMPLATE",
						BillingAnnexureTemplate.class);
	}

	/**
	 * The service type matters only for the volumetric and box weight bases, where it selects
	 * which CFT values are read.
	 */
	private void setFreightDetails(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
			ServiceType serviceType) {
		// CONTRACT_OBLIGATION is required, and only the first value is read. A missing value makes
		// the string switch throw NullPointerException.
		String attributeValue = attributeNameToAttributeDtoMap.get("CONTRACT_OBLIGATION").get(0).getValue();
		switch (attributeValue) {
			case "CONTRACT_OBLIGATION_MIN_WEIGHT":
				this.contractObligation = ContractObligation.MINIMUM_WEIGHT_PER_CN;
				this.minimumWeightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
				break;

			case "CONTRACT_OBLIGATION_MIN_FREIGHT":
				this.contractObligation = ContractObligation.MINIMUM_FREIGHT_PER_CN;
				this.minimumFreightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_FREIGHT");
				break;

			case "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT":
				this.contractObligation = ContractObligation.MINIMUM_TOTAL_FREIGHT_PER_CN;
				this.minimumTotalFreightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT");
				break;

			case "BOTH":
			case "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_FREIGHT":
				// Both spellings read the same weight and freight minimums and differ only in the
				// enum recorded.
				this.contractObligation = "BOTH".equals(attributeValue) ? ContractObligation.BOTH
						: ContractObligation.MIN_WEIGHT_AND_FREIGHT_PER_CN;
				this.minimumWeightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
				this.minimumFreightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_FREIGHT");
				break;

			case "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_TOTAL_FREIGHT":
				this.contractObligation = ContractObligation.MIN_WEIGHT_AND_TOTAL_FREIGHT_PER_CN;
				this.minimumWeightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
				this.minimumTotalFreightPerCn =
						getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT");
				break;

			case "NOT_APPLICABLE":
				this.contractObligation = ContractObligation.NOT_APPLICABLE;
				break;

			// An unrecognised obligation leaves contractObligation and all minimums untouched.
			default:
		}
		// The location type is optional. When it is absent, the type and both slab maps stay
		// unset.
		if (attributeNameToAttributeDtoMap.containsKey("CONTRACT_OBLIGATION_LOCATION_TYPE")) {
			String locationType =
					attributeNameToAttributeDtoMap.get("CONTRACT_OBLIGATION_LOCATION_TYPE").get(0).getValue();
			// valueOf throws IllegalArgumentException for any value that is not a constant name.
			// This runs before the switch, so an unknown type fails before any slab map is read.
			this.contractObligationLocationType = ContractObligationLocationType.valueOf(locationType);
			switch (locationType) {
				case ("OU"):
				case ("CITY"):
					// Both maps take their keys from the same LOCATION_CODE array, so one location
					// code indexes both its weight and its freight minimum.
					this.locationToMinWeightMap =
							getMap(attributeNameToAttributeDtoMap, "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_CODE",
									"ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_WEIGHT");
					this.locationToMinFreightMap =
							getMap(attributeNameToAttributeDtoMap, "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_CODE",
									"ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_FREIGHT");
					break;

				// Location types other than OU and CITY record the type but build no slab maps.
				default:
			}
		}
		this.chargeWeightBasis =
				(ChargeWeightBasis) getEnumValue(attributeNameToAttributeDtoMap, "CHARGE_WEIGHT",
						ChargeWeightBasis.class);
		// A null charge weight basis makes this enum switch throw NullPointerException, so
		// CHARGE_WEIGHT must resolve to a constant.
		switch (this.chargeWeightBasis) {
			case VOLUMETRIC:
				// Franchise reads only the light and dense CFT, retail and ecommerce read all
				// three, and every other service reads only CFT.
				if (ServiceType.ZOOM_FRANCHISE.equals(serviceType)) {
					this.lightCft = getNumberFromMap(attributeNameToAttributeDtoMap, "LIGHT_CFT");
					this.denseCft = getNumberFromMap(attributeNameToAttributeDtoMap, "DENSE_CFT");

				} else if (ServiceType.ZOOM_RETAIL.equals(serviceType)
						|| ServiceType.ZOOM_ECOMMERCE.equals(serviceType)) {
					this.lightCft = getNumberFromMap(attributeNameToAttributeDtoMap, "LIGHT_CFT");
					this.denseCft = getNumberFromMap(attributeNameToAttributeDtoMap, "DENSE_CFT");
					this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
				} else {
					this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
				}
				break;

			case BOX:
				// Only retail reads CFT for box billing, while every service reads the per-box
				// minimum weight.
				if (ServiceType.ZOOM_RETAIL.equals(serviceType)) {
					this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
				}
				this.minimumWeightPerBox =
						getNumberFromMap(attributeNameToAttributeDtoMap, "MINIMUM_WEIGHT_PER_BOX");
				break;

			case BIKE:
				this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
				break;

			default:
		}
		this.roundingFactor =
				(RoundingFactor) getEnumValue(attributeNameToAttributeDtoMap, "ROUNDING_FACTOR", RoundingFactor.class);
	}

	private void setProcessingChargesFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		BigDecimal proccessingCharges = getNumberFromMap(attributeNameToAttributeDtoMap, "PROCESSING_CHARGE");
		// BigDecimal.equals also compares scale, so only a zero with scale 0 counts as "no
		// charge". A stored 0.00 is not equal to ZERO and still yields FLAT_RATE_PER_CN with a
		// zero rate. A null amount also falls to FLAT_RATE_PER_CN.
		if (BigDecimal.ZERO.equals(proccessingCharges)) {
			this.processingChargesChargeBasis = ChargeBasis.NOT_APPLICABLE;
		} else {
			this.processingChargesChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
		}
		this.processingChargesPerCn = proccessingCharges;
	}

	/**
	 * A null liability and NOT_APPLICABLE both leave every liability, FOV and RCS field unset.
	 */
	private void setLiabilityFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.consignmentLiability =
				(ConsignmentLiability) getEnumValue(attributeNameToAttributeDtoMap, "CONSIGNMENT_LIABILITY",
						ConsignmentLiability.class);
		if (this.consignmentLiability != null) {
			if (ConsignmentLiability.NOT_APPLICABLE.equals(this.consignmentLiability)) {
				return;
			}

			switch (this.consignmentLiability) {
				case CLIENT_LIABILITY:
					// Only client liability reads MAX_LIABILITY. BOTH reads the FOV and RCS values
					// without it.
					this.maximumLiability = getNumberFromMap(attributeNameToAttributeDtoMap, "MAX_LIABILITY");
					this.fovValue =
							(FragilityValue) getEnumValue(attributeNameToAttributeDtoMap, "FOV_VALUE",
									FragilityValue.class);
					setFovFields(attributeNameToAttributeDtoMap, this.fovValue);
					break;

				case DORTAVIK_LIABILITY:
					setRcsFields(attributeNameToAttributeDtoMap);
					break;

				case BOTH:
					this.fovValue =
							(FragilityValue) getEnumValue(attributeNameToAttributeDtoMap, "FOV_VALUE",
									FragilityValue.class);
					setFovFields(attributeNameToAttributeDtoMap, this.fovValue);
					setRcsFields(attributeNameToAttributeDtoMap);
					break;

				default:
			}
		}
	}

	/**
	 * FOV_CRITERIA is required, and only its first value is read. An unknown criterion leaves
	 * fovChargeBasis unset.
	 */
	private void setFovFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
			FragilityValue fovValue) {
		switch (attributeNameToAttributeDtoMap.get("FOV_CRITERIA").get(0).getValue()) {
			case "FOV_PERCENT":
				this.fovChargeBasis = ChargeBasis.PERCENTAGE;
				// A fragility value that is neither option, including null, sets the charge basis
				// but reads no amounts.
				if (FragilityValue.SAME_FOR_ALL_ITEMS.equals(fovValue)) {
					this.clientFovPercentage =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_PERCENTAGE");
					this.clientFovMinCharge =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MINIMUM_CHARGE");
					this.clientFovMaxCharge =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MAXIMUM_CHARGE");
				}
				if (FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fovValue)) {
					this.clientFovPercentageFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_PERCENTAGE_FRAGILE");
					this.clientFovMinChargeFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MINIMUM_CHARGE_FRAGILE");
					this.clientFovMaxChargeFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MAXIMUM_CHARGE_FRAGILE");
					this.clientFovPercentageNonFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap,
									"CLIENT_FOV_PERCENTAGE_NON_FRAGILE");
					this.clientFovMinChargeNonFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap,
									"CLIENT_FOV_MINIMUM_CHARGE_NON_FRAGILE");
					this.clientFovMaxChargeNonFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap,
									"CLIENT_FOV_MAXIMUM_CHARGE_NON_FRAGILE");
				}
				break;

			case "FOV_RS_PER_CN":
				this.fovChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
				if (FragilityValue.SAME_FOR_ALL_ITEMS.equals(fovValue)) {
					this.clientFovPerCn =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN");
				}
				if (FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fovValue)) {
					this.clientFovPerCnFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN_FRAGILE");
					this.clientFovPerCnNonFragile =
							getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN_NON_FRAGILE");
				}
				break;

			default:
		}
	}

	/**
	 * Always reads all six RCS values, fragile and non-fragile, whatever fragility value the
	 * client FOV uses.
	 */
	private void setRcsFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.rcsPercentageFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_PERCENTAGE_FRAGILE");
		this.rcsMinChargeFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MINIMUM_CHARGE_FRAGILE");
		this.rcsMaxChargeFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MAXIMUM_CHARGE_FRAGILE");
		this.rcsPercentageNonFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_PERCENTAGE_NON_FRAGILE");
		this.rcsMinChargeNonFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MINIMUM_CHARGE_NON_FRAGILE");
		this.rcsMaxChargeNonFragile =
				getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MAXIMUM_CHARGE_NON_FRAGILE");
		updateFromDortavikFOVAttribute(this.rcsPercentageFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_PERCENTAGE_FRAGILE", "DORTAVIK_FOV_PERCENTAGE");
		updateFromDortavikFOVAttribute(this.rcsMinChargeFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_PERCENTAGE_NON_FRAGILE", "DORTAVIK_FOV_PERCENTAGE");
		updateFromDortavikFOVAttribute(this.rcsMaxChargeFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_MAXIMUM_CHARGE_FRAGILE", "DORTAVIK_FOV_MAXIMUM_CHARGE");
		updateFromDortavikFOVAttribute(this.rcsPercentageNonFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_MAXIMUM_CHARGE_NON_FRAGILE", "DORTAVIK_FOV_MAXIMUM_CHARGE");
		updateFromDortavikFOVAttribute(this.rcsMinChargeNonFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_MINIMUM_CHARGE_FRAGILE", "DORTAVIK_FOV_MINIMUM_CHARGE");
		updateFromDortavikFOVAttribute(this.rcsMaxChargeNonFragile, attributeNameToAttributeDtoMap,
				"DORTAVIK_FOV_MINIMUM_CHARGE_NON_FRAGILE", "DORTAVIK_FOV_MINIMUM_CHARGE");
	}

	private void updateFromDortavikFOVAttribute(BigDecimal attributeValue,
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
			String attributeKeyFragility, String attributeKeyGeneral) {
		if (attributeValue == null) {
			attributeValue =
					getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyFragility);
			if (attributeValue == null) {
				attributeValue =
						getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyGeneral);
			}
		}
	}

}
