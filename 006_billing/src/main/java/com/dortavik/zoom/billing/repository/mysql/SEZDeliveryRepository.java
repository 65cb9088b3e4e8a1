/*
 * Looks up SEZDelivery rows by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SEZDeliveryRepository extends JpaRepository<SEZDelivery, Long> {
    /**
     * Returns null when no row is active, and raises an error if several are active.
     */
    SEZDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<SEZDelivery> findAllByCnBookId(Long cnBookId);

    /**
     * Loads all rows, active or not, for a collection of books in one query.
     */
    List<SEZDelivery> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
