/*
 * Declares, as public static fields, the string names of contract attributes and charge settings
 * for the billing package, with a few numeric values, shared lists and String.format patterns for
 * building keys. Most plain keys equal their own identifier, such as FOV = "FOV", but several
 * values differ from their identifier, and those are noted where they occur. Composite keys join
 * segments with "|": a leading SLAB, DOUBLE_SLAB or ARRAY_FIELD, then a group name, then a field
 * such as FROM, TO, RATE, MIN or MAX. Nothing here is computed at run time beyond the three
 * fixed-size lists and one BigDecimal, so no call order applies.
 */
package com.dortavik.zoom.billing.constants;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated, and
 * every member is reached statically, for example ContractAttributeConstants.FOV.
 */
public final class ContractAttributeConstants {

	/**
	 * Private, so other classes cannot call it.
	 */
	private ContractAttributeConstants() {
		// The throw also blocks instantiation through reflection with setAccessible(true), which
		// the private modifier alone would not stop.
		throw new UnsupportedOperationException(
				"This is a utility class and cannot be instantiated");
	}

	/**
	 * Same literal as LOCATION_TYPE_NOT_APPLICABLE, so equals() cannot tell the two apart, and
	 * because Java interns string literals even == between them is true.
	 */
	public static final String NOT_APPLICABLE = "NOT_APPLICABLE";

	/**
	 * From here on a key's value is its own identifier unless a comment says otherwise; matching
	 * is case-sensitive, so "mode_of_payment" would not match this key.
	 */
	public static final String MODE_OF_PAYMENT = "MODE_OF_PAYMENT";

	public static final String LATE_PAYMENT_INTEREST = "LATE_PAYMENT_INTEREST";

	public static final String PERCENTAGE_INTEREST = "PERCENTAGE_INTEREST";

	public static final String POD_REQUIREMENT = "POD_REQUIREMENT";

	public static final String BILLING_ANNEXURE_TEMPLATE = "BILLING_ANNEXURE_TEMPLATE";

	/**
	 * Parent key for the obligation settings below; the three MIN_ keys name the weight, freight
	 * and total-freight thresholds, and the combined keys cover pairs of them.
	 */
	public static final String CONTRACT_OBLIGATION = "CONTRACT_OBLIGATION";

	public static final String CONTRACT_OBLIGATION_MIN_WEIGHT = "CONTRACT_OBLIGATION_MIN_WEIGHT";

	public static final String CONTRACT_OBLIGATION_MIN_FREIGHT = "CONTRACT_OBLIGATION_MIN_FREIGHT";

	public static final String CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT = "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT";

	/**
	 * A bare word with no attribute prefix, unlike its neighbours, so it can be compared against
	 * the value of any setting rather than naming one.
	 */
	public static final String BOTH = "BOTH";

	/**
	 * Spelled out whole rather than built from the single keys: joining
	 * CONTRACT_OBLIGATION_MIN_WEIGHT and CONTRACT_OBLIGATION_MIN_FREIGHT with UNDERSCORE_SEPARATOR
	 * gives "CONTRACT_OBLIGATION_MIN_WEIGHT_CONTRACT_OBLIGATION_MIN_FREIGHT", which is not this
	 * value.
	 */
	public static final String CONTRACT_OBLIGATION_MIN_WEIGHT_AND_FREIGHT = "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_FREIGHT";

	public static final String CONTRACT_OBLIGATION_MIN_WEIGHT_AND_TOTAL_FREIGHT = "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_TOTAL_FREIGHT";

	/**
	 * Key whose value is expected to be one of the three LOCATION_TYPE_ words that follow.
	 */
	public static final String CONTRACT_OBLIGATION_LOCATION_TYPE = "CONTRACT_OBLIGATION_LOCATION_TYPE";

	/**
	 * Short literal "OU", kept as it stands; unlike most constants here its value does not repeat
	 * the identifier.
	 */
	public static final String LOCATION_TYPE_OU = "OU";

	public static final String LOCATION_TYPE_CITY = "CITY";

	public static final String LOCATION_TYPE_NOT_APPLICABLE = "NOT_APPLICABLE";

	/**
	 * Three-segment array key: ARRAY_FIELD, the group CONTRACT_OBLIGATION_SLAB, then the field;
	 * the group name contains SLAB even though the leading segment is ARRAY_FIELD, so code that
	 * routes on the first segment treats it as an array field.
	 */
	public static final String CONTRACT_OBLIGATION_LOCATION_CODE = "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_CODE";

	/**
	 * Shares the group segment with the location code key, so the code, minimum weight and minimum
	 * freight of one entry sit under the same group.
	 */
	public static final String CONTRACT_OBLIGATION_LOCATION_MIN_WEIGHT = "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_WEIGHT";

	public static final String CONTRACT_OBLIGATION_LOCATION_MIN_FREIGHT = "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_FREIGHT";

	/**
	 * Freight and weight settings; each value equals its identifier.
	 */
	public static final String BASIC_FREIGHT = "BASIC_FREIGHT";

	public static final String CHARGE_WEIGHT = "CHARGE_WEIGHT";

	public static final String MINIMUM_WEIGHT_PER_BOX = "MINIMUM_WEIGHT_PER_BOX";

	public static final String CFT = "CFT";

	public static final String LIGHT_CFT = "LIGHT_CFT";

	public static final String DENSE_CFT = "DENSE_CFT";

	public static final String ROUNDING_FACTOR = "ROUNDING_FACTOR";

	public static final String TOTAL_FREIGHT = "TOTAL_FREIGHT";

	/**
	 * Differs from PROCESSING_CHARGE below only by the final S; both exist, so the two must not be
	 * swapped.
	 */
	public static final String PROCESSING_CHARGES = "PROCESSING_CHARGES";

	public static final String PROCESSING_CHARGE = "PROCESSING_CHARGE";

	/**
	 * Base key for the FOV settings; the following keys extend the same prefix with value,
	 * criteria, percent and per-CN forms.
	 */
	public static final String FOV = "FOV";

	public static final String FOV_VALUE = "FOV_VALUE";

	public static final String RCS_VALUE = "RCS_VALUE";
	/**
	 * Declared on the line directly after RCS_VALUE, with no blank line, but otherwise an ordinary
	 * self-named key.
	 */
	public static final String CONSIGNMENT_LIABILITY = "CONSIGNMENT_LIABILITY";

	public static final String MAX_LIABILITY = "MAX_LIABILITY";

	/**
	 * The two keys after it hold the percent and per-CN amounts that a criteria value can choose
	 * between.
	 */
	public static final String FOV_CRITERIA = "FOV_CRITERIA";

	public static final String FOV_PERCENT = "FOV_PERCENT";

	public static final String FOV_RS_PER_CN = "FOV_RS_PER_CN";

	/**
	 * Client FOV family: percentage, maximum, minimum and per-CN keys, each with a plain form plus
	 * _FRAGILE and _NON_FRAGILE forms, twelve keys in all up to CLIENT_FOV_RS_PER_CN_NON_FRAGILE.
	 */
	public static final String CLIENT_FOV_PERCENTAGE = "CLIENT_FOV_PERCENTAGE";

	public static final String CLIENT_FOV_PERCENTAGE_FRAGILE = "CLIENT_FOV_PERCENTAGE_FRAGILE";

	public static final String CLIENT_FOV_PERCENTAGE_NON_FRAGILE = "CLIENT_FOV_PERCENTAGE_NON_FRAGILE";

	public static final String CLIENT_FOV_MAXIMUM_CHARGE = "CLIENT_FOV_MAXIMUM_CHARGE";

	public static final String CLIENT_FOV_MAXIMUM_CHARGE_FRAGILE = "CLIENT_FOV_MAXIMUM_CHARGE_FRAGILE";

	public static final String CLIENT_FOV_MAXIMUM_CHARGE_NON_FRAGILE = "CLIENT_FOV_MAXIMUM_CHARGE_NON_FRAGILE";

	public static final String CLIENT_FOV_MINIMUM_CHARGE = "CLIENT_FOV_MINIMUM_CHARGE";

	public static final String CLIENT_FOV_MINIMUM_CHARGE_FRAGILE = "CLIENT_FOV_MINIMUM_CHARGE_FRAGILE";

	public static final String CLIENT_FOV_MINIMUM_CHARGE_NON_FRAGILE = "CLIENT_FOV_MINIMUM_CHARGE_NON_FRAGILE";

	public static final String CLIENT_FOV_RS_PER_CN = "CLIENT_FOV_RS_PER_CN";

	public static final String CLIENT_FOV_RS_PER_CN_FRAGILE = "CLIENT_FOV_RS_PER_CN_FRAGILE";

	public static final String CLIENT_FOV_RS_PER_CN_NON_FRAGILE = "CLIENT_FOV_RS_PER_CN_NON_FRAGILE";

	/**
	 * Second FOV family under another prefix: percentage, maximum and minimum, each plain, fragile
	 * and non-fragile, nine keys; this file defines no per-CN key for this prefix.
	 */
	public static final String DORTAVIK_FOV_PERCENTAGE = "DORTAVIK_FOV_PERCENTAGE";

	public static final String DORTAVIK_FOV_PERCENTAGE_FRAGILE = "DORTAVIK_FOV_PERCENTAGE_FRAGILE";

	public static final String DORTAVIK_FOV_PERCENTAGE_NON_FRAGILE = "DORTAVIK_FOV_PERCENTAGE_NON_FRAGILE";

	public static final String DORTAVIK_FOV_MAXIMUM_CHARGE = "DORTAVIK_FOV_MAXIMUM_CHARGE";

	public static final String DORTAVIK_FOV_MAXIMUM_CHARGE_FRAGILE = "DORTAVIK_FOV_MAXIMUM_CHARGE_FRAGILE";

	public static final String DORTAVIK_FOV_MAXIMUM_CHARGE_NON_FRAGILE = "DORTAVIK_FOV_MAXIMUM_CHARGE_NON_FRAGILE";

	public static final String DORTAVIK_FOV_MINIMUM_CHARGE = "DORTAVIK_FOV_MINIMUM_CHARGE";

	public static final String DORTAVIK_FOV_MINIMUM_CHARGE_FRAGILE = "DORTAVIK_FOV_MINIMUM_CHARGE_FRAGILE";

	public static final String DORTAVIK_FOV_MINIMUM_CHARGE_NON_FRAGILE = "DORTAVIK_FOV_MINIMUM_CHARGE_NON_FRAGILE";

	/**
	 * RCS keys come only in _FRAGILE and _NON_FRAGILE forms for percentage, maximum and minimum,
	 * six keys with no plain variant.
	 */
	public static final String RCS_PERCENTAGE_FRAGILE = "RCS_PERCENTAGE_FRAGILE";

	public static final String RCS_PERCENTAGE_NON_FRAGILE = "RCS_PERCENTAGE_NON_FRAGILE";

	public static final String RCS_MAXIMUM_CHARGE_FRAGILE = "RCS_MAXIMUM_CHARGE_FRAGILE";

	public static final String RCS_MAXIMUM_CHARGE_NON_FRAGILE = "RCS_MAXIMUM_CHARGE_NON_FRAGILE";

	public static final String RCS_MINIMUM_CHARGE_FRAGILE = "RCS_MINIMUM_CHARGE_FRAGILE";

	public static final String RCS_MINIMUM_CHARGE_NON_FRAGILE = "RCS_MINIMUM_CHARGE_NON_FRAGILE";

	/**
	 * Commodity details and the descriptive settings listed after it, each a self-named key.
	 */
	public static final String COMMODITY_DETAILS = "COMMODITY_DETAILS";

	public static final String IS_GOODS_PERISHABLE = "IS_GOODS_PERISHABLE";

	public static final String IS_CLIENT_TYPE_PROHIBITED = "IS_CLIENT_TYPE_PROHIBITED";

	/**
	 * Paired by name with the _FRAGILE and _NON_FRAGILE variants above, but its value is just the
	 * key name.
	 */
	public static final String DEFAULT_FRAGILITY = "DEFAULT_FRAGILITY";

	public static final String AVG_INVOICE_VALUE_PER_CN = "AVG_INVOICE_VALUE_PER_CN";

	public static final String MONTHLY_INVOICE_VALUE = "MONTHLY_INVOICE_VALUE";

	public static final String CLAIM_RATIO = "CLAIM_RATIO";

	public static final String DAMAGES_PILFERAGES_SPLIT = "DAMAGES_PILFERAGES_SPLIT";

	public static final String PACKAGING_TYPE = "PACKAGING_TYPE";

	public static final String OTHER_DEPS_PRECAUTIONS = "OTHER_DEPS_PRECAUTIONS";

	/**
	 * Fuel surcharge section; FUEL_SURCHARGE_PERCENTAGE and the linkage keys after it are all
	 * self-named.
	 */
	public static final String FUEL_SURCHARGE = "FUEL_SURCHARGE";

	public static final String FUEL_SURCHARGE_PERCENTAGE = "FUEL_SURCHARGE_PERCENTAGE";

	public static final String FUEL_LINKAGE_APPLICABILITY = "FUEL_LINKAGE_APPLICABILITY";

	/**
	 * YES and NO are bare words rather than attribute names, placed after
	 * FUEL_LINKAGE_APPLICABILITY.
	 */
	public static final String YES = "YES";

	public static final String NO = "NO";

	public static final String FUEL_LINKAGE_CHARGE_BASIS = "FUEL_LINKAGE_CHARGE_BASIS";

	public static final String FUEL_LINKAGE_CRITERIA = "FUEL_LINKAGE_CRITERIA";

	/**
	 * DIESEL_RATE_CHANGE and BASIC_FREIGHT_CHANGE are placed after FUEL_LINKAGE_CRITERIA and, like
	 * YES and NO, carry no attribute prefix of their own.
	 */
	public static final String DIESEL_RATE_CHANGE = "DIESEL_RATE_CHANGE";

	public static final String BASIC_FREIGHT_CHANGE = "BASIC_FREIGHT_CHANGE";

	public static final String BASIC_FREIGHT_CHANGE_RATE = "BASIC_FREIGHT_CHANGE_RATE";

	public static final String BASE_DIESEL_RATE_TYPE = "BASE_DIESEL_RATE_TYPE";

	public static final String DIESEL_RATE_DERIVATION = "DIESEL_RATE_DERIVATION";

	/**
	 * ENTER_MANUALLY and SYSTEM_CALCULATED follow DIESEL_RATE_DERIVATION and are bare words, not
	 * prefixed like the keys around them.
	 */
	public static final String ENTER_MANUALLY = "ENTER_MANUALLY";

	public static final String SYSTEM_CALCULATED = "SYSTEM_CALCULATED";

	public static final String DIESEL_RATE_SOURCE = "DIESEL_RATE_SOURCE";

	public static final String DIESEL_PRICE = "DIESEL_PRICE";

	/**
	 * Self-named like the diesel keys before and after it; nothing here fixes the format of the
	 * value stored under it.
	 */
	public static final String DIESEL_RATE_AS_ON_DATE = "DIESEL_RATE_AS_ON_DATE";

	public static final String CITIES_FOR_DIESEL_RATE = "CITIES_FOR_DIESEL_RATE";

	public static final String BILLING_DIESEL_RATE = "BILLING_DIESEL_RATE";

	public static final String DIESEL_BILLING_PERIOD = "DIESEL_BILLING_PERIOD";

	public static final String DAY_OF_DIESEL_BILLING_PERIOD = "DAY_OF_DIESEL_BILLING_PERIOD";

	/**
	 * Value drops the FUEL_SURCHARGE_ prefix: the stored key is "TOLERANCE_BAND", as it is for the
	 * two tolerance constants after it.
	 */
	public static final String FUEL_SURCHARGE_TOLERANCE_BAND = "TOLERANCE_BAND";

	public static final String FUEL_SURCHARGE_TOLERANCE_TYPE = "TOLERANCE_TYPE";

	public static final String FUEL_SURCHARGE_TOLERANCE_AMOUNT = "TOLERANCE_AMOUNT";

	/**
	 * Value is spelled "FSC_BENIFIT"; matching is exact, so code must use this constant rather
	 * than retype a different spelling.
	 */
	public static final String FUEL_SURCHARGE_NEGATIVE_BENEFIT = "FSC_BENIFIT";

	/**
	 * Value is the short form "BFC_CRITERIA", not the identifier.
	 */
	public static final String BASIC_FREIGHT_CHANGE_CRITERIA = "BFC_CRITERIA";

	/**
	 * Group segment is camelCase, basicFreightChangeRateSlab, unlike the upper-case groups
	 * elsewhere; a case-insensitive rewrite of these keys would stop them matching.
	 */
	public static final String BASIC_FREIGHT_CHANGE_SLAB_FROM = "SLAB|basicFreightChangeRateSlab|FROM";

	public static final String BASIC_FREIGHT_CHANGE_SLAB_TO = "SLAB|basicFreightChangeRateSlab|TO";

	public static final String BASIC_FREIGHT_CHANGE_SLAB_RATE = "SLAB|basicFreightChangeRateSlab|RATE";

	/**
	 * Second slab group for basic freight change; its value field is PERCENTAGE rather than RATE,
	 * so code reading both groups cannot use one field name for both.
	 */
	public static final String BASIC_FREIGHT_PERCENT_CHANGE_SLAB_FROM = "SLAB|basicFreightChangePercentSlab|FROM";

	public static final String BASIC_FREIGHT_PERCENT_CHANGE_SLAB_TO = "SLAB|basicFreightChangePercentSlab|TO";

	public static final String BASIC_FREIGHT_PERCENT_CHANGE_SLAB_RATE = "SLAB|basicFreightChangePercentSlab|PERCENTAGE";

	/**
	 * Value is "FUEL_SURCHARGE_COMPONENT", which shares nothing with the identifier, so searching
	 * the codebase by either string finds different matches.
	 */
	public static final String CALCULATE_FSC_ON_CHARGE_COMPONENTS = "FUEL_SURCHARGE_COMPONENT";

	/**
	 * Green tax keys: per-CN, per-KG and per-box rates with minimum and maximum bounds, the box
	 * bounds carrying a _BOX suffix, then city-basis and activity-basis keys.
	 */
	public static final String GREEN_TAX = "GREEN_TAX";

	public static final String FLAT_RATE_PER_CN_GREEN_TAX = "FLAT_RATE_PER_CN_GREEN_TAX";

	public static final String FLAT_RATE_PER_KG_GREEN_TAX = "FLAT_RATE_PER_KG_GREEN_TAX";

	public static final String GREEN_TAX_MINIMUM_CHARGE = "GREEN_TAX_MINIMUM_CHARGE";

	public static final String GREEN_TAX_MAXIMUM_CHARGE = "GREEN_TAX_MAXIMUM_CHARGE";

	public static final String FLAT_RATE_PER_BOX_GREEN_TAX = "FLAT_RATE_PER_BOX_GREEN_TAX";

	public static final String GREEN_TAX_MINIMUM_CHARGE_BOX = "GREEN_TAX_MINIMUM_CHARGE_BOX";

	public static final String GREEN_TAX_MAXIMUM_CHARGE_BOX = "GREEN_TAX_MAXIMUM_CHARGE_BOX";

	public static final String GREEN_TAX_CITY_BASIS = "GREEN_TAX_CITY_BASIS";

	public static final String GREEN_TAX_ACTIVITY_BASIS = "GREEN_TAX_ACTIVITY_BASIS";

	/**
	 * Charge families from here follow one shape: a bare name, FLAT_RATE_PER_CN_ and
	 * FLAT_RATE_PER_KG_ rates, and _MINIMUM_CHARGE and _MAXIMUM_CHARGE bounds; some add per-box
	 * rates with _BOX bounds.
	 */
	public static final String APPOINTMENT_DELIVERY = "APPOINTMENT_DELIVERY";

	public static final String FLAT_RATE_PER_CN_APPOINTMENT_DELIVERY = "FLAT_RATE_PER_CN_APPOINTMENT_DELIVERY";

	public static final String FLAT_RATE_PER_KG_APPOINTMENT_DELIVERY = "FLAT_RATE_PER_KG_APPOINTMENT_DELIVERY";

	public static final String APPOINTMENT_DELIVERY_MINIMUM_CHARGE = "APPOINTMENT_DELIVERY_MINIMUM_CHARGE";

	public static final String APPOINTMENT_DELIVERY_MAXIMUM_CHARGE = "APPOINTMENT_DELIVERY_MAXIMUM_CHARGE";

	/**
	 * Adds per-box rate and _BOX bounds to the common shape, plus an activity-basis key after the
	 * plain bounds.
	 */
	public static final String SUNDAY_DELIVERY = "SUNDAY_DELIVERY";

	public static final String FLAT_RATE_PER_CN_SUNDAY_DELIVERY = "FLAT_RATE_PER_CN_SUNDAY_DELIVERY";

	public static final String FLAT_RATE_PER_KG_SUNDAY_DELIVERY = "FLAT_RATE_PER_KG_SUNDAY_DELIVERY";

	public static final String FLAT_RATE_PER_BOX_SUNDAY_DELIVERY = "FLAT_RATE_PER_BOX_SUNDAY_DELIVERY";

	public static final String SUNDAY_DELIVERY_MINIMUM_CHARGE_BOX = "SUNDAY_DELIVERY_MINIMUM_CHARGE_BOX";

	public static final String SUNDAY_DELIVERY_MAXIMUM_CHARGE_BOX = "SUNDAY_DELIVERY_MAXIMUM_CHARGE_BOX";

	public static final String SUNDAY_DELIVERY_MINIMUM_CHARGE = "SUNDAY_DELIVERY_MINIMUM_CHARGE";

	public static final String SUNDAY_DELIVERY_MAXIMUM_CHARGE = "SUNDAY_DELIVERY_MAXIMUM_CHARGE";

	public static final String SUNDAY_DELIVERY_ACTIVITY_BASIS = "SUNDAY_DELIVERY_ACTIVITY_BASIS";

	/**
	 * Mall, canteen, railway, SEZ and government compound delivery each use the plain four-key
	 * shape with no box variants.
	 */
	public static final String MALL_DELIVERY = "MALL_DELIVERY";

	public static final String FLAT_RATE_PER_CN_MALL_DELIVERY = "FLAT_RATE_PER_CN_MALL_DELIVERY";

	public static final String FLAT_RATE_PER_KG_MALL_DELIVERY = "FLAT_RATE_PER_KG_MALL_DELIVERY";

	public static final String MALL_DELIVERY_MINIMUM_CHARGE = "MALL_DELIVERY_MINIMUM_CHARGE";

	public static final String MALL_DELIVERY_MAXIMUM_CHARGE = "MALL_DELIVERY_MAXIMUM_CHARGE";

	public static final String CANTEEN_DELIVERY = "CANTEEN_DELIVERY";

	public static final String FLAT_RATE_PER_CN_CANTEEN_DELIVERY = "FLAT_RATE_PER_CN_CANTEEN_DELIVERY";

	public static final String FLAT_RATE_PER_KG_CANTEEN_DELIVERY = "FLAT_RATE_PER_KG_CANTEEN_DELIVERY";

	public static final String CANTEEN_DELIVERY_MINIMUM_CHARGE = "CANTEEN_DELIVERY_MINIMUM_CHARGE";

	public static final String CANTEEN_DELIVERY_MAXIMUM_CHARGE = "CANTEEN_DELIVERY_MAXIMUM_CHARGE";

	public static final String RAILWAY_DELIVERY = "RAILWAY_DELIVERY";

	public static final String FLAT_RATE_PER_CN_RAILWAY_DELIVERY = "FLAT_RATE_PER_CN_RAILWAY_DELIVERY";

	public static final String FLAT_RATE_PER_KG_RAILWAY_DELIVERY = "FLAT_RATE_PER_KG_RAILWAY_DELIVERY";

	public static final String RAILWAY_DELIVERY_MINIMUM_CHARGE = "RAILWAY_DELIVERY_MINIMUM_CHARGE";

	public static final String RAILWAY_DELIVERY_MAXIMUM_CHARGE = "RAILWAY_DELIVERY_MAXIMUM_CHARGE";

	public static final String SEZ_DELIVERY = "SEZ_DELIVERY";

	public static final String FLAT_RATE_PER_CN_SEZ_DELIVERY = "FLAT_RATE_PER_CN_SEZ_DELIVERY";

	public static final String FLAT_RATE_PER_KG_SEZ_DELIVERY = "FLAT_RATE_PER_KG_SEZ_DELIVERY";

	public static final String SEZ_DELIVERY_MINIMUM_CHARGE = "SEZ_DELIVERY_MINIMUM_CHARGE";

	public static final String SEZ_DELIVERY_MAXIMUM_CHARGE = "SEZ_DELIVERY_MAXIMUM_CHARGE";

	public static final String GOVERNMENT_COMPOUND_DELIVERY = "GOVERNMENT_COMPOUND_DELIVERY";

	public static final String FLAT_RATE_PER_CN_GOVERNMENT_COMPOUND_DELIVERY = "FLAT_RATE_PER_CN_GOVERNMENT_COMPOUND_DELIVERY";

	public static final String FLAT_RATE_PER_KG_GOVERNMENT_COMPOUND_DELIVERY = "FLAT_RATE_PER_KG_GOVERNMENT_COMPOUND_DELIVERY";

	public static final String GOVERNMENT_COMPOUND_DELIVERY_MINIMUM_CHARGE = "GOVERNMENT_COMPOUND_DELIVERY_MINIMUM_CHARGE";

	public static final String GOVERNMENT_COMPOUND_DELIVERY_MAXIMUM_CHARGE = "GOVERNMENT_COMPOUND_DELIVERY_MAXIMUM_CHARGE";

	/**
	 * Liquid and hazardous material handling use the same four-key shape as the delivery charges
	 * above.
	 */
	public static final String LIQUID_HANDLING = "LIQUID_HANDLING";

	public static final String FLAT_RATE_PER_CN_LIQUID_HANDLING = "FLAT_RATE_PER_CN_LIQUID_HANDLING";

	public static final String FLAT_RATE_PER_KG_LIQUID_HANDLING = "FLAT_RATE_PER_KG_LIQUID_HANDLING";

	public static final String LIQUID_HANDLING_MINIMUM_CHARGE = "LIQUID_HANDLING_MINIMUM_CHARGE";

	public static final String LIQUID_HANDLING_MAXIMUM_CHARGE = "LIQUID_HANDLING_MAXIMUM_CHARGE";

	public static final String HAZARDOUS_MATERIAL_HANDLING = "HAZARDOUS_MATERIAL_HANDLING";

	public static final String FLAT_RATE_PER_CN_HAZARDOUS_MATERIAL_HANDLING = "FLAT_RATE_PER_CN_HAZARDOUS_MATERIAL_HANDLING";

	public static final String FLAT_RATE_PER_KG_HAZARDOUS_MATERIAL_HANDLING = "FLAT_RATE_PER_KG_HAZARDOUS_MATERIAL_HANDLING";

	public static final String HAZARDOUS_MATERIAL_HANDLING_MINIMUM_CHARGE = "HAZARDOUS_MATERIAL_HANDLING_MINIMUM_CHARGE";

	public static final String HAZARDOUS_MATERIAL_HANDLING_MAXIMUM_CHARGE = "HAZARDOUS_MATERIAL_HANDLING_MAXIMUM_CHARGE";

	public static final String HANDLING_CHARGES = "HANDLING_CHARGES";

	/**
	 * ODC handling has per-KG and per-box rates, but its minimum and maximum keys carry no _BOX
	 * suffix, so one pair of bounds serves both rate forms.
	 */
	public static final String ODC_HANDLING_CHARGES = "ODC_HANDLING_CHARGES";

	public static final String FLAT_RATE_PER_KG_ODC_HANDLING_CHARGES = "FLAT_RATE_PER_KG_ODC_HANDLING_CHARGES";

	public static final String ODC_HANDLING_CHARGES_MINIMUM_CHARGE = "ODC_HANDLING_CHARGES_MINIMUM_CHARGE";

	public static final String ODC_HANDLING_CHARGES_MAXIMUM_CHARGE = "ODC_HANDLING_CHARGES_MAXIMUM_CHARGE";

	public static final String FLAT_RATE_PER_BOX_ODC_HANDLING_CHARGES = "FLAT_RATE_PER_BOX_ODC_HANDLING_CHARGES";

	/**
	 * The two bound keys after this keep the full VALUE_HANDLING_CHARGES_ prefix.
	 */
	public static final String VALUE_HANDLING_CHARGES = "VALUE_HANDLING_CHARGES";

	public static final String VALUE_HANDLING_CHARGES_MINIMUM_CHARGE = "VALUE_HANDLING_CHARGES_MINIMUM_CHARGE";

	public static final String VALUE_HANDLING_CHARGES_MAXIMUM_CHARGE = "VALUE_HANDLING_CHARGES_MAXIMUM_CHARGE";

	/**
	 * Identifier drops the word CHARGES that the value keeps:
	 * "VALUE_HANDLING_CHARGES_CUT_OFF_VALUE_PER_KG".
	 */
	public static final String VALUE_HANDLING_CUT_OFF_VALUE_PER_KG = "VALUE_HANDLING_CHARGES_CUT_OFF_VALUE_PER_KG";

	public static final String VALUE_HANDLING_PERCENTAGE_INVOICE_VALUE = "VALUE_HANDLING_CHARGES_PERCENTAGE_INVOICE_VALUE";

	/**
	 * General handling charges, with per-CN, per-KG and per-box rates and separate _BOX bounds for
	 * the box rate.
	 */
	public static final String FLAT_RATE_PER_CN_HANDLING_CHARGES = "FLAT_RATE_PER_CN_HANDLING_CHARGES";

	public static final String FLAT_RATE_PER_KG_HANDLING_CHARGES = "FLAT_RATE_PER_KG_HANDLING_CHARGES";

	public static final String HANDLING_CHARGES_MINIMUM_CHARGE = "HANDLING_CHARGES_MINIMUM_CHARGE";

	public static final String HANDLING_CHARGES_MAXIMUM_CHARGE = "HANDLING_CHARGES_MAXIMUM_CHARGE";

	public static final String FLAT_RATE_PER_BOX_HANDLING_CHARGES = "FLAT_RATE_PER_BOX_HANDLING_CHARGES";

	public static final String HANDLING_CHARGES_MINIMUM_CHARGE_BOX = "HANDLING_CHARGES_MINIMUM_CHARGE_BOX";

	public static final String HANDLING_CHARGES_MAXIMUM_CHARGE_BOX = "HANDLING_CHARGES_MAXIMUM_CHARGE_BOX";

	/**
	 * First of three handling slab groups; each group has FROM and TO bounds, a RATE and MIN and
	 * MAX limits under one shared group segment.
	 */
	public static final String RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES_FROM = "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|FROM";

	public static final String RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES_TO = "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|TO";

	public static final String RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES_RATE = "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|RATE";

	public static final String RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES_MIN = "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MIN";

	public static final String RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES_MAX = "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MAX";

	/**
	 * Per-box slab group, same five fields as the per-KG-per-box group above.
	 */
	public static final String RATE_PER_BOX_HANDLING_CHARGES_FROM = "SLAB|RATE_PER_BOX_HANDLING_CHARGES|FROM";

	public static final String RATE_PER_BOX_HANDLING_CHARGES_TO = "SLAB|RATE_PER_BOX_HANDLING_CHARGES|TO";

	public static final String RATE_PER_BOX_HANDLING_CHARGES_RATE = "SLAB|RATE_PER_BOX_HANDLING_CHARGES|RATE";

	public static final String RATE_PER_BOX_HANDLING_CHARGES_MIN = "SLAB|RATE_PER_BOX_HANDLING_CHARGES|MIN";

	public static final String RATE_PER_BOX_HANDLING_CHARGES_MAX = "SLAB|RATE_PER_BOX_HANDLING_CHARGES|MAX";

	public static final String HANDLING_CHARGE_WEIGHT_TYPE = "HANDLING_CHARGE_WEIGHT_TYPE";

	/**
	 * Identifiers say CHARGE but the group segment in each value is
	 * RATE_PER_KG_SLAB_HANDLING_CHARGES, plural, so a key built by hand from the identifier would
	 * not match.
	 */
	public static final String RATE_PER_KG_SLAB_HANDLING_CHARGE_FROM = "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|FROM";

	public static final String RATE_PER_KG_SLAB_HANDLING_CHARGE_TO = "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|TO";

	public static final String RATE_PER_KG_SLAB_HANDLING_CHARGE_RATE = "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|RATE";

	public static final String RATE_PER_KG_SLAB_HANDLING_CHARGE_MIN = "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|MIN";

	public static final String RATE_PER_KG_SLAB_HANDLING_CHARGE_MAX = "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|MAX";

	/**
	 * Higher floor delivery has per-CN, per-KG and per-box rates with plain and _BOX bounds, two
	 * slab groups, a per-floor flag and an exclusion-floors key.
	 */
	public static final String HIGHER_FLOOR_DELIVERY_IS_PER_FLOOR = "HIGHER_FLOOR_DELIVERY_IS_PER_FLOOR";

	public static final String HIGHER_FLOOR_DELIVERY_ACTIVITY_BASIS = "HIGHER_FLOOR_DELIVERY_ACTIVITY_BASIS";

	public static final String HIGHER_FLOOR_DELIVERY = "HIGHER_FLOOR_DELIVERY";

	public static final String FLAT_RATE_PER_CN_HIGHER_FLOOR_DELIVERY = "FLAT_RATE_PER_CN_HIGHER_FLOOR_DELIVERY";

	public static final String FLAT_RATE_PER_KG_HIGHER_FLOOR_DELIVERY = "FLAT_RATE_PER_KG_HIGHER_FLOOR_DELIVERY";

	public static final String HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE = "HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE";

	public static final String HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE = "HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE";

	public static final String FLAT_RATE_PER_BOX_HIGHER_FLOOR_DELIVERY = "FLAT_RATE_PER_BOX_HIGHER_FLOOR_DELIVERY";

	public static final String HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE_BOX = "HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE_BOX";

	public static final String HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE_BOX = "HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE_BOX";

	/**
	 * Per-KG slab group for higher floor delivery, mirroring the handling slab groups field for
	 * field.
	 */
	public static final String RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY_FROM = "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|FROM";

	public static final String RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY_TO = "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|TO";

	public static final String RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY_RATE = "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|RATE";

	public static final String RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY_MIN = "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|MIN";

	public static final String RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY_MAX = "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|MAX";

	/**
	 * Per-box slab group, with the same FROM, TO, RATE, MIN and MAX fields.
	 */
	public static final String RATE_PER_BOX_HIGHER_FLOOR_DELIVERY_FROM = "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|FROM";

	public static final String RATE_PER_BOX_HIGHER_FLOOR_DELIVERY_TO = "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|TO";

	public static final String RATE_PER_BOX_HIGHER_FLOOR_DELIVERY_RATE = "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|RATE";

	public static final String RATE_PER_BOX_HIGHER_FLOOR_DELIVERY_MIN = "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|MIN";

	public static final String RATE_PER_BOX_HIGHER_FLOOR_DELIVERY_MAX = "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|MAX";

	public static final String HIGHER_FLOOR_DELIVERY_EXCLUSION_FLOORS = "HIGHER_FLOOR_DELIVERY_EXCLUSION_FLOORS";

	/**
	 * FOD family: per-CN, per-KG and per-box rates, with plain and _BOX bounds.
	 */
	public static final String FOD = "FOD";

	public static final String FLAT_RATE_PER_CN_FOD = "FLAT_RATE_PER_CN_FOD";

	public static final String FLAT_RATE_PER_KG_FOD = "FLAT_RATE_PER_KG_FOD";

	public static final String FOD_MINIMUM_CHARGE = "FOD_MINIMUM_CHARGE";

	public static final String FOD_MAXIMUM_CHARGE = "FOD_MAXIMUM_CHARGE";

	public static final String FOD_MINIMUM_CHARGE_BOX = "FOD_MINIMUM_CHARGE_BOX";

	public static final String FOD_MAXIMUM_CHARGE_BOX = "FOD_MAXIMUM_CHARGE_BOX";

	public static final String FLAT_RATE_PER_BOX_FOD = "FLAT_RATE_PER_BOX_FOD";

	/**
	 * Metro congestion uses the same seven-key shape as FOD.
	 */
	public static final String METRO_CONGESTION = "METRO_CONGESTION";

	public static final String FLAT_RATE_PER_CN_METRO_CONGESTION = "FLAT_RATE_PER_CN_METRO_CONGESTION";

	public static final String FLAT_RATE_PER_KG_METRO_CONGESTION = "FLAT_RATE_PER_KG_METRO_CONGESTION";

	public static final String METRO_CONGESTION_MINIMUM_CHARGE = "METRO_CONGESTION_MINIMUM_CHARGE";

	public static final String METRO_CONGESTION_MAXIMUM_CHARGE = "METRO_CONGESTION_MAXIMUM_CHARGE";

	public static final String METRO_CONGESTION_MINIMUM_CHARGE_BOX = "METRO_CONGESTION_MINIMUM_CHARGE_BOX";

	public static final String METRO_CONGESTION_MAXIMUM_CHARGE_BOX = "METRO_CONGESTION_MAXIMUM_CHARGE_BOX";

	public static final String FLAT_RATE_PER_BOX_METRO_CONGESTION = "FLAT_RATE_PER_BOX_METRO_CONGESTION";

	/**
	 * Base key ends in _CHARGE, but the rate keys use HARD_REGION_VAYU without it.
	 */
	public static final String HARD_REGION_VAYU_CHARGE = "HARD_REGION_VAYU_CHARGE";

	public static final String FLAT_RATE_PER_CN_HARD_REGION_VAYU = "FLAT_RATE_PER_CN_HARD_REGION_VAYU";

	public static final String FLAT_RATE_PER_KG_HARD_REGION_VAYU = "FLAT_RATE_PER_KG_HARD_REGION_VAYU";

	public static final String HARD_REGION_VAYU_MINIMUM_CHARGE = "HARD_REGION_VAYU_MINIMUM_CHARGE";

	public static final String HARD_REGION_VAYU_MAXIMUM_CHARGE = "HARD_REGION_VAYU_MAXIMUM_CHARGE";

	/**
	 * Box bounds here are FLAT_RATE_PER_BOX_MAX_ and FLAT_RATE_PER_BOX_MIN_ prefixes rather than
	 * the _MAXIMUM_CHARGE_BOX and _MINIMUM_CHARGE_BOX suffixes used by other families, so generic
	 * suffix-based code would not find them.
	 */
	public static final String FLAT_RATE_PER_BOX_MAX_HARD_REGION_VAYU = "FLAT_RATE_PER_BOX_MAX_HARD_REGION_VAYU";

	public static final String FLAT_RATE_PER_BOX_MIN_HARD_REGION_VAYU = "FLAT_RATE_PER_BOX_MIN_HARD_REGION_VAYU";

	public static final String FLAT_RATE_PER_BOX_HARD_REGION_VAYU = "FLAT_RATE_PER_BOX_HARD_REGION_VAYU";

	/**
	 * Special zone follows the FOD shape, with the bare name ending in _CHARGE.
	 */
	public static final String SPECIAL_ZONE_CHARGE = "SPECIAL_ZONE_CHARGE";

	public static final String FLAT_RATE_PER_CN_SPECIAL_ZONE = "FLAT_RATE_PER_CN_SPECIAL_ZONE";

	public static final String FLAT_RATE_PER_KG_SPECIAL_ZONE = "FLAT_RATE_PER_KG_SPECIAL_ZONE";

	public static final String SPECIAL_ZONE_MINIMUM_CHARGE = "SPECIAL_ZONE_MINIMUM_CHARGE";

	public static final String SPECIAL_ZONE_MAXIMUM_CHARGE = "SPECIAL_ZONE_MAXIMUM_CHARGE";

	public static final String SPECIAL_ZONE_MINIMUM_CHARGE_BOX = "SPECIAL_ZONE_MINIMUM_CHARGE_BOX";

	public static final String SPECIAL_ZONE_MAXIMUM_CHARGE_BOX = "SPECIAL_ZONE_MAXIMUM_CHARGE_BOX";

	public static final String FLAT_RATE_PER_BOX_SPECIAL_ZONE = "FLAT_RATE_PER_BOX_SPECIAL_ZONE";

	/**
	 * Infrastructure development has a rate key and a component key rather than the flat-rate
	 * shape.
	 */
	public static final String INFRASTRUCTURE_DEVELOPMENT_CHARGE = "INFRASTRUCTURE_DEVELOPMENT_CHARGE";

	public static final String INFRASTRUCTURE_DEVELOPMENT_RATE_PER_CHARGE_BASIS = "INFRASTRUCTURE_DEVELOPMENT_RATE_PER_CHARGE_BASIS";

	public static final String INFRASTRUCTURE_CHARGE_COMPONENT = "INFRASTRUCTURE_CHARGE_COMPONENT";

	/**
	 * Business development has only a base key and a rate key.
	 */
	public static final String BUSINESS_DEVELOPMENT_SURCHARGE = "BUSINESS_DEVELOPMENT_SURCHARGE";

	public static final String BUSINESS_DEVELOPMENT_RATE_PER_CHARGE_BASIS = "BUSINESS_DEVELOPMENT_RATE_PER_CHARGE_BASIS";

	/**
	 * COD_DOD base key; the three bare words after it are choices with no COD_DOD prefix.
	 */
	public static final String COD_DOD = "COD_DOD";

	public static final String FLAT_RATE_PER_CN = "FLAT_RATE_PER_CN";

	/**
	 * Same value as DEMURRAGE_PERCENTAGE_FREIGHT_NAME further down, so the two compare equal.
	 */
	public static final String PERCENTAGE_FREIGHT = "PERCENTAGE_FREIGHT";

	public static final String HIGHER_OF_TWO = "HIGHER_OF_TWO";

	/**
	 * Per-CN and percentage rates, each with its own key, bounded by COD_DOD_MIN and COD_DOD_MAX.
	 */
	public static final String FLAT_RATE_PER_CN_COD_DOD = "FLAT_RATE_PER_CN_COD_DOD";

	public static final String PERCENTAGE_FREIGHT_COD_DOD = "PERCENTAGE_FREIGHT_COD_DOD";

	public static final String COD_DOD_MIN = "COD_DOD_MIN";

	public static final String COD_DOD_MAX = "COD_DOD_MAX";

	public static final String COD_DOD_CLIENT_ACCOUNT_NUMBER = "COD_DOD_CLIENT_ACCOUNT_NUMBER";

	/**
	 * Seven payment channels, credit card, debit card, IMPS, NEFT, netbanking, RTGS and UPI, each
	 * get a percentage key here and _MIN and _MAX keys below, twenty-one keys in all.
	 */
	public static final String COD_DOD_CREDIT_CARD_PERCENTAGE = "COD_DOD_CREDIT_CARD_PERCENTAGE";

	public static final String COD_DOD_DEBIT_CARD_PERCENTAGE = "COD_DOD_DEBIT_CARD_PERCENTAGE";

	public static final String COD_DOD_IMPS_PERCENTAGE = "COD_DOD_IMPS_PERCENTAGE";

	public static final String COD_DOD_NEFT_PERCENTAGE = "COD_DOD_NEFT_PERCENTAGE";

	public static final String COD_DOD_NETBANKING_PERCENTAGE = "COD_DOD_NETBANKING_PERCENTAGE";

	public static final String COD_DOD_RTGS_PERCENTAGE = "COD_DOD_RTGS_PERCENTAGE";

	public static final String COD_DOD_UPI_PERCENTAGE = "COD_DOD_UPI_PERCENTAGE";

	/**
	 * Minimum keys for the same seven channels, in the same order.
	 */
	public static final String COD_DOD_CREDIT_CARD_PERCENTAGE_MIN = "COD_DOD_CREDIT_CARD_PERCENTAGE_MIN";

	public static final String COD_DOD_DEBIT_CARD_PERCENTAGE_MIN = "COD_DOD_DEBIT_CARD_PERCENTAGE_MIN";

	public static final String COD_DOD_IMPS_PERCENTAGE_MIN = "COD_DOD_IMPS_PERCENTAGE_MIN";

	public static final String COD_DOD_NEFT_PERCENTAGE_MIN = "COD_DOD_NEFT_PERCENTAGE_MIN";

	public static final String COD_DOD_NETBANKING_PERCENTAGE_MIN = "COD_DOD_NETBANKING_PERCENTAGE_MIN";

	public static final String COD_DOD_RTGS_PERCENTAGE_MIN = "COD_DOD_RTGS_PERCENTAGE_MIN";

	public static final String COD_DOD_UPI_PERCENTAGE_MIN = "COD_DOD_UPI_PERCENTAGE_MIN";

	/**
	 * Maximum keys for the same seven channels, in the same order.
	 */
	public static final String COD_DOD_CREDIT_CARD_PERCENTAGE_MAX = "COD_DOD_CREDIT_CARD_PERCENTAGE_MAX";

	public static final String COD_DOD_DEBIT_CARD_PERCENTAGE_MAX = "COD_DOD_DEBIT_CARD_PERCENTAGE_MAX";

	public static final String COD_DOD_IMPS_PERCENTAGE_MAX = "COD_DOD_IMPS_PERCENTAGE_MAX";

	public static final String COD_DOD_NEFT_PERCENTAGE_MAX = "COD_DOD_NEFT_PERCENTAGE_MAX";

	public static final String COD_DOD_NETBANKING_PERCENTAGE_MAX = "COD_DOD_NETBANKING_PERCENTAGE_MAX";

	public static final String COD_DOD_RTGS_PERCENTAGE_MAX = "COD_DOD_RTGS_PERCENTAGE_MAX";

	public static final String COD_DOD_UPI_PERCENTAGE_MAX = "COD_DOD_UPI_PERCENTAGE_MAX";

	/**
	 * Matches the separator inside composite keys; String.split takes a regex, and "|" as a regex
	 * splits between every character, so splitting needs Pattern.quote(PIPE_SEPARATOR) or "\\|".
	 */
	public static final String PIPE_SEPARATOR = "|";

	/**
	 * FLAT_RATE_PER_CN_ODA_PREFIX already ends in "_", so adding this separator before a number
	 * would give "FLAT_RATE_PER_CN_ODA__1", which matches no key.
	 */
	public static final String UNDERSCORE_SEPARATOR = "_";

	/**
	 * An int literal, so like the String literals here it is a compile-time constant inlined into
	 * callers; changing it needs callers recompiled.
	 */
	public static final int INDEX_ID = 11;

	/**
	 * DOUBLE_SLAB and SLAB equal the first segment of the composite keys, for code that tells key
	 * kinds apart by that segment.
	 */
	public static final String DOUBLE_SLAB = "DOUBLE_SLAB";

	public static final String SLAB = "SLAB";

	/**
	 * Seven names, one per payment channel used by the COD_DOD percentage keys; Arrays.asList
	 * gives a fixed-size list, so add and remove throw while set changes the element for every
	 * reader.
	 */
	public static final List<String> ONLINE_COD_EXCEPTION_FIELDS = Arrays.asList("ONLINE_COD_CREDIT_CARD_EXCEPTION",
			"ONLINE_COD_DEBIT_CARD_EXCEPTION", "ONLINE_COD_IMPS_EXCEPTION", "ONLINE_COD_NEFT_EXCEPTION",
			"ONLINE_COD_NETBANKING_EXCEPTION", "ONLINE_COD_RTGS_EXCEPTION", "ONLINE_COD_UPI_EXCEPTION");

	/**
	 * Array field names for the format below; "exceptionType" is camelCase while the others are
	 * upper case, and matching is case-sensitive.
	 */
	public static final List<String> ONLINE_COD_ARRAY_FIELDS = Arrays.asList("BANK_NAME", "exceptionType", "CHARGE",
			"MAXIMUM_CHARGE", "MINIMUM_CHARGE");

	/**
	 * Slab field names for the second format; the rate field is PERCENT, not RATE.
	 */
	public static final List<String> ONLINE_COD_SLAB_FIELDS = Arrays.asList("FROM", "TO", "MIN", "MAX", "PERCENT");

	/**
	 * Two %s slots: String.format(ONLINE_COD_ARRAY_FIELD, "ONLINE_COD_UPI_EXCEPTION", "CHARGE")
	 * gives "DOUBLE_SLAB|ONLINE_COD_UPI_EXCEPTION_SLAB|CHARGE"; crossing the seven names with the
	 * five array fields yields 35 keys.
	 */
	public static final String ONLINE_COD_ARRAY_FIELD = "DOUBLE_SLAB|%s_SLAB|%s";

	/**
	 * Five segments: formatting with "ONLINE_COD_UPI_EXCEPTION" and "FROM" gives
	 * "DOUBLE_SLAB|ONLINE_COD_UPI_EXCEPTION_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|FROM", a slab nested
	 * inside the exception group.
	 */
	public static final String ONLINE_COD_SLAB_FIELD = "DOUBLE_SLAB|%s_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|%s";

	/**
	 * Delivery reattempt adds a per-attempt flag and a threshold count to the usual rate and bound
	 * keys.
	 */
	public static final String DELIVERY_REATTEMPT = "DELIVERY_REATTEMPT";

	public static final String DELIVERY_REATTEMPT_IS_PER_ATTEMPT = "DELIVERY_REATTEMPT_IS_PER_ATTEMPT";

	public static final String FLAT_RATE_PER_CN_DELIVERY_REATTEMPT = "FLAT_RATE_PER_CN_DELIVERY_REATTEMPT";

	public static final String FLAT_RATE_PER_KG_DELIVERY_REATTEMPT = "FLAT_RATE_PER_KG_DELIVERY_REATTEMPT";

	public static final String DELIVERY_REATTEMPT_MINIMUM_CHARGE = "DELIVERY_REATTEMPT_MINIMUM_CHARGE";

	public static final String DELIVERY_REATTEMPT_MAXIMUM_CHARGE = "DELIVERY_REATTEMPT_MAXIMUM_CHARGE";

	public static final String DELIVERY_REATTEMPT_THRESHOLD_COUNT = "DELIVERY_REATTEMPT_THRESHOLD_COUNT";

	/**
	 * DACC uses the plain four-key shape.
	 */
	public static final String DACC = "DACC";

	public static final String FLAT_RATE_PER_CN_DACC = "FLAT_RATE_PER_CN_DACC";

	public static final String FLAT_RATE_PER_KG_DACC = "FLAT_RATE_PER_KG_DACC";

	public static final String DACC_MINIMUM_CHARGE = "DACC_MINIMUM_CHARGE";

	public static final String DACC_MAXIMUM_CHARGE = "DACC_MAXIMUM_CHARGE";

	/**
	 * Differs from HARD_COPY_OF_POD below by the word OF; the per-CN rate key is built on the
	 * longer form.
	 */
	public static final String HARD_COPY_POD = "HARD_COPY_POD";

	public static final String HARD_COPY_OF_POD = "HARD_COPY_OF_POD";

	public static final String FLAT_RATE_PER_CN_HARD_COPY_OF_POD = "FLAT_RATE_PER_CN_HARD_COPY_OF_POD";

	public static final String ODA = "ODA";

	/**
	 * Prefix plus a number gives a numbered key: FLAT_RATE_PER_CN_ODA_PREFIX + 4 is
	 * "FLAT_RATE_PER_CN_ODA_4", equal to FLAT_RATE_PER_CN_ODA_4.
	 */
	public static final String FLAT_RATE_PER_CN_ODA_PREFIX = "FLAT_RATE_PER_CN_ODA_";

	/**
	 * Seven numbered per-CN keys, 1 to 7, written out in full as well as reachable through the
	 * prefix.
	 */
	public static final String FLAT_RATE_PER_CN_ODA_1 = "FLAT_RATE_PER_CN_ODA_1";

	public static final String FLAT_RATE_PER_CN_ODA_2 = "FLAT_RATE_PER_CN_ODA_2";

	public static final String FLAT_RATE_PER_CN_ODA_3 = "FLAT_RATE_PER_CN_ODA_3";

	public static final String FLAT_RATE_PER_CN_ODA_4 = "FLAT_RATE_PER_CN_ODA_4";

	public static final String FLAT_RATE_PER_CN_ODA_5 = "FLAT_RATE_PER_CN_ODA_5";

	public static final String FLAT_RATE_PER_CN_ODA_6 = "FLAT_RATE_PER_CN_ODA_6";

	public static final String FLAT_RATE_PER_CN_ODA_7 = "FLAT_RATE_PER_CN_ODA_7";

	/**
	 * String.format(RATE_PER_KG_SLAB_ODA_FROM_FORMAT, 3) gives "SLAB|RATE_PER_KG_SLAB_ODA_3|FROM";
	 * %s also accepts an Integer, printing it as its decimal digits.
	 */
	public static final String RATE_PER_KG_SLAB_ODA_FROM_FORMAT = "SLAB|RATE_PER_KG_SLAB_ODA_%s|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_TO_FORMAT = "SLAB|RATE_PER_KG_SLAB_ODA_%s|TO";

	public static final String RATE_PER_KG_SLAB_ODA_RATE_FORMAT = "SLAB|RATE_PER_KG_SLAB_ODA_%s|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_MIN_FORMAT = "SLAB|RATE_PER_KG_SLAB_ODA_%s|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_MAX_FORMAT = "SLAB|RATE_PER_KG_SLAB_ODA_%s|MAX";

	/**
	 * The numbered constants from here to ODA 7 equal what the formats above produce for 1 to 7;
	 * editing a format does not update them, so the two must be changed together.
	 */
	public static final String RATE_PER_KG_SLAB_ODA_1_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_1|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_1_TO = "SLAB|RATE_PER_KG_SLAB_ODA_1|TO";

	public static final String RATE_PER_KG_SLAB_ODA_1_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_1|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_1_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_1|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_1_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_1|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_2_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_2|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_2_TO = "SLAB|RATE_PER_KG_SLAB_ODA_2|TO";

	public static final String RATE_PER_KG_SLAB_ODA_2_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_2|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_2_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_2|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_2_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_2|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_3_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_3|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_3_TO = "SLAB|RATE_PER_KG_SLAB_ODA_3|TO";

	public static final String RATE_PER_KG_SLAB_ODA_3_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_3|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_3_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_3|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_3_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_3|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_4_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_4|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_4_TO = "SLAB|RATE_PER_KG_SLAB_ODA_4|TO";

	public static final String RATE_PER_KG_SLAB_ODA_4_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_4|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_4_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_4|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_4_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_4|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_5_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_5|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_5_TO = "SLAB|RATE_PER_KG_SLAB_ODA_5|TO";

	public static final String RATE_PER_KG_SLAB_ODA_5_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_5|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_5_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_5|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_5_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_5|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_6_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_6|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_6_TO = "SLAB|RATE_PER_KG_SLAB_ODA_6|TO";

	public static final String RATE_PER_KG_SLAB_ODA_6_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_6|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_6_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_6|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_6_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_6|MAX";

	public static final String RATE_PER_KG_SLAB_ODA_7_FROM = "SLAB|RATE_PER_KG_SLAB_ODA_7|FROM";

	public static final String RATE_PER_KG_SLAB_ODA_7_TO = "SLAB|RATE_PER_KG_SLAB_ODA_7|TO";

	public static final String RATE_PER_KG_SLAB_ODA_7_RATE = "SLAB|RATE_PER_KG_SLAB_ODA_7|RATE";

	public static final String RATE_PER_KG_SLAB_ODA_7_MIN = "SLAB|RATE_PER_KG_SLAB_ODA_7|MIN";

	public static final String RATE_PER_KG_SLAB_ODA_7_MAX = "SLAB|RATE_PER_KG_SLAB_ODA_7|MAX";

	/**
	 * ODA exemption; APPLICABLE is a bare word, and "NOT_" + APPLICABLE equals NOT_APPLICABLE.
	 */
	public static final String ODA_EXEMPTION = "ODA_EXEMPTION";

	public static final String APPLICABLE = "APPLICABLE";

	public static final String ODA_EXEMPTED_PINCODES = "ODA_EXEMPTED_PINCODES";

	public static final String ODA_TYPE = "ODA_TYPE";

	/**
	 * Upper-case key; the summary key below is its lower-case form, and equals() is
	 * case-sensitive, so the two are not interchangeable.
	 */
	public static final String OTHER_ADJUSTMENT_CHARGE = "OTHER_ADJUSTMENT_CHARGE";

	public static final String OTHER_ADJUSTMENT_CHARGE_SUMMARY_KEY = "other_adjustment_charge";

	/**
	 * Built from the string "60", so its scale is 0; BigDecimal.equals checks scale, making new
	 * BigDecimal("60.0") unequal to it, so comparisons should use compareTo.
	 */
	public static final BigDecimal MAX_ADJUSTMENT_CHARGE_RATE_PERCENT = new BigDecimal("60");

	/**
	 * Same pairing as the adjustment charge: an upper-case key with a lower-case summary key.
	 */
	public static final String INVOICE_DETAIL = "INVOICE_DETAIL";

	public static final String INVOICE_DETAIL_SUMMARY_KEY = "invoice_detail";

	public static final String MAILING_ADDRESS = "MAILING_ADDRESS";

	public static final String CUSTOM_FIELDS_FROM_CLIENT = "CUSTOM_FIELDS_FROM_CLIENT";

	/**
	 * Lower-case form of CUSTOM_FIELDS_FROM_CLIENT, used where the other summary keys are.
	 */
	public static final String CUSTOM_CLIENT_FIELDS_KEY = "custom_fields_from_client";

	/**
	 * Four array keys share one group segment, so field name, input type, value and dropdown
	 * options of one custom field sit under the same group.
	 */
	public static final String CLIENT_FIELD_NAME = "ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_NAME";

	public static final String CLIENT_FIELD_INPUT_TYPE = "ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_TYPE";

	public static final String CLIENT_FIELD_VALUE = "ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_VALUE";

	public static final String CLIENT_FIELD_DROPDOWN_OPTIONS = "ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|USER_CREATED_OPTIONS";

	/**
	 * Discount slab uses DISCOUNT as its value field, unlike the RATE and VALUE fields of other
	 * slab groups.
	 */
	public static final String DISCOUNT_SLAB_FROM = "SLAB|DISCOUNT_SLAB|FROM";

	public static final String DISCOUNT_SLAB_TO = "SLAB|DISCOUNT_SLAB|TO";

	public static final String DISCOUNT_SLAB_VALUE = "SLAB|DISCOUNT_SLAB|DISCOUNT";

	public static final String DISCOUNT_SLAB_MIN = "SLAB|DISCOUNT_SLAB|MIN";

	public static final String DISCOUNT_SLAB_MAX = "SLAB|DISCOUNT_SLAB|MAX";

	public static final String DISCOUNT_DETAIL = "DISCOUNT_DETAIL";

	public static final String DISCOUNT_DETAIL_SUMMARY_KEY = "discount_detail";

	/**
	 * Identifiers say CHARGE_WEIGHT but the group segment is BOX_WEIGHT, and the value field is
	 * VALUE.
	 */
	public static final String CHARGE_WEIGHT_SLAB_FROM = "SLAB|BOX_WEIGHT|FROM";

	public static final String CHARGE_WEIGHT_SLAB_TO = "SLAB|BOX_WEIGHT|TO";

	public static final String CHARGE_WEIGHT_SLAB_VALUE = "SLAB|BOX_WEIGHT|VALUE";

	public static final String CHARGE_WEIGHT_SLAB_MIN = "SLAB|BOX_WEIGHT|MIN";

	public static final String CHARGE_WEIGHT_SLAB_MAX = "SLAB|BOX_WEIGHT|MAX";

	/**
	 * CC slab group, same field layout as the box-weight group above.
	 */
	public static final String CC_SLAB_FROM = "SLAB|CC|FROM";

	public static final String CC_SLAB_TO = "SLAB|CC|TO";

	public static final String CC_SLAB_VALUE = "SLAB|CC|VALUE";

	public static final String CC_SLAB_MIN = "SLAB|CC|MIN";

	public static final String CC_SLAB_MAX = "SLAB|CC|MAX";

	/**
	 * OPA has a charge basis, a category, a per-CN rate, a per-KG slab group and exception keys.
	 */
	public static final String OPA = "OPA";

	public static final String OPA_CHARGE_BASIS = "OPA_CHARGE_BASIS";

	public static final String OPA_CATEGORY = "OPA_CATEGORY";

	public static final String FLAT_RATE_PER_CN_OPA = "FLAT_RATE_PER_CN_OPA";

	public static final String RATE_PER_KG_SLAB_OPA_FROM = "SLAB|RATE_PER_KG_SLAB_OPA|FROM";

	public static final String RATE_PER_KG_SLAB_OPA_TO = "SLAB|RATE_PER_KG_SLAB_OPA|TO";

	public static final String RATE_PER_KG_SLAB_OPA_RATE = "SLAB|RATE_PER_KG_SLAB_OPA|RATE";

	public static final String RATE_PER_KG_SLAB_OPA_MIN = "SLAB|RATE_PER_KG_SLAB_OPA|MIN";

	public static final String RATE_PER_KG_SLAB_OPA_MAX = "SLAB|RATE_PER_KG_SLAB_OPA|MAX";

	public static final String OPA_EXCEPTION = "OPA_EXCEPTION";

	public static final String OPA_EXCEPTIONAL_PINCODE = "OPA_EXCEPTIONAL_PINCODE";

	public static final String OPA_EXCEPTIONAL_CHARGE = "OPA_EXCEPTIONAL_CHARGE";

	/**
	 * Declared as a boxed Integer, so unlike INDEX_ID it is not a compile-time constant and is
	 * unboxed wherever it is used as an int.
	 */
	public static final Integer OPA_SLAB_BITS = 8;

	/**
	 * Demurrage keys: exclusion hours, charge basis and one rate key per basis, followed by a slab
	 * group for each basis.
	 */
	public static final String DEMURRAGE = "DEMURRAGE";
	public static final String DEMURRAGE_EXCLUSION_HOURS = "DEMURRAGE_EXCLUSION_HOURS";
	public static final String DEMURRAGE_CHARGE_BASIS = "DEMURRAGE_CHARGE_BASIS";
	public static final String DEMURRAGE_RATE_PER_CN = "DEMURRAGE_RATE_PER_CN";
	public static final String DEMURRAGE_PERCENTAGE_FREIGHT = "DEMURRAGE_PERCENTAGE_FREIGHT";
	public static final String DEMURRAGE_FLAT_RATE_PER_KG = "DEMURRAGE_FLAT_RATE_PER_KG";

	/**
	 * Per-CN slab group for demurrage.
	 */
	public static final String RATE_PER_CN_SLAB_DEMURRAGE_FROM = "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|FROM";
	public static final String RATE_PER_CN_SLAB_DEMURRAGE_TO = "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|TO";
	public static final String RATE_PER_CN_SLAB_DEMURRAGE_RATE = "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|RATE";
	public static final String RATE_PER_CN_SLAB_DEMURRAGE_MIN = "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MIN";
	public static final String RATE_PER_CN_SLAB_DEMURRAGE_MAX = "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MAX";

	/**
	 * Percentage slab group; its value field is PERCENT rather than RATE.
	 */
	public static final String PERCENTAGE_FREIGHT_SLAB_DEMURRAGE_FROM = "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|FROM";
	public static final String PERCENTAGE_FREIGHT_SLAB_DEMURRAGE_TO = "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|TO";
	public static final String PERCENTAGE_FREIGHT_SLAB_DEMURRAGE_PERCENT = "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|PERCENT";
	public static final String PERCENTAGE_FREIGHT_SLAB_DEMURRAGE_MIN = "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MIN";
	public static final String PERCENTAGE_FREIGHT_SLAB_DEMURRAGE_MAX = "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MAX";

	/**
	 * Per-KG slab group for demurrage, same fields as the per-CN group.
	 */
	public static final String RATE_PER_KG_SLAB_DEMURRAGE_FROM = "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|FROM";
	public static final String RATE_PER_KG_SLAB_DEMURRAGE_TO = "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|TO";
	public static final String RATE_PER_KG_SLAB_DEMURRAGE_RATE = "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|RATE";
	public static final String RATE_PER_KG_SLAB_DEMURRAGE_MIN = "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MIN";
	public static final String RATE_PER_KG_SLAB_DEMURRAGE_MAX = "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MAX";

	/**
	 * Short basis names: DEMURRAGE_PERCENTAGE_FREIGHT_NAME equals PERCENTAGE_FREIGHT by value,
	 * while "RATE_PER_CN" differs from FLAT_RATE_PER_CN by its FLAT_ prefix.
	 */
	public static final String DEMURRAGE_RATE_PER_CN_NAME = "RATE_PER_CN";
	public static final String DEMURRAGE_PERCENTAGE_FREIGHT_NAME = "PERCENTAGE_FREIGHT";
	public static final String DEMURRAGE_FLAT_RATE_PER_KG_NAME = "FLAT_RATE_PER_KG";

	public static final String SLAB_PER_DAY = "SLAB_PER_DAY";

	/**
	 * This and the two families below share one shape: a base key ending in _CHARGE, an
	 * applicability value without it, FLAT_RATE_PER_ rate keys, and bounds where, for example,
	 * UNION_WARAI_MATHADI_CHARGE_MIN is "UNION_WARAI_MATHADI_MINIMUM_CHARGE".
	 */
	public static final String UNION_WARAI_MATHADI_CHARGE = "UNION_WARAI_MATHADI_CHARGE";

	public static final String UNION_WARAI_MATHADI_CHARGE_APPLICABILITY = "UNION_WARAI_MATHADI";

	public static final String UNION_WARAI_MATHADI_CHARGE_RATE_PER_CN = "FLAT_RATE_PER_CN_UNION_WARAI_MATHADI";

	public static final String UNION_WARAI_MATHADI_CHARGE_RATE_PER_KG = "FLAT_RATE_PER_KG_UNION_WARAI_MATHADI";

	public static final String UNION_WARAI_MATHADI_CHARGE_RATE_PER_BOX = "FLAT_RATE_PER_BOX_UNION_WARAI_MATHADI";

	public static final String UNION_WARAI_MATHADI_CHARGE_MIN = "UNION_WARAI_MATHADI_MINIMUM_CHARGE";

	public static final String UNION_WARAI_MATHADI_CHARGE_MAX = "UNION_WARAI_MATHADI_MAXIMUM_CHARGE";

	public static final String UNION_WARAI_MATHADI_CHARGE_ACTIVITY_BASIS = "UNION_WARAI_MATHADI_ACTIVITY_BASIS";

	/**
	 * Same shape as the union family: DEDICATED_VEHICLE_CHARGE_RATE_PER_KG is
	 * "FLAT_RATE_PER_KG_DEDICATED_VEHICLE".
	 */
	public static final String DEDICATED_VEHICLE_CHARGE = "DEDICATED_VEHICLE_CHARGE";

	public static final String DEDICATED_VEHICLE_CHARGE_APPLICABILITY = "DEDICATED_VEHICLE";

	public static final String DEDICATED_VEHICLE_CHARGE_RATE_PER_CN = "FLAT_RATE_PER_CN_DEDICATED_VEHICLE";

	public static final String DEDICATED_VEHICLE_CHARGE_RATE_PER_KG = "FLAT_RATE_PER_KG_DEDICATED_VEHICLE";

	public static final String DEDICATED_VEHICLE_CHARGE_RATE_PER_BOX = "FLAT_RATE_PER_BOX_DEDICATED_VEHICLE";

	public static final String DEDICATED_VEHICLE_CHARGE_MIN = "DEDICATED_VEHICLE_MINIMUM_CHARGE";

	public static final String DEDICATED_VEHICLE_CHARGE_MAX = "DEDICATED_VEHICLE_MAXIMUM_CHARGE";

	public static final String DEDICATED_VEHICLE_CHARGE_ACTIVITY_BASIS = "DEDICATED_VEHICLE_ACTIVITY_BASIS";

	/**
	 * Third family of that shape; its applicability value is "MATERIAL_HANDLING_EQUIPMENT".
	 */
	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE = "MATERIAL_HANDLING_EQUIPMENT_CHARGE";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_APPLICABILITY = "MATERIAL_HANDLING_EQUIPMENT";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_RATE_PER_CN = "FLAT_RATE_PER_CN_MATERIAL_HANDLING_EQUIPMENT";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_RATE_PER_KG = "FLAT_RATE_PER_KG_MATERIAL_HANDLING_EQUIPMENT";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_RATE_PER_BOX = "FLAT_RATE_PER_BOX_MATERIAL_HANDLING_EQUIPMENT";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_MIN = "MATERIAL_HANDLING_EQUIPMENT_MINIMUM_CHARGE";

	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_MAX = "MATERIAL_HANDLING_EQUIPMENT_MAXIMUM_CHARGE";

	/**
	 * Activity-basis key; the value drops _CHARGE, like the other keys in this family.
	 */
	public static final String MATERIAL_HANDLING_EQUIPMENT_CHARGE_ACTIVITY_BASIS = "MATERIAL_HANDLING_EQUIPMENT_ACTIVITY_BASIS";
}
