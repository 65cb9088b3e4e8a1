/*
 * Reads consignment cod-dod rows by consignment id or by online transaction record id, mostly
 * filtered by the active flag, and adds a native existence check.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentCodDod;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentCodDodRepository extends CrudRepository<ConsignmentCodDod, Long> {

    List<ConsignmentCodDod> findByConsignmentId(Long consignmentId);

    /**
     * Returns a single entity, so it gives null when nothing matches and throws when more than one
     * active row exists for the consignment.
     */
    ConsignmentCodDod findByConsignmentIdAndIsActive(Long consignmentId, Boolean isActive);

    List<ConsignmentCodDod> findByConsignmentIdInAndIsActive(Collection<Long> consignmentIds,
            Boolean isActive);

    List<ConsignmentCodDod> findByOnlineTransactionRecordIdInAndIsActive(
            List<Long> onlineTransactionRecordIds, Boolean isActive);

    /**
     * MySQL's EXISTS yields 0 or 1, returned here as a BigInteger, so compare the result to
     * BigInteger.ONE rather than reading it as a boolean.
     */
    @Query(nativeQuery = true, value = "select exists (select id from consignment_cod_dod where consignment_id = ?1 and is_active = 1)")
    BigInteger existsByConsignmentIdAndIsActiveTrue(Long consignmentId);
}
