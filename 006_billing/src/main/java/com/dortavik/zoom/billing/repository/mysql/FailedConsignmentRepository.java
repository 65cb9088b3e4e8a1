/*
 * Selects FailedConsignment rows by cnote, status, client and creation time. Two native bulk
 * updates move rows between the CREATED and IN_PROCESS status values. A caller can page through
 * rows of one status, mark the chosen cnotes IN_PROCESS, and later return every IN_PROCESS row to
 * CREATED.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

public interface FailedConsignmentRepository extends PagingAndSortingRepository<FailedConsignment, Long> {
    FailedConsignment findByCnoteAndIsActiveIsTrue(String cnote);

    FailedConsignment findByCnoteAndStatusNotAndIsActiveIsTrue(String cnote, FailedConsignmentStatus status);

    /**
     * Both timestamp bounds are exclusive: with from 1000 and to 2000, a row created at 1000 or
     * 2000 is skipped and one at 1500 is kept. With a non-empty exclusion list, a null
     * cmsClientCode fails the NOT IN test, so such rows are not returned.
     */
    @Query("select fc from FailedConsignment fc where "
            + "fc.status = :status and "
            + "fc.cmsClientCode not in (:excludedClients) and fc.createdTimestamp > :fromCreatedTimestamp and "
            + "fc.createdTimestamp < :toCreatedTimestamp and fc.isActive = 1 ")
    List<FailedConsignment> findConsignmentsToAutoTag(@Param("status") FailedConsignmentStatus status,
                                                      @Param("excludedClients") List<String> excludedCmsClientCodes,
                                                      @Param("fromCreatedTimestamp") Long fromCreatedTimestamp,
                                                      @Param("toCreatedTimestamp") Long toCreatedTimestamp);

    /**
     * Same status and client filter as the overload above, but limited to the given cnotes instead
     * of a creation window.
     */
    @Query("select fc from FailedConsignment fc where "
            + "fc.status = :status and "
            + "fc.cmsClientCode not in (:excludedClients) and fc.cnote in :cnotes and fc.isActive = 1 ")
    List<FailedConsignment> findConsignmentsToAutoTag(@Param("status") FailedConsignmentStatus status,
                                                      @Param("excludedClients") List<String> excludedCmsClientCodes,
                                                      @Param("cnotes") List<String> cnotes);

    List<FailedConsignment> findByStatusAndIsActiveIsTrueAndCmsClientCodeIsNotNull(
            FailedConsignmentStatus createdStatus, Pageable pageable);

    /**
     * Bulk SQL update that bypasses the persistence context, so FailedConsignment entities already
     * loaded keep their old status. isActive is not checked.
     */
    @Modifying
    @Query(nativeQuery = true, value = "update failed_consignment set status = 'IN_PROCESS' where cnote in (:codes)")
    void markInProcess(@Param("codes") List<String> codes);

    /**
     * Resets every IN_PROCESS row, whatever its cnote or isActive flag.
     */
    @Modifying
    @Query(nativeQuery = true, value = "update failed_consignment set status = 'CREATED' where status = 'IN_PROCESS'")
    void resetInProcess();
}
