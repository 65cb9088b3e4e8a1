/*
 * Declares reading and incrementing usage counts of discount codes.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.DiscountUsageDetails;

import java.util.Collection;
import java.util.Map;

public interface DiscountUsageDetailsService {

  Integer getUsageCount(String discountCode);

  /**
   * Bulk form, keyed by discount code.
   */
  Map<String, Integer> getUsageCount(Collection<String> discountCodes);

  DiscountUsageDetails incrementUsageCount(String discountCode);

  /**
   * Same as the one-argument form, with an extra key String.
   */
  DiscountUsageDetails incrementUsageCount(String discountCode, String key);
}
