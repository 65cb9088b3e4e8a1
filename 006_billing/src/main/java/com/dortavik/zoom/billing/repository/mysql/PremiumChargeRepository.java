/*
 * Reads PremiumCharge rows; findByCnBookId returns one row or null, with no active filter.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.PremiumCharge;

import org.springframework.data.repository.CrudRepository;

public interface PremiumChargeRepository extends CrudRepository<PremiumCharge, Long> {
    PremiumCharge findByCnBookId(Long cnBookId);
}
