/*
 * Reads GovernmentCompoundDelivery charges by cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface GovernmentCompoundDeliveryRepository extends JpaRepository<GovernmentCompoundDelivery, Long> {
    /**
     * Returns null when the book has no active row; Spring Data throws if more than one active row
     * exists.
     */
    GovernmentCompoundDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<GovernmentCompoundDelivery> findAllByCnBookId(Long cnBookId);

    /**
     * Batch form of findAllByCnBookId. Inactive rows are included, so any filtering on isActive is
     * left to the caller.
     */
    List<GovernmentCompoundDelivery> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
