/*
 * Reads undelivered-consignment records by cnote, consignment id, id or creation window. Several
 * queries are limited to records that have an oldDrsId, and counts are taken through JPQL or
 * native SQL.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.UndeliveredConsignment;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface UndeliveredConsignmentsRepository extends
        CrudRepository<UndeliveredConsignment, Long> {

    List<UndeliveredConsignment> findByCnote(String cnote);

    /**
     * Ordering by id descending and keeping one row returns the most recent record that has an
     * oldDrsId, or null.
     */
    UndeliveredConsignment findTop1ByConsignmentIdAndOldDrsIdNotNullOrderByIdDesc(Long consignmentId);

    List<UndeliveredConsignment> findByConsignmentId(Long consignmentId);

    List<UndeliveredConsignment> findByConsignmentIdAndOldDrsIdNotNull(Long consignmentId);

    /**
     * Counts the same rows that findByConsignmentIdAndOldDrsIdNotNull returns, without loading
     * them.
     */
    @Query("SELECT COUNT(*) FROM UndeliveredConsignment U WHERE U.consignmentId = :consignmentId and U.oldDrsId is not null")
    int getCountByConsignmentIdAndOldDrsIdNotNull(@Param("consignmentId") Long consignmentId);

    List<UndeliveredConsignment> findByConsignmentIdIn(List<Long> ids);

    List<UndeliveredConsignment> findByCreatedAtBetweenAndOldDrsIdNotNull(DateTime from, DateTime to);

    /**
     * Counts only the consignment's rows whose delivery_reattempt_chargeable column equals 1.
     */
    @Query(nativeQuery = true,
            value = "select count(*) from undelivered_consignments U where U.consignment_id = (:consignmentId) and U.delivery_reattempt_chargeable = 1")
    Long getCountByConsignmentIdAndDeliveryReattemptChargeable(@Param("consignmentId") Long consignmentId);

    UndeliveredConsignment findOneById(Long id);

    /**
     * Returns the latest record for the exact consignment and old DRS id pair, or null when none
     * exists.
     */
    UndeliveredConsignment findTopByConsignmentIdAndOldDrsIdOrderByIdDesc(Long consignmentId,
                                                                                  Long oldDrsId);
}
