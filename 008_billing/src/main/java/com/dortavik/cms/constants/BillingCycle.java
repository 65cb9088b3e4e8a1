package com.dortavik.cms.constants;

/**
 * How often a client contract is invoiced.
 */
public enum BillingCycle {
  WEEKLY, FORTNIGHTLY, MONTHLY
}
