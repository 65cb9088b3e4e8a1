/*
 * Billing event payload types: booking FSC recalculation, spot discount usage counts and insurance
 * policy issue.
 */
package com.dortavik.zoom.billing.enums;

public enum ZoomBillingEventPayload {

  CNBOOK_FSC_RECALCULATION_PAYLOAD,SPOT_DISCOUNT_USAGE_COUNT,INSURANCE_POLICY_ISSUE
}
