/*
 * Spring Data repository for consignment blocker rows. Most lookups are derived from method names
 * and filter by consignment id, reason id, the active flag and a creation-time window. One native
 * MySQL query also joins the consignment table so results can be narrowed by client id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentBlocker;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentBlockerRepository extends CrudRepository<ConsignmentBlocker, Long> {

  List<ConsignmentBlocker> findByConsignmentId(
      Long consignmentId);

  List<ConsignmentBlocker> findByConsignmentIdAndIsActive(
      Long consignmentId, Boolean isActive);

  Optional<ConsignmentBlocker> findByConsignmentIdAndReasonId(
      Long consignmentId, Long reasonId);

  /**
   * The Optional return means Spring Data expects at most one match. More than one matching row
   * makes the call throw instead of picking one.
   */
  Optional<ConsignmentBlocker> findByConsignmentIdAndReasonIdAndIsActive(
      Long consignmentId, Long reasonId, Boolean isActive);

  List<ConsignmentBlocker> findByConsignmentIdInAndIsActive(Collection<Long> consignmentIds,
      Boolean isActive);

  List<ConsignmentBlocker> findByConsignmentIdInAndReasonIdInAndIsActive(Set<Long> consignmentIds,
      Set<Long> reasonIds, Boolean isActive);

  List<ConsignmentBlocker> findByConsignmentIdInAndReasonIdIn(Set<Long> consignmentIds,
      Set<Long> reasonIds);

  /**
   * Between is inclusive at both ends, so a blocker created exactly at createdBefore is still
   * returned.
   */
  List<ConsignmentBlocker> findByReasonIdAndIsActiveAndCreatedAtBetween(
      Long reasonId, Boolean isActive, DateTime createdAfter, DateTime createdBefore);

  List<ConsignmentBlocker> findByReasonIdInAndIsActiveAndCreatedAtBetween(
      List<Long> reasonIds, Boolean isActive, DateTime createdAfter, DateTime createdBefore);

  /**
   * Unlike the DateTime methods above, this takes the window as Long values bound straight into
   * native SQL, so callers must pass numbers in the form created_at is stored in. Both bounds are
   * inclusive through >= and <=.
   */
  @Query(nativeQuery = true,
      value = "SELECT cb.* FROM consignment_blocker cb inner join consignment cn on cb.consignment_id=cn.id where cb.reason_id in :reasonIds and cb.is_active = :isActive and cb.created_at >= :createdAfter and cb.created_at <= :createdBefore and cn.client_id in :clientIds ")
  List<ConsignmentBlocker> findByReasonIdInAndIsActiveAndCreatedAtBetweenAndClientIds(
      @Param("reasonIds") List<Long> reasonIds, @Param("isActive") Boolean isActive,
      @Param("createdAfter") Long createdAfter, @Param("createdBefore") Long createdBefore,
      @Param("clientIds") List<Long> clientIds);
}
