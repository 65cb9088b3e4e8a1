/*
 * Holds the string keys that name billing settings: the demurrage billing start date, the
 * consignment snapshot lifetime in days, the TDS v2 start and end dates, and the BF pickup charge
 * release date, weight modifier and maximum weight.
 */
package com.dortavik.zoom.billing.constants;

public final class BillingPropertyConstants {
	public static final String PROPERTY_NAME_DEMURRAGE_BILLING_START_DATE = "DEMURRAGE_BILLING_START_DATE";
	public static final String CONSIGNMENT_SNAPSHOT_LIFE_IN_DAYS = "CONSIGNMENT_SNAPSHOT_LIFE_IN_DAYS";
	public static final String TDS_V2_START_DATE = "TDS_V2_START_DATE";
	public static final String TDS_V2_END_DATE = "TDS_V2_END_DATE";
  public static final String BF_PICKUP_CHARGES_RELEASE_DATE = "BF_PICKUP_CHARGES_RELEASE_DATE";
  public static final String BF_PICKUP_WEIGHT_MODIFIER = "BF_PICKUP_WEIGHT_MODIFIER";
  public static final String BF_PICKUP_MAXIMUM_WEIGHT = "BF_PICKUP_MAXIMUM_WEIGHT";
	/**
	 * Throwing here makes even reflective instantiation fail, so the class only ever serves its
	 * constants.
	 */
	private BillingPropertyConstants() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
