/*
 * Loads DiscountUsageDetails by code: findByCode gives one record or null, and findByCodeIn
 * returns only the codes that exist, in no set order.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.DiscountUsageDetails;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DiscountUsageDetailsRepository extends CrudRepository<DiscountUsageDetails, Long> {
    DiscountUsageDetails findByCode(String code);
    List<DiscountUsageDetails> findByCodeIn(Collection<String> code);
}
