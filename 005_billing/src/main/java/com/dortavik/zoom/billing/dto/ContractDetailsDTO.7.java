package com.dortavik.zoom.billing.dto;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.zoom.billing.constants.ContractAttributeConstants;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.MultiValueMap;

/**
 * Billing settings for one client contract, read from contract attributes keyed by name. Each name
 * can hold several values told apart by their sequence numbers.
 */
@ToString
@Slf4j
@Getter
@Setter
public class ContractDetailsDTO {

	private ChargeBasis odaChargeBasis;

	private Map<Integer, BigDecimal> odaFlatRatePerCn = new HashMap<>();

	private Map<Integer, List<SlabDTO>> odaRatePerKgSlabs = new HashMap<>();

	private boolean odaExemptionApplicability;

	private String odaExemptedPincodes;

	private ChargeBasis opaChargeBasis;

	private Map<Integer, OPAField> categoryVsOpaField;

	private Map<String, BigDecimal> exceptionalPincodes;

	private boolean opaExceptionApplicability;

	private ChargeBasis demurrageChargeBasis;

	private BigDecimal demurrageExclusionHours;

	private BigDecimal demurrageRatePerCn;

	private BigDecimal demurrageRatePerKg;

	private BigDecimal demurragePercentageFreight;

	private List<SlabDTO> demurrageRatePerCnSlab;

	private List<SlabDTO> demurragePercentageFreightSlab;

	private List<SlabDTO> demurrageRatePerKgSlab;

	private List<CustomField> clientFields;

	private List<SlabDTO> weightBasedDiscount;

	private void setOdaFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

		// ODA is required. If the name is absent, get returns null and this throws, and an unknown
		// value makes valueOf throw.
		this.odaChargeBasis =
				ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("ODA").get(0).getValue());
		if (ChargeBasis.NOT_APPLICABLE.equals(odaChargeBasis)) {
			return;
		}

		log.info("ODA Charge Basis is set as {}", this.odaChargeBasis);

		// ODA_EXEMPTION is required once ODA applies. A value other than these two leaves
		// applicability false.
		switch (attributeNameToAttributeDtoMap.get("ODA_EXEMPTION").get(0).getValue()) {
			case "APPLICABLE":
				this.odaExemptionApplicability = true;
				this.odaExemptedPincodes =
						attributeNameToAttributeDtoMap.get("ODA_EXEMPTED_PINCODES").get(0)
								.getValue();
				break;
			case "NOT_APPLICABLE":
				this.odaExemptionApplicability = false;
				break;
		}
		log.info("ODA Excemption Applicability is set as {}", this.odaExemptionApplicability);

		switch (this.odaChargeBasis) {
			case NOT_APPLICABLE:
				return;
			case FLAT_RATE_PER_CN:
				// A key such as FLAT_RATE_PER_CN_ODA_3 stores its rate under 3. The rest of the
				// key must parse as an integer, or parseInt throws.
				attributeNameToAttributeDtoMap.keySet().stream()
						.filter(attKey ->
								attKey.contains("FLAT_RATE_PER_CN_ODA_")).forEach(attKey -> {
					this.odaFlatRatePerCn.put(
							Integer.parseInt(attKey.replace("FLAT_RATE_PER_CN_ODA_", "")),
							getNumberFromMap(attributeNameToAttributeDtoMap, attKey));
				});
				break;
			case RATE_PER_KG_SLABS:
				int i = 1;
				// ODA slabs are numbered from 1 with no gaps. The loop stops at the first missing
				// RATE key, so a gap at 2 also drops 3 and later.
				while(true) {
					String thisOdaSlabRateKey = String
							.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|RATE", i);
					if (!attributeNameToAttributeDtoMap.containsKey(thisOdaSlabRateKey)) {
						break;
					}
					List<SlabDTO> slabs = getSlabs(attributeNameToAttributeDtoMap,
							String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|FROM", i),
							String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|TO", i),
							String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|RATE", i),
							String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|MIN", i),
							String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|MAX", i));
					this.odaRatePerKgSlabs.put(i, slabs);
					i++;
				}
				break;
		}
	}

	private void setOpaFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		// Unlike ODA, OPA_CHARGE_BASIS may be absent, and then it counts as NOT_APPLICABLE.
		this.opaChargeBasis = (CollectionUtils
				.isNotEmpty(attributeNameToAttributeDtoMap.get("OPA_CHARGE_BASIS")))
				? ChargeBasis.valueOf(attributeNameToAttributeDtoMap
				.get("OPA_CHARGE_BASIS")
				.get(0)
				.getValue()) : ChargeBasis.NOT_APPLICABLE;
		// On this return, categoryVsOpaField and exceptionalPincodes stay null.
		if (ChargeBasis.NOT_APPLICABLE.equals(opaChargeBasis)) {
			return;
		}
		String opaExceptionValue =
				CollectionUtils.isNotEmpty(attributeNameToAttributeDtoMap.get("OPA_EXCEPTION"))
						? attributeNameToAttributeDtoMap.get("OPA_EXCEPTION").get(0).getValue()
						: "NOT_APPLICABLE";

		switch (opaExceptionValue) {
			case "APPLICABLE":
				this.opaExceptionApplicability = true;
				setOPAExceptionalPincode(attributeNameToAttributeDtoMap);
				break;
			case "NOT_APPLICABLE":
				this.exceptionalPincodes = new HashMap<>();
				this.opaExceptionApplicability = false;
				break;
		}
		// This must be set before setOPASlabs, which puts entries into it.
		this.categoryVsOpaField = new HashMap<>();
		setOPASlabs(attributeNameToAttributeDtoMap);
	}

	private void setOPAExceptionalPincode(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.exceptionalPincodes = new HashMap<>();
		List<ClientContractAttributeDTO> pincodes =
				attributeNameToAttributeDtoMap.get("OPA_EXCEPTIONAL_PINCODE");
		List<ClientContractAttributeDTO> charges =
				attributeNameToAttributeDtoMap.get("OPA_EXCEPTIONAL_CHARGE");
		// Pincodes and charges are paired by sequence, so both must be present and equally long.
		// Otherwise the map stays empty while applicability stays true.
		if (CollectionUtils.isEmpty(pincodes) || CollectionUtils.isEmpty(charges)
				|| pincodes.size() != charges.size()) {
			return;
		}
		// Collectors.toMap throws IllegalStateException if two attributes share a sequence.
		Map<Integer, ClientContractAttributeDTO> sequenceVsCharge = charges.stream()
				.collect(Collectors
						.toMap(ClientContractAttributeDTO::getSequence, c -> c));
		Map<Integer, ClientContractAttributeDTO> sequenceVsPincodes = pincodes.stream()
				.collect(Collectors.toMap(ClientContractAttributeDTO::getSequence, p -> p));
		for (Map.Entry<Integer, ClientContractAttributeDTO> entry : sequenceVsCharge.entrySet()) {
			ClientContractAttributeDTO pincode = sequenceVsPincodes.get(entry.getKey());
			if (pincode == null || StringUtils.isEmpty(pincode.getValue())) {
				continue;
			}
			// Entries are not trimmed, so "a, b" stores " b" with a leading space.
			String[] pincodeSplit = pincode.getValue().split(",");
			for (String p : pincodeSplit) {
				//will be overriding the same key here if same pincode is found in data again.
				this.exceptionalPincodes.put(p, new BigDecimal(entry.getValue().getValue()));
			}
		}

	}

	private void setOPASlabs(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		List<ClientContractAttributeDTO> opaAttributes =
				getAttributeList(attributeNameToAttributeDtoMap, "OPA_CATEGORY");
		opaAttributes.addAll(
				getAttributeList(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_OPA"));
		opaAttributes.addAll(
				getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|FROM"));
		opaAttributes
				.addAll(getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|TO"));
		opaAttributes.addAll(
				getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|RATE"));
		opaAttributes.addAll(
				getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|MIN"));
		opaAttributes.addAll(
				getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|MAX"));

		Map<Integer, List<ClientContractAttributeDTO>> opaCategoryVsAttribute =
				new HashMap<>();

		// the sequence's upper bits identify the OPA category
		for (ClientContractAttributeDTO opaAttribute : opaAttributes) {
			// The sequence's high bits pick the category and its low bits the slab. With a shift
			// of 4, sequence 35 gives identifier 2, which becomes charge bucket 3.
			Integer opaCategoryIdentifier =
					shiftBits(opaAttribute.getSequence(), ContractAttributeConstants.OPA_SLAB_BITS);
			opaCategoryVsAttribute
					.computeIfAbsent(opaCategoryIdentifier, value -> new ArrayList<>())
					.add(opaAttribute);
		}
		for (Map.Entry<Integer, List<ClientContractAttributeDTO>> entry : opaCategoryVsAttribute
				.entrySet()) {
			OPAField opaField = new OPAField();
			// Buckets start at 1, so categoryVsOpaField is keyed by identifier + 1, not by the raw
			// identifier.
			opaField.setChargeBucket(entry.getKey() + 1);
			Map<Integer, SlabDTO> sequenceVsSlab = new HashMap<>();
			for (ClientContractAttributeDTO clientContractAttributeDTO : entry.getValue()) {
				switch (clientContractAttributeDTO.getName()) {
					case "OPA_CATEGORY":
						break;
					case "FLAT_RATE_PER_CN_OPA":
						opaField.setFlatRatePerCN(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
					case "SLAB|RATE_PER_KG_SLAB_OPA|FROM":
						// Slabs are keyed by their full sequence, so FROM, TO, RATE, MIN and MAX
						// values sharing a sequence fill the same SlabDTO. A part that is missing
						// stays unset.
						sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
								.setFrom(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
					case "SLAB|RATE_PER_KG_SLAB_OPA|TO":
						sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
								.setTo(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
					case "SLAB|RATE_PER_KG_SLAB_OPA|RATE":
						sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
								.setValue(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
					case "SLAB|RATE_PER_KG_SLAB_OPA|MIN":
						sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
								.setMinimum(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
					case "SLAB|RATE_PER_KG_SLAB_OPA|MAX":
						sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
								.setMaximum(new BigDecimal(clientContractAttributeDTO.getValue()));
						break;
				}
			}
			opaField.setSlabs(new ArrayList<>());
			// With no slab attributes, slabs is an empty list, not null.
			if (CollectionUtils.isNotEmpty(sequenceVsSlab.values())) {
				// Slabs come out in HashMap order, not sorted by sequence or by FROM.
				opaField.getSlabs().addAll(sequenceVsSlab.values());
			}
			this.categoryVsOpaField.put(opaField.getChargeBucket(), opaField);
		}
	}

	private Integer shiftBits(Integer sequence, int bits) {
		return (sequence >> bits);
	}

	private void setClientCustomFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeMultimap) {
		// With no custom-field names, clientFields is an empty list, not null.
		this.clientFields = Lists.newArrayList();
		if (attributeMultimap.containsKey("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_NAME")) {

			List<ClientContractAttributeDTO> fieldNames = attributeMultimap
					.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_NAME");
			Map<Integer, ClientContractAttributeDTO> inputTypes = attributesBySequence(
					attributeMultimap.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_TYPE"));
			Map<Integer, ClientContractAttributeDTO> values = attributesBySequence(
					attributeMultimap.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_VALUE"));
			Map<Integer, ClientContractAttributeDTO> dropdownValues = attributesBySequence(
					attributeMultimap
							.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|USER_CREATED_OPTIONS"));
			this.clientFields = buildCustomFields(fieldNames, inputTypes, values, dropdownValues);
		}
	}

	private void setDemurrageChargesFields(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.demurrageChargeBasis = computeDemurrageChargeBasis(
				getFieldFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE")
						.orElse(null),
				getFieldFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE_CHARGE_BASIS")
						.orElse(null));

		// computeDemurrageChargeBasis never returns null. For NOT_APPLICABLE no case matches, so
		// every demurrage field stays null.
		switch (this.demurrageChargeBasis) {
			case FLAT_RATE_PER_CN:
				this.demurrageRatePerCn =
						Optional.ofNullable(
								getNumberFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE_RATE_PER_CN"))
								.orElse(BigDecimal.ZERO);
				// The exclusion value is read as days. A value of 3 gives 72 hours, and a missing
				// value gives 0.
				this.demurrageExclusionHours =
						Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
								"DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
								.multiply(BigDecimal.valueOf(24));
				break;
			case FLAT_RATE_PER_KG:
				this.demurrageRatePerKg =
						Optional
								.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
										"DEMURRAGE_FLAT_RATE_PER_KG")).orElse(BigDecimal.ZERO);
				this.demurrageExclusionHours =
						Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
								"DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
								.multiply(BigDecimal.valueOf(24));
				break;
			case RATE_PER_KG_SLABS:
				this.demurrageRatePerKgSlab = getSlabs(attributeNameToAttributeDtoMap,
						"SLAB|RATE_PER_KG_SLAB_DEMURRAGE|FROM", "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|TO",
						"SLAB|RATE_PER_KG_SLAB_DEMURRAGE|RATE",
						"SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MIN", "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MAX");
				// For slab bases, the exclusion is the lowest slab FROM read as days. A lowest
				// FROM of 2 gives 48 hours, and no slabs at all gives 0.
				this.demurrageExclusionHours = this.demurrageRatePerKgSlab.stream()
						.map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
						.multiply(BigDecimal.valueOf(24));
				break;
			case PERCENTAGE:
				this.demurragePercentageFreight =
						Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
								"DEMURRAGE_PERCENTAGE_FREIGHT")).orElse(BigDecimal.ZERO);
				this.demurrageExclusionHours =
						Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
								"DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
								.multiply(BigDecimal.valueOf(24));

				break;
			case RATE_PER_CN_SLAB:
				this.demurrageRatePerCnSlab = getSlabs(attributeNameToAttributeDtoMap,
						"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|FROM", "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|TO",
						"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|RATE",
						"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MIN", "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MAX");
				this.demurrageExclusionHours = this.demurrageRatePerCnSlab.stream()
						.map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
						.multiply(BigDecimal.valueOf(24));
				break;
			case PERCENTAGE_SLAB:
				this.demurragePercentageFreightSlab =
						getSlabs(attributeNameToAttributeDtoMap,
								"SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|FROM",
								"SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|TO",
								"SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|PERCENT",
								"SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MIN",
								"SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MAX");
				this.demurrageExclusionHours = this.demurragePercentageFreightSlab.stream()
						.map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
						.multiply(BigDecimal.valueOf(24));
				break;
		}
	}

	/**
	 * A criteria of SLAB_PER_DAY picks the slab form. Any other non-empty criteria picks the flat
	 * or percentage form. An empty input or an unknown type gives NOT_APPLICABLE.
	 */
	private ChargeBasis computeDemurrageChargeBasis(String chargeType, String chargeCriteria) {
		if (StringUtils.isEmpty(chargeType) || StringUtils.isEmpty(chargeCriteria)) {
			return ChargeBasis.NOT_APPLICABLE;
		}

		switch (chargeType) {
			case "RATE_PER_CN":
				return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.RATE_PER_CN_SLAB
						: ChargeBasis.FLAT_RATE_PER_CN;
			case "FLAT_RATE_PER_KG":
				return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.RATE_PER_KG_SLABS
						: ChargeBasis.FLAT_RATE_PER_KG;
			case "PERCENTAGE_FREIGHT":
				return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.PERCENTAGE_SLAB
						: ChargeBasis.PERCENTAGE;
			default:
				return ChargeBasis.NOT_APPLICABLE;
		}
	}

	private List<CustomField> buildCustomFields(List<ClientContractAttributeDTO> fieldNames,
			Map<Integer, ClientContractAttributeDTO> inputTypes,
			Map<Integer, ClientContractAttributeDTO> values,
			Map<Integer, ClientContractAttributeDTO> dropdownValues) {
		List<CustomField> customFields = Lists.newArrayList();
		fieldNames.forEach(fieldName -> {
			Integer sequence = fieldName.getSequence();
			CustomField customField = new CustomField();
			customField.setFieldName(fieldName.getValue());
			if (inputTypes.containsKey(sequence)) {
				customField.setInputType(inputTypes.get(sequence).getValue());
			}
			if (values.containsKey(sequence)) {
				customField.setValues(Lists.newArrayList(values.get(sequence).getValue()));
			}
			// When both are present for a sequence, dropdown options replace the single value and
			// are split on commas.
			if (dropdownValues.containsKey(sequence)) {
				customField
						.setValues(Lists.newArrayList(dropdownValues.get(sequence).getValue().split(",")));
			}
			customFields.add(customField);
		});
		return customFields;
	}

	private Map<Integer, ClientContractAttributeDTO> attributesBySequence(
			List<ClientContractAttributeDTO> attributes) {
		// Null or empty input gives an empty map. Duplicate sequences make toMap throw.
		return CollectionUtils.isEmpty(attributes) ? Maps.newHashMap() : attributes.stream()
				.collect(Collectors.toMap(ClientContractAttributeDTO::getSequence, Function.identity()));
	}

	private void setWeightBasedDiscount(
			MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
		this.weightBasedDiscount = getSlabs(attributeNameToAttributeDtoMap,
				"SLAB|DISCOUNT_SLAB|FROM", "SLAB|DISCOUNT_SLAB|TO",
				"SLAB|DISCOUNT_SLAB|DISCOUNT", "SLAB|DISCOUNT_SLAB|MIN",
				"SLAB|DISCOUNT_SLAB|MAX");
	}
}
