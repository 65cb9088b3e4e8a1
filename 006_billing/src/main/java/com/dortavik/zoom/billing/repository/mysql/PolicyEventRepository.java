/*
 * Reads PolicyEvent rows through two native queries on the policy_event table.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.PolicyEvent;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PolicyEventRepository extends JpaRepository<PolicyEvent, Long>{
    /**
     * Returns the newest active event for a cnote, or null when none exists.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM policy_event WHERE cnote = :cnote AND is_active = 1 ORDER BY "
            + "created_timestamp DESC LIMIT 1")
    PolicyEvent findLatestByCnoteAndIsActiveIsTrue(String cnote);

    @Query(nativeQuery = true, value = "SELECT * FROM policy_event WHERE status = :status AND is_active = 1 FOR "
            + "UPDATE")
    List<PolicyEvent> findAllByStatusAndIsActiveIsTrue(String status);
}
