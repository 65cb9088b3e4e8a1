/*
 * Reads RoundOffCharge rows; findByCnBookId gives the book's single row, or null if it has none.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;

import org.springframework.data.repository.CrudRepository;

public interface RoundOffChargeRepository extends CrudRepository<RoundOffCharge, Long> {
    RoundOffCharge findByCnBookId(Long cnBookId);
}
