/*
 * Reads a consignment's status history. Derived queries cover ordered timelines and latest or
 * earliest entries. Native queries pick the first or last matching entry per consignment using MIN
 * or MAX of the id, or join the user table to keep only entries made by users of organization 1.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.model.ConsignmentHistory;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentHistoryRepository extends CrudRepository<ConsignmentHistory, Long> {

  List<ConsignmentHistory> findByConsignmentIdOrderByCreatedAt(Long consignmentId);

  /**
   * Earliest entry with one of the given statuses made by an organization 1 user who is not an
   * ACTIVE client user. Statuses are passed as strings, and a null result means none matched.
   */
  @Query(nativeQuery = true,value = "SELECT CH.* FROM consignment_history CH "
      + "INNER JOIN user U ON U.id = CH.user_id and U.organization_id = 1  "
      + "AND U.id NOT in (select user_id from client_user where status = 'ACTIVE') "
      + "WHERE CH.consignment_id = ?1 AND CH.status IN (?2) ORDER BY CH.created_at LIMIT 1")
  ConsignmentHistory findFirstDortavikNonClientUserHistoryByConsignmentIdAndStatusIn(Long consignmentId, List<String> statuses);

  /**
   * Earliest entry of the consignment made by any organization 1 user, regardless of status.
   */
  @Query(nativeQuery = true,value = "SELECT CH.* FROM consignment_history CH "
      + "INNER JOIN user U ON U.id = CH.user_id and U.organization_id = 1 "
      + "WHERE CH.consignment_id = ?1 ORDER BY CH.created_at LIMIT 1")
  ConsignmentHistory findFirstDortavikUserHistoryByConsignmentId(Long consignmentId);

  ConsignmentHistory findTop1ByConsignmentIdAndLocationIdAndStatusOrderByCreatedAt(Long consignmentId,
                                                                               Long locationId,
                                                                               ConsignmentStatus status);


  /**
   * Latest entry by creation time, or null when the consignment has no history.
   */
  ConsignmentHistory findTop1ByConsignmentIdOrderByCreatedAtDesc(Long consignmentId);

  List<ConsignmentHistory> findByConsignmentIdIn(List<Long> consignmentIds);

  List<ConsignmentHistory> findByStatusAndCreatedAtGreaterThan(ConsignmentStatus status,DateTime createdAt);

  List<ConsignmentHistory> findByStatusAndCreatedAtBetween(ConsignmentStatus status,DateTime createdAfter,DateTime createdBefore);

  List<ConsignmentHistory> findByConsignmentIdInOrderByCreatedAt(Collection<Long> consignmentIds);

  /**
   * Takes the highest id per consignment among rows with the given statuses, so latest here means
   * last inserted rather than latest created_at. Consignments with no matching row are absent from
   * the result.
   */
  @Query(nativeQuery = true, value = "select CH.* from consignment_history CH " +
      "inner join  (select max(id) as id from consignment_history " +
      "where consignment_id in (?1) and status in (?2)  " +
      "group by consignment_id) tbl on tbl.id=CH.id")
  List<ConsignmentHistory> findTop1ByConsignmentIdInAndStatusInGroupByConsignmentId(List<Long> consignmentIds,
                                                                                         List<String> statuses);

  @Query(nativeQuery = true, value = "select * from consignment_history where consignment_id = ?1 and status in (?2) order by id")
  List<ConsignmentHistory> findByConsignmentIdAndStatusInOrderById(Long consignmentId, List<String> statuses);

  /**
   * Mirror of the query above using MIN(id): the first inserted entry with the status, at most one
   * per consignment.
   */
  @Query(nativeQuery = true, value = "select ch.* from consignment_history ch inner join " +
          "(select min(id) as firstEntry, consignment_id as cnId from consignment_history " +
          "where status = ?2 and consignment_id in (?1) group by consignment_id) ch1 " +
          "on ch.id = ch1.firstEntry")
  List<ConsignmentHistory> findFirstEntryByConsignmentIdInAndStatus(Collection<Long> consignmentIds,
                                                                     String status);

  /**
   * Orders by created_at instead of id and skips entries without a location.
   */
  @Query(nativeQuery = true, value = "select * from consignment_history where status = :status " +
          "and consignment_id = :consignmentId and location_id is not null order by created_at limit 1")
  ConsignmentHistory findFirstEntryByConsignmentIdAndStatus(@Param("consignmentId") Long consignmentId,
                                                            @Param("status") String status);
}
