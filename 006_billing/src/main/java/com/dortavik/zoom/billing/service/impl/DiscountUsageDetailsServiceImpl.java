/*
 * Tracks how many times each discount code has been used, with one row per code. Counts are read
 * singly or in bulk, and each increment raises a code's count by one or creates its row with a
 * count of one.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Maps;
import com.dortavik.zoom.billing.entity.mysql.DiscountUsageDetails;
import com.dortavik.zoom.billing.repository.mysql.DiscountUsageDetailsRepository;
import com.dortavik.zoom.billing.service.DiscountUsageDetailsService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiscountUsageDetailsServiceImpl implements DiscountUsageDetailsService {

  private static final Logger log =
      LoggerFactory.getLogger(DiscountUsageDetailsServiceImpl.class);

  private static final String GLOBAL_KEY = "GLOBAL";

  @Autowired private DiscountUsageDetailsRepository discountUsageDetailsRepository;

  @Override
  public Integer getUsageCount(String discountCode) {
    DiscountUsageDetails discountUsageDetails =
        discountUsageDetailsRepository.findByCode(discountCode);
    // A code with no row counts as zero uses.
    return discountUsageDetails == null ? 0 : discountUsageDetails.getUsageCount();
  }

  @Override
  public Map<String, Integer> getUsageCount(Collection<String> discountCodes) {
    List<DiscountUsageDetails> usageDetails =
        discountUsageDetailsRepository.findByCodeIn(discountCodes);
    // Codes with no stored row are absent from the map, so callers must treat a missing key as
    // zero.
    if (CollectionUtils.isEmpty(usageDetails)) {
      return Maps.newHashMap();
    }
    // Collectors.toMap throws IllegalStateException if two rows share a code, and
    // NullPointerException if a usage count is null.
    return usageDetails
        .stream()
        .collect(
            Collectors.toMap(
                DiscountUsageDetails::getCode, DiscountUsageDetails::getUsageCount));
  }

  @Override
  public DiscountUsageDetails incrementUsageCount(String discountCode) {
    // Delegates with the GLOBAL group key, which is only written if no row exists yet for the
    // code.
    return incrementUsageCount(discountCode, GLOBAL_KEY);
  }

  @Override
  public DiscountUsageDetails incrementUsageCount(String discountCode, String key) {
    // The row is found by code alone, and the key is written only when a new row is created. For
    // example, a first call with key "A" stores count 1 under "A"; a later call with key "B"
    // raises the count to 2 and leaves the key as "A".
    DiscountUsageDetails discountUsageDetails =
        discountUsageDetailsRepository.findByCode(discountCode);
    if (discountUsageDetails != null) {
      discountUsageDetails.setUsageCount(discountUsageDetails.getUsageCount() + 1);
      return discountUsageDetailsRepository.save(discountUsageDetails);
    } else {
      discountUsageDetails = new DiscountUsageDetails();
      discountUsageDetails.setCode(discountCode);
      discountUsageDetails.setGroupKey(key);
      discountUsageDetails.setUsageCount(1);
      return discountUsageDetailsRepository.save(discountUsageDetails);
    }
  }
}
