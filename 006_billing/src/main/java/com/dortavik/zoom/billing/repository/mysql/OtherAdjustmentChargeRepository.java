/*
 * Holds OtherAdjustmentCharge rows per cnBookId, with no active filter in any query. Rows are read
 * per book or in batches and deleted outright.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface OtherAdjustmentChargeRepository extends JpaRepository<OtherAdjustmentCharge, Long> {
    List<OtherAdjustmentCharge> findAllByCnBookId(Long cnBookId);

    List<OtherAdjustmentCharge> findAllByCnBookIdIn(Collection<Long> cnBookIds);

    /**
     * Native bulk delete of every row for the book. It bypasses the persistence context, so
     * entities already loaded stay in memory.
     */
    @Modifying
    @Query(nativeQuery = true, value = "delete from other_adjustment_charge where cn_book_id = :cnBookId")
    void removeByCnBookId(@Param("cnBookId") Long cnBookId);
}
