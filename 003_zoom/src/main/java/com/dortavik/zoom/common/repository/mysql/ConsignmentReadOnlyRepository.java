/*
 * Spring Data repository that reads consignment rows, mostly as ConsignmentReadOnly entities and
 * sometimes as single columns, ids or counts. The Spring Data methods build their queries from
 * method names, and the @Query methods run native SQL on the consignment table and tables joined
 * to it. Most methods filter on an integer is_active flag supplied by the caller or fixed at 1 in
 * the SQL; the methods that skip the flag are noted where they appear. The methods share no state
 * and can be called in any order.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.model.ConsignmentReadOnly;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Spring Data supplies the implementation at runtime; the Long type argument is the entity id type
 * used by the inherited CrudRepository methods.
 */
public interface ConsignmentReadOnlyRepository extends CrudRepository<ConsignmentReadOnly, Long> {

  /**
   * GreaterThan is strict, so a consignment created exactly at sinceDate is left out; the status
   * list, date and isActive conditions are joined with AND.
   */
  List<ConsignmentReadOnly> findByStatusInAndCreatedAtGreaterThanAndIsActive(List<ConsignmentStatus> statuses, DateTime
      sinceDate, int isActive);

  List<ConsignmentReadOnly> findByStatusInAndLastUpdatedAtGreaterThanAndIsActive(List<ConsignmentStatus> statuses, DateTime
      sinceDate, int isActive);

  /**
   * Inverse of the status filter: returns consignments whose status is outside the given list,
   * created after createdAtTime.
   */
  List<ConsignmentReadOnly> findByStatusNotInAndCreatedAtGreaterThanAndIsActive(List<ConsignmentStatus> statuses, DateTime
      createdAtTime, int isActive);

  List<ConsignmentReadOnly> findByCreatedAtGreaterThanAndIsActive(DateTime
      sinceDate, int isActive);

  /**
   * Keeps consignments at locationId whose destination toLocationId is not in locationIds, which
   * removes shipments headed to those locations.
   */
  List<ConsignmentReadOnly> findByLocationIdAndToLocationIdNotInAndStatusInAndCreatedAtGreaterThanAndIsActive(Long locationId,
      List<Long> locationIds, List<ConsignmentStatus> statuses, DateTime createdAtTime, int isActive);

  List<ConsignmentReadOnly> findByLocationIdAndStatusInAndCreatedAtGreaterThanAndIsActive(Long locationId, List
      <ConsignmentStatus> statuses, DateTime createdAtTime, int isActive);

  List<ConsignmentReadOnly> findByLocationIdAndToLocationIdNotInAndCreatedAtGreaterThanAndIsActive(Long locationId,
      List<Long> locationIds, DateTime createdAtTime, int isActive);

  List<ConsignmentReadOnly> findByIdInAndIsActive(Collection<Long> ids, int isActive);

  List<ConsignmentReadOnly> findByIdInAndPickupIdAndIsActive(Collection<Long> ids, Long pickupId, int isActive);

  /**
   * Applies no isActive filter, so inactive rows come back alongside active ones.
   */
  List<ConsignmentReadOnly> findByIdIn(Collection<Long> ids);

  List<ConsignmentReadOnly> findByStatusInAndLocationIdInAndCreatedAtGreaterThanAndIsActive(List<ConsignmentStatus> statuses,
      List<Long> locationIds, DateTime sinceDate, int isActive);

  List<ConsignmentReadOnly> findByCnoteInAndIsActive(Collection<String> cnotes, int isActive);

  /**
   * IsActiveIn matches any listed flag value, for example a list of both 0 and 1 returns rows in
   * either state.
   */
  List<ConsignmentReadOnly> findByCnoteInAndIsActiveIn(Collection<String> cnotes, List<Integer> isActive);

  /**
   * Returns a single entity; if more than one row matches, Spring Data throws
   * IncorrectResultSizeDataAccessException rather than picking one.
   */
  ConsignmentReadOnly findByCnoteAndIsActive(String cnote, int isActive);

  ConsignmentReadOnly findByCnoteAndIsActiveIn(String cnote, List<Integer> isActive);

  ConsignmentReadOnly findByCnote(String cnote);

  /**
   * Between includes both end dates; ids in excludedIds are dropped from the result for the given
   * client.
   */
  List<ConsignmentReadOnly> findByCreatedAtBetweenAndClientIdAndIdNotInAndIsActive(DateTime createdAtFrom, DateTime createdAtTo ,
      Long clientId, List<Long> excludedIds, int isActive);

  List<ConsignmentReadOnly> findByCreatedAtBetweenAndIsActive(DateTime createdAtFrom, DateTime createdAtTo ,int isActive);

  List<ConsignmentReadOnly> findByPickupIdAndIsActive(Long pickupId, int isActive);

  /**
   * Finds hyphen-suffixed child cnotes: for "ABC" it matches "ABC-1" and "ABC-2A" but not "ABC"
   * itself or "ABC1". Only active children are returned.
   */
  @Query(nativeQuery=true, value = "select C.* from consignment C where (C.cnote like concat(?1 , '-%') and C.is_active=1)  " )
  List<ConsignmentReadOnly> getChildrenByCnote(String cnote);

  /**
   * Applies no isActive filter, so inactive rows can appear.
   */
  List<ConsignmentReadOnly> findByPromisedDeliveryDateTimeBetween(DateTime startDate, DateTime endDate);

  /**
   * Reaches consignments paid through one online transaction by way of payment_detail_v2. A row is
   * returned only if the consignment, the payment detail and the transaction record are all
   * active.
   */
  @Query(nativeQuery = true, value = "select C.* from consignment C join payment_detail_v2 PD on C.id = PD.consignment_id "
      + "and C.is_active=1 and PD.is_active=1 join online_transaction_record OTR on PD.online_transaction_record_id = OTR.id "
      + "and OTR.is_active=1 where OTR.id = ?1 " )
  List<ConsignmentReadOnly> getConsignmentsByOnlineTransactionId(Long onlineTransactionId);

  /**
   * Same join as the method above, but the link is the consignment_cod_dod table instead of
   * payment_detail_v2.
   */
  @Query(nativeQuery = true, value = "select C.* from consignment C join consignment_cod_dod COD_DOD on C.id = "
      + "COD_DOD.consignment_id and C.is_active=1 and COD_DOD.is_active=1 join online_transaction_record OTR "
      + "on COD_DOD.online_transaction_record_id = OTR.id and OTR.is_active=1 where OTR.id = ?1 " )
  List<ConsignmentReadOnly> getConsignmentsByOnlineTransactionIdforCodDod(Long onlineTransactionId);

  /**
   * Without an ORDER BY, limit 1 returns one arbitrary active consignment on this lane, so which
   * one comes back is not fixed.
   */
  @Query(nativeQuery = true, value = "select C.* from consignment C where C.client_id =  ?1 and C.consignee_client_address_id "
      + "=  ?2 and C.consignor_client_address_id =  ?3 and C.is_active=1 limit 1" )
  ConsignmentReadOnly getConsignmentsByClientLane(Long clientId, Long consigneeClientAddressId, Long consignorClientAddressId);

  /**
   * Reads only the cnote column, for the given id and flag value.
   */
  @Query(nativeQuery = true, value = "SELECT cnote FROM consignment WHERE id = ?1 AND is_active = ?2")
  public String getCnoteByIdAndIsActive (Long forwardCnoteId, int isActive);

  ConsignmentReadOnly findByForwardConsignmentIdAndIsActive(Long forwardConsignmentId, Integer isActive);

  /**
   * MySQL "limit ?2, ?3" takes the offset first and then the page size. With offset 20 and limit
   * 10, it returns the 21st to 30th newest consignments without a pickup. The query has no
   * is_active filter.
   */
  @Query(nativeQuery = true, value = " select C.* from consignment C inner join clients CL on C.client_id = CL.id and "
      + "C.consigner_phone = ?1 and C.pick_up_id is null and CL.client_code = ?4 order by C.created_at desc limit ?2, ?3")
  List<ConsignmentReadOnly> findRecentConsignmentsWithoutPickupByConsignerPhoneAndClientCode(String consignerPhone, Integer
      offset, Integer limit, String clientCode);

  @Query(nativeQuery = true, value = " select C.* from consignment C inner join clients CL on C.client_id = CL.id and "
      + "C.consignee_phone = ?1 and C.pick_up_id is null and CL.client_code = ?4 order by C.created_at desc limit ?2, ?3")
  List<ConsignmentReadOnly> findRecentConsignmentsWithoutPickupByConsigneePhoneAndClientCode(String consigneePhone, Integer
      offset, Integer limit, String clientCode);

  /**
   * The count uses distinct because the pickup_history join can yield several history rows per
   * consignment. MySQL returns the count as BigInteger. The created_at test is strict less-than.
   */
  @Query(nativeQuery=true, value = "select count(distinct(C.id)) from consignment C inner join pickup_history PH "
      + "on C.pick_up_id = PH.pickup_id where C.consigner_phone = :consignorPhone and C.is_active = 1 "
      + "and C.created_at < :createdAtLessThan and PH.device_type = :deviceType and PH.status IN (:pickupHistoryStatusList)")
  BigInteger getCountActiveConsignmentsByConsignorPhoneAndCreatedAtLessThanAndPickupHistoryDeviceTypeAndPickupHistoryStatusIn(
      @Param("consignorPhone") String consignorPhone, @Param("createdAtLessThan") Long createdAtLessThan,
      @Param("deviceType") String deviceType, @Param("pickupHistoryStatusList") List<String> statusList);

  List<ConsignmentReadOnly> findByIdInAndIsActiveIn(Collection<Long> ids, List<Integer> isActive);

  @Query(nativeQuery = true, value = "SELECT c.id FROM consignment c WHERE c.cnote = :cnote AND c.is_active = :isActive")
  Long findIdByCnoteAndIsActive(@Param("cnote") String cnote, @Param("isActive") Integer isActive);

  /**
   * Collecting into a Set drops duplicate ids.
   */
  @Query(nativeQuery = true, value = "SELECT c.id FROM consignment c WHERE c.cnote in :cnotes AND c.is_active = :isActive")
  Set<Long> findIdsByCnoteInAndIsActive(@Param("cnotes") List<String> cnotes, @Param("isActive") Integer isActive);

  /**
   * Reads a single column by id, with no is_active filter.
   */
  @Deprecated
  @Query(nativeQuery = true, value = "select C.to_pin_code_service_type from consignment C where C.id = :id")
  String getToPincodeServiceType(@Param("id") Long consignmentId);

  /**
   * Unlike getChildrenByCnote, this is a plain prefix match. For "ABC" it matches "ABC" itself,
   * "ABC-1" and "ABC123", but only for active rows at the given location whose status is
   * RECEIVED_AT_OU.
   */
  @Query(nativeQuery = true, value = "select C.cnote from consignment C where (C.cnote like concat(:cnote , '%') "
      + "and C.location_id = :locationId and C.is_active = 1 and C.status = 'RECEIVED_AT_OU')")
  List<String> findMergableCnotesByCnoteLikeAndLocationId(@Param("cnote") String concatenatedCnote, @Param("locationId") Long
      locationId);

  /**
   * Returns the raw column value as a String, for the row with this id whatever its is_active
   * value.
   */
  @Query(nativeQuery = true, value = "select is_epod_applicable from consignment C where C.id = :id")
  String isEpodApplicable(@Param("id") Long consignmentId);

  /**
   * No isActive condition is applied.
   */
  List<ConsignmentReadOnly> findByDrsIdAndStatus(Long drsId, ConsignmentStatus status);

  /**
   * The status is bound as plain text, so the caller must pass the same text that is stored in the
   * status column. Consignments of the listed clients are excluded, and the query has no is_active
   * filter.
   */
  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C INNER JOIN clients client ON C.client_id = client.id "
      + "WHERE C.drs_id = :drsId AND C.status = :status AND client.client_code NOT IN (:clientCodes)")
  List<ConsignmentReadOnly> findByDrsIdAndStatusAndClientCodesNotIn(@Param("drsId") Long drsId, @Param("status") String
      status, @Param("clientCodes") Collection<String> clientCodes);

  /**
   * Returns consignments on a PRS whose client code is not in clientCodes, whatever their
   * is_active value.
   */
  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C INNER JOIN clients client ON C.client_id = client.id "
      + "WHERE C.prs_id = :prsId AND client.client_code NOT IN (:clientCodes)")
  List<ConsignmentReadOnly> findByPrsIdAndClientCodesNotIn(@Param("prsId") Long prsId, @Param("clientCodes") Collection<String>
      clientCodes);

  /**
   * Uses the same client exclusion as above, applied to an explicit id list.
   */
  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C INNER JOIN clients client ON C.client_id = client.id "
      + "WHERE C.id IN (:cnIds) AND client.client_code NOT IN (:clientCodes)")
  List<ConsignmentReadOnly> findByIdInAndClientCodesNotIn(@Param("cnIds") Collection<Long> cnIds, @Param("clientCodes")
      Collection<String> clientCodes);

  /**
   * Returns cnotes only for active rows, so the list can be shorter than the id list, and its
   * order is not tied to the input order.
   */
  @Query(nativeQuery = true, value = "SELECT c.cnote FROM consignment c WHERE c.id in :consignmentIds AND c.is_active = 1")
  List<String> findCnotesByConsignmentIdIn(@Param("consignmentIds") List<Long> consignmentIds);
}
