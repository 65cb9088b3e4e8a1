/*
 * Reads RailwayDelivery rows keyed by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RailwayDeliveryRepository extends JpaRepository<RailwayDelivery, Long> {
    /**
     * Returns null if no row is active; Spring Data throws when more than one row is active.
     */
    RailwayDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<RailwayDelivery> findAllByCnBookId(Long cnBookId);

    /**
     * Returns active and inactive rows for all given books in one query.
     */
    List<RailwayDelivery> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
