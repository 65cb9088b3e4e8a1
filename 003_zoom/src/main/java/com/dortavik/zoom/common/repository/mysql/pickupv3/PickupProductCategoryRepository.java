/*
 * Spring Data JPA repository for PickupProductCategory rows, fetching active categories for given
 * client ids through a cache.
 */
package com.dortavik.zoom.common.repository.mysql.pickupv3;

import com.dortavik.zoom.common.model.pickupV3.PickupProductCategory;

import java.util.Collection;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PickupProductCategoryRepository extends JpaRepository<PickupProductCategory, Long> {

    /**
     * The id collection is the cache key, so a List [1, 2] and a List [2, 1] are separate entries.
     */
    @Cacheable(cacheNames = "pickup_product_category_active", unless = "#result == null")
    Collection<PickupProductCategory> findAllByIsActiveTrueAndModernTradeClientIdIn(Collection<Long> modernTradeClientIdList);
}
