/*
 * Declares the Spring Data repository for Consignment rows in MySQL. It mixes finders that Spring
 * Data derives from method names with JPQL and native SQL queries. Derived finders return whole
 * entities, while most native queries return single columns or ids, so callers need not load full
 * rows. Many queries filter on is_active: the "active" queries use 1, the stale-named ones use 2,
 * and a few also accept 0. The native queries at the end pick cnotes for auto stock audit at one
 * location, sharing one set of filters and capped by a row limit the caller passes.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.EpodStatus;
import com.dortavik.zoom.common.model.Client;
import com.dortavik.zoom.common.model.ClientAddress;
import com.dortavik.zoom.common.model.Consignment;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentRepository extends CrudRepository<Consignment, Long> {

  /**
   * Single-result derived finder, which returns null when no row has the id.
   */
  Consignment findOneById(Long id);

  List<Consignment> findByIdIn(Collection<Long> ids);

  /**
   * Keeps rows whose id is in the list unless their status is one of the given statuses. No
   * is_active filter applies.
   */
  List<Consignment> findByIdInAndStatusNotIn(List<Long> ids, List<ConsignmentStatus> statuses);

  /**
   * Single-result derived lookup with no is_active filter. It expects at most one row per cnote
   * across all is_active values, since a second match makes the single-result call throw.
   */
  Consignment findByCnote(String cnote);

  /**
   * Reads only the cnote column through the ConsignmentReadOnly entity. The is_active value is
   * chosen by the caller rather than fixed at 1.
   */
  @Query("SELECT C.cnote FROM ConsignmentReadOnly C WHERE C.id IN (:consignmentIds)"
      + " AND  C.isActive = :isActive")
  List<String> findCnotesByConsignmentIdIn(@Param("consignmentIds") List<Long> consignmentIds,
      @Param("isActive") int isActive);

  /**
   * The reverse of the query above: it maps cnotes to ids on the same ConsignmentReadOnly entity,
   * filtered by the caller's is_active value.
   */
  @Query(" SELECT C.id from ConsignmentReadOnly C WHERE C.cnote in (:cnotes) "
      + "AND  C.isActive = :isActive ")
  List<Long> findIdListByCnoteListAndIsActive(@Param("cnotes") Collection<String> cnotes,
                                              @Param("isActive") int isActive);

  /**
   * The explicit JPQL puts the two address tests in parentheses, so the status filter and the
   * is_active = 1 filter apply to both. A query derived from this name would bind And tighter than
   * Or and would not filter on is_active.
   */
  @Query("SELECT C FROM Consignment C WHERE (C.consignorClientAddressId IN :consignors OR "
          + "C.consigneeClientAddressId IN "
          + ":consignees) AND C.status IN :statuses AND C.isActive = 1")
  List<Consignment> findByConsignorClientAddressIdInOrConsigneeClientAddressIdInAndStatusIn(
          @Param("consignors") List<ClientAddress> consignors,
          @Param("consignees") List<ClientAddress> consignees,
          @Param("statuses") List<ConsignmentStatus> statuses);

  /**
   * Matches on Client entities, not client ids, and applies no is_active filter.
   */
  List<Consignment> findByClientInAndStatusIn(List<Client> clients, List<ConsignmentStatus> statuses);

  /**
   * Native query with positional parameters. ?2 is used twice, so one stock-accumulator array is
   * checked against both the pickup join and the DRS join. The LEFT OUTER JOINs keep consignments
   * that have no pickup or DRS, so those can still qualify through created_by_id in ?3. Statuses
   * are passed as strings because the SQL compares them with the stored column text.
   */
  @Query(nativeQuery = true,
      value = "SELECT C.* FROM consignment C LEFT OUTER JOIN pickup P ON C.pick_up_id = P.id "
          + "LEFT OUTER JOIN delivery_run_sheet D ON C.drs_id = D.id where (C.status IN (?1)) "
          + "AND ((P.stock_accumulator_id IN (?2) OR D.stock_accumulator_id IN (?2) OR C"
          + ".created_by_id IN (?3))) AND C.is_active = 1")
  List<Consignment> findConsignmentsForBP(String[] statuses, Long[] stockAccumulatorIds,
                                          Long[] createdByIds);

  /**
   * Returns rows in the given status that already have a DRS assigned, with no is_active filter.
   */
  List<Consignment> findByStatusAndDrsIdIsNotNull(ConsignmentStatus status);

  /**
   * The status array is accepted as the In collection of the derived query.
   */
  List<Consignment> findByLocationIdAndStatusIn(Long locationId, ConsignmentStatus[] statuses);

  List<Consignment> findByPickupIdIn(Collection<Long> pickupIds);

  List<Consignment> findByDrsIdInAndStatusIn(List<Long> drsIds, List<ConsignmentStatus> statuses);

  /**
   * The OR is in parentheses, so the status and active filters apply whether a row matches on
   * fromId or on locationId.
   */
  @Query("SELECT C FROM Consignment C WHERE (C.fromId = :fromId OR C.locationId = :locationId)"
      + " AND C.status IN :statuses AND C.isActive = 1")
  List<Consignment> findByFromIdOrLocationIdAndStatusIn(@Param("fromId") Long fromId,
                                                        @Param("locationId") Long locationId,
                                                        @Param("statuses") ConsignmentStatus[]
                                                              statuses);

  /**
   * Each Object[] row holds a status and its count for consignments on DRS trips mapped to the
   * user. Statuses other than DELIVERED and UNDELIVERED always count. Those two count only when
   * last_updated_at is after timeMillis: a DELIVERED row updated at 1000 is left out for
   * timeMillis 2000 but counted for timeMillis 500.
   */
  @Query(nativeQuery = true,
      value = "SELECT CN.status AS status, count(CN.id) AS count FROM consignment AS CN inner "
          + "join transportation_partner_mapping AS TPM ON CN.drs_id = TPM.transportation_id "
          + "WHERE TPM.user_id = :id AND TPM.transportation_type = 'DRS' AND ("
          + " CN.status NOT IN ('DELIVERED','UNDELIVERED') OR (CN.last_updated_at > :timeMillis))"
          + " GROUP BY status;")
  List<Object[]> findConsignmentCountWithDeliveryStatusByUserId(@Param("id") Long id,
                                                                @Param("timeMillis") Long timeMillis);

  /**
   * Same counting rule as the user query, but it selects mappings by partner_id with partner_type
   * BUSINESS_PARTNER. The id passed here is therefore a partner id rather than a user id.
   */
  @Query(nativeQuery = true,
      value = "SELECT CN.status AS status, count(CN.id) AS count FROM consignment AS CN inner "
          + "join transportation_partner_mapping AS TPM ON CN.drs_id=TPM.transportation_id "
          + "WHERE TPM.partner_id = :id AND TPM.partner_type = 'BUSINESS_PARTNER' "
          + "AND TPM.transportation_type = 'DRS' AND ( CN.status NOT IN ('DELIVERED','UNDELIVERED')"
          + " OR (CN.last_updated_at > :timeMillis)) GROUP BY status;")
  List<Object[]> findConsignmentCountWithDeliveryStatusByBPId(@Param("id") Long id,
                                                              @Param("timeMillis") Long timeMillis);

  /**
   * created_at is compared with a Long, so start must use the same numeric time unit that the
   * column holds. Only rows not yet attached to a pickup are returned, and no is_active filter
   * applies.
   */
  @Query(nativeQuery = true,
          value=  "SELECT C.* FROM consignment AS C WHERE C.created_by_id = :id "
                  + "AND C.created_at > :start AND C.pick_up_id IS NULL")
  List<Consignment> findByCreatedByIdAndCreatedAtGreaterThanAndPickupNull(@Param("id") Long id,
                                                                          @Param("start") Long start);

  /**
   * Count form of the query above with identical filters. The two give matching numbers only while
   * their WHERE clauses are kept the same.
   */
  @Query(nativeQuery = true,
    value = "SELECT count(*) FROM consignment AS C WHERE C.created_by_id = :id "
          + "AND C.created_at > :start AND C.pick_up_id IS NULL")
  Integer findCountByCreatedByIdAndCreatedAtGreaterThanAndPickupNull(
          @Param("id") Long id, @Param("start") Long start);

  /**
   * cnote is a LIKE pattern, so the caller supplies any % wildcards. Among active matches at the
   * location in that status, ORDER BY id DESC LIMIT 1 returns the one with the highest id, or null
   * when none match.
   */
  @Query(nativeQuery = true,
      value = "SELECT * FROM consignment WHERE cnote LIKE ?1 AND location_id = ?2 AND status = ?3 "
          + "AND is_active = 1 ORDER BY id DESC LIMIT 1")
  Consignment findConsignmentByCnoteLikeAndLocationAndStatus(String cnote, Long locationId,
                                                             String status);

  /**
   * No is_active filter, so rows at any is_active value match the pattern.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM consignment WHERE cnote LIKE ?1")
  List<Consignment> findConsignmentsByCnoteLike(String cnote);

  /**
   * Same LIKE match, limited to is_active 1 and 2 and leaving out 0.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM consignment WHERE cnote LIKE ?1 and is_active "
          + "in (1, 2)")
  List<Consignment> findActiveAndStaleConsignmentsByCnoteLike(String cnote);

  List<Consignment> findByCnoteIn(List<String> cnotes);

  /**
   * Counts by pick_up_id regardless of is_active, excluding only rows with status DELETED.
   */
  @Query(nativeQuery = true,
      value = "select count(id) from consignment where pick_up_id in ?1 and status != 'DELETED'")
  Long getAllConsignmentsCountForPickupsIds(List<Long> pickupIds);

  /**
   * Returns ids only and applies no is_active filter.
   */
  @Query("SELECT C.id FROM Consignment C where C.drsId in (:drsIds) and C.status in (:statuses)")
  List<Long> findIdByDrsIdInAndStatusIn(
      @Param("drsIds") List<Long> drsIds, @Param("statuses") List<ConsignmentStatus> statuses);

  /**
   * createdAt is compared inclusively (>=) against a Joda DateTime, unlike the native queries that
   * bind created_at as a Long.
   */
  @Query("SELECT C.id FROM Consignment C where C.status in (:statuses) " + "and C"
      + ".locationId=:locationId and C.createdAt>=:time")
  List<Long> findIdByStatusInAndLocationAndCreatedAfter(
      @Param("statuses") List<ConsignmentStatus> statuses, @Param("locationId") Long locationId,
      @Param("time") DateTime time);

  /**
   * Native id queries return BigInteger, so callers convert to Long. Ids that do not exist or are
   * not at is_active 1 are simply absent from the result.
   */
  @Query(nativeQuery = true,
      value = "select C.id from consignment C where C.id in (:ids) and C.is_active = 1")
  List<BigInteger> findIdByIdInAndActive(@Param("ids") Collection<Long> ids);

  /**
   * No is_active filter. More than one row with the cnote makes this single-value query fail.
   */
  @Query(nativeQuery = true,
      value = "SELECT c.id FROM consignment c WHERE c.cnote = :cnote")
  BigInteger findIdByCnote(@Param("cnote") String cnote);

  @Query(nativeQuery = true,
      value = "SELECT c.id FROM consignment c WHERE c.cnote in (:cnotes) AND c.is_active = 1")
  List<BigInteger> findIdsByCnotes(@Param("cnotes") Collection<String> cnotes);

  List<Consignment> findByPrsId(Long prsId);

  List<Consignment> findByPrsIdAndStatusIn(Long prsId, Collection<ConsignmentStatus> statuses);

  List<Consignment> findByPrsIdIn(List<Long> prsIds);

  /**
   * Returns only a row at is_active 2. A row at 1 with the same cnote is ignored.
   */
  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C WHERE C.is_active = 2 AND C.cnote = ?1")
  Consignment findStaleCnByCnote(String cnote);

  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C WHERE C.is_active = 2 AND C.id = ?1")
  Consignment findStaleCnById(Long id);

  /**
   * The '-%' suffix matches only hyphenated children of the given cnote: for ABC it finds ABC-1
   * and ABC-2, but not ABC itself.
   */
  @Query(nativeQuery = true, value = "SELECT C.* FROM consignment C WHERE C.is_active IN (0,1,2) and C.cnote like concat(?1 , '-%')")
  List<Consignment> getActiveInactiveAndDeletedChildCnotes(String cnote);

  /**
   * Unlike the child query, this pattern has no hyphen. For ABC it returns ABC and ABC-1, and also
   * any other cnote starting with ABC, such as ABC9.
   */
  @Query(nativeQuery = true, value = "SELECT C.id FROM consignment C WHERE C.is_active IN (0,1,2) and C.cnote like concat(?1 , '%')")
  List<BigInteger> getIdsOfActiveInactiveAndDeletedCnotes(String cnote);

  @Modifying
  @Query(nativeQuery = true, value = "UPDATE consignment C SET C.is_active = 1 WHERE C.is_active = 2 AND C.id = ?1")
  void markConsignmentsAsNotStale(Long id);

  /**
   * Counts active consignments on the DRS whose status is neither DELIVERED nor
   * DELIVERED_POD_PENDING. The count comes back as BigInteger.
   */
  @Query(nativeQuery = true,
      value = "select count(id) from consignment C where C.drs_id=?1 and C.status not in "
      + "('DELIVERED','DELIVERED_POD_PENDING') and C.is_active=1")
  BigInteger getOpenDrsConsignmentCount(Long drsId);

  /**
   * The Boolean binds as 1 or 0, so only rows at is_active 1 or 0 can be reached here, never 2.
   * The result is null when no row matches.
   */
  @Query(nativeQuery = true,
      value = "SELECT cnote FROM consignment WHERE id = ?1 AND is_active = ?2")
  String getCnoteByIdAndIsActive(Long id, Boolean isActive);

  /**
   * Same Boolean binding as above, so rows at is_active 2 never appear in the list.
   */
  @Query(nativeQuery = true,
      value = "SELECT cnote FROM consignment WHERE id IN ?1 AND is_active = ?2")
  List<String> getCnoteListByIdInAndIsActive(Collection<Long> ids, Boolean isActive);

  Integer countAllByStatusAndIdIn(ConsignmentStatus status, List<Long> ids);

  @Query(nativeQuery = true,
      value = "select originial_no_of_boxes from consignment where cnote=?1")
  Integer getOriginalNumOfBoxes(String cnote);

  @Query(nativeQuery = true,
      value = "select organization_id from consignment where id=?1")
  BigInteger getOrganizationId(Long id);

  @Query(nativeQuery = true,
          value = "SELECT C.cnote_type FROM consignment C where C.id = ?1")
  String findCnoteTypeById(Long id);

  /**
   * Status names are passed as strings and compared directly with the column. Only ids whose
   * status is outside the list are kept.
   */
  @Query(nativeQuery = true,
      value = "select C.id from consignment C where C.id in (:ids) and C.status NOT IN (:statusList)")
  List<BigInteger> findIdByIdInAndStatusNotIn(@Param("ids") Collection<Long> ids,
      @Param("statusList") List<String> statusList);

  @Query(nativeQuery = true,
          value = "SELECT C.cnote FROM consignment C where C.location_id = ?1 AND C.status = ?2 and C.is_active = 1")
  List<String> findActiveCnoteByLocationIdAndStatus(Long locationId, String status);

  /**
   * Returns active ids at the location whose cnote is in the list and whose status equals the
   * given string. Cnotes that fail any filter are dropped silently.
   */
  @Query(nativeQuery = true,
    value = "SELECT c.id FROM consignment c WHERE c.location_id = :locationId AND c.cnote in "
            + "(:cnotes) and c.status = :status AND c.is_active = 1 ")
  List<BigInteger> findIdsByLocationIdAndCnotesAndStatus(
          @Param("locationId") Long locationId, @Param("cnotes") Collection<String> cnotes,
          @Param("status") String status);

  @Query(nativeQuery = true,
    value = "SELECT C.id FROM consignment C where C.location_id = ?1 AND C.status = ?2"
          + " and C.is_active = 1")
  List<BigInteger> findActiveIdsByLocationIdAndStatus(Long locationId, String status);

  /**
   * Keeps only active rows at the location, in the given status, whose to_pin_code appears in the
   * list.
   */
  @Query(nativeQuery = true, value = "select C.id from consignment C where C.location_id = "
      + ":locationId and C.status = :status and C.to_pin_code IN (:toPinCodeList) and C.is_active"
      + " = 1")
  List<BigInteger> findIdsByLocationIdAndStatusAndToPincodeInAndIsActiveTrue(
      @Param("locationId") Long locationId, @Param("status") String status,
      @Param("toPinCodeList") List<String> toPinCodeList);

  /**
   * Matches cnotes by their last digit before any hyphen suffix. With lastDigit 7, A1237 matches
   * the first branch and A1237-2 matches the second. A1232-7 matches neither, because it contains
   * a hyphen and has no "7-".
   */
  @Query(nativeQuery = true, value = "select C.id from consignment C where C.location_id = "
      + ":locationId and C.status = :status and ((C.cnote LIKE concat('%', :lastDigit) and C.cnote"
      + " NOT LIKE '%-%') OR C.cnote LIKE concat('%', :lastDigit, '-%')) and C.is_active = 1")
  List<BigInteger> findIdsByLocationIdAndStatusAndLastDigitAndIsActiveTrue(
      @Param("locationId") Long locationId, @Param("status") String status,
      @Param("lastDigit") String lastDigit);

  @Query(nativeQuery = true,
      value = "select C.to_pin_code from consignment C where C.id = :id ")
  String findToPinCodeByCnId(@Param("id") Long id);

  /**
   * is_active > 0 covers both 1 and 2, so this single-result finder expects at most one such row
   * per cnote.
   */
  @Query(nativeQuery = true,
      value = "select * from consignment where cnote = :cnote and is_active > 0")
  Consignment findByCnoteIncludingStale(@Param("cnote") String cnote);

  /**
   * EXISTS yields true as soon as any row with this consignor address and is_active above 0
   * exists, including rows at 2. The LIMIT 1 inside the subquery does not change the result.
   */
  @Query(nativeQuery = true,
          value = "select exists (select id from consignment where consignor_client_address_id = "
                  + ":consignorAddressId and is_active > 0 limit 1)")
  Boolean isConsignorNotFirstTime(@Param("consignorAddressId") Long consignorAddressId);

  Consignment findByForwardConsignmentIdAndIsActive(Long forwardConsignmentId, Integer isActive);

  /**
   * The Boolean binds as 1 or 0, and the stored status text is returned as ConsignmentStatus.
   */
  @Query(nativeQuery = true, value = "SELECT status FROM consignment WHERE cnote = ?1 AND is_active = ?2")
  ConsignmentStatus getStatusByCnote(String cnote, Boolean isActive);

  @Query(nativeQuery = true, value = "SELECT completion_status FROM consignment WHERE cnote = ?1 AND is_active = ?2")
  ConsignmentCompletionStatus getCompletionStatusByCnote(String cnote, Boolean isActive);

  @Query(nativeQuery = true, value = "SELECT consignee_phone FROM consignment WHERE cnote = ?1 AND is_active = ?2")
  String getConsigneeContactNumber(String cnote, Boolean isActive);

  /**
   * No is_active or status filter, so every row on the pickup is listed.
   */
  @Query(nativeQuery = true, value = "select id from consignment where pick_up_id = ?1")
  List<BigInteger> findIdsByPickupId(Long pickupId);

  @Query(nativeQuery = true,
    value = "select id from consignment where drs_id = ?1 and consignee_client_address_id = ?2")
  List<BigInteger> findIdsByDrsIdAndConsigneeClientAddressId(Long drsId, Long consigneeClientAddressId);

  /**
   * The inner join to clients keeps only cnotes whose client code is in the list. Cnotes without a
   * matching client row are dropped.
   */
  @Query(nativeQuery = true,
    value = "SELECT C.cnote FROM consignment C INNER JOIN clients CL ON CL.id = C.client_id WHERE "
          + "C.cnote in (:cnotes) and CL.client_code IN (:clientCodeList) ")
  List<String> findCnoteByCnoteInAndClientCodeIn(@Param("cnotes") Collection<String> cnotes,
      @Param("clientCodeList") List<String> clientCodeList);

  @Query(nativeQuery = true, value = "SELECT is_epod_applicable FROM consignment WHERE cnote = ?1 AND is_active = ?2")
  EpodStatus getEpodStatusByCnote(String cnote, Boolean isActive);

  /**
   * Derived Between is inclusive at both ends. This variant narrows to the given toIds, while the
   * next covers all destinations.
   */
  List<Consignment> getAllByIsActiveAndStatusNotInAndToIdInAndPromisedDeliveryDateTimeBetween(
          int isActive,
          List<ConsignmentStatus> statuses, List<Long> toIds,
          DateTime from, DateTime to);

  List<Consignment> getAllByIsActiveAndStatusNotInAndPromisedDeliveryDateTimeBetween(
          int isActive,
          List<ConsignmentStatus> statuses, DateTime from, DateTime to);

  /**
   * GreaterThan is strict, so a promised time exactly equal to dateTime is excluded.
   */
  List<Consignment> getAllByIsActiveAndStatusNotInAndToIdInAndPromisedDeliveryDateTimeGreaterThan(
          int isActive,
          List<ConsignmentStatus> statuses, List<Long> toIds,
          DateTime dateTime);

  List<Consignment> getAllByIsActiveAndStatusNotInAndPromisedDeliveryDateTimeGreaterThan(
          int isActive,
          List<ConsignmentStatus> statuses, DateTime from);


  /**
   * Loads whole rows by id with no is_active or status filter, unlike findIdByIdInAndActive.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM consignment WHERE id IN " +
          "(:consignmentIds)")
  List<com.dortavik.zoom.common.model.Consignment> getConsignmentsByIdsIn(
          @Param("consignmentIds") List<Long> consignmentIds);


  @Query(nativeQuery = true,
      value = "SELECT C.cnote FROM consignment C WHERE C.cnote in (:cnoteList) and C.completion_status = :completionStatus ")
  List<String> findCnotesByCnoteInAndCompletionStatus(
          @Param("cnoteList") Collection<String> cnoteList,
          @Param("completionStatus") String completionStatus);

  /**
   * Each Object[] row holds a cnote and its organization_code. The left join keeps cnotes with no
   * organization, giving a null code.
   */
  @Query(value= "SELECT C.cnote, O.organization_code "
          + "from consignment C left join organization O on C.organization_id = O.id "
          + "where C.cnote IN :cnotes", nativeQuery = true)
  List<Object[]> findOrganizationCodeForCnotes(@Param("cnotes") List<String> cnotes);

  /**
   * Finds other consignments of the same client that share the shipment code, leaving out the row
   * whose cnote is passed.
   */
  List<Consignment> findByClientShipmentCodeAndClientAndCnoteNot(@Param("clientShipmentCode") String clientShipmentCode,
                                                                @Param("client") Client client,
                                                                @Param("cnote") String cnote);

  /**
   * Shares its auto stock audit filters with the three queries below: one location, the listed
   * statuses, is_active 1, created after createdAtAfter, client not exempted,
   * originial_no_of_boxes equal to total_boxes, cnote not discarded and no hyphen. This query
   * additionally requires a DISPATCH_DELAYED alert at the same location. It has no ORDER BY, so
   * which rows the limit keeps is not fixed.
   */
  @Query(nativeQuery=true,value="  select cnote from consignment c   "
          + "join   consignment_alert ca on   c.id=ca.consignment_id   and c.location_id=ca"
          + ".location_id and c.created_at>:createdAtAfter   and c.location_id=:locationId and  "
          + "c.status in (:consignmentStatuses) and c.is_active=1   and ca"
          + ".alert_type='DISPATCH_DELAYED'   where c.client_id not in (:exemptedClientIds) and "
          + "c.originial_no_of_boxes=c.total_boxes   and c.cnote not in (:discardedCnotes)   and "
          + "c.cnote not like '%-%'   limit :noOfCnsRequired")
  List<String> getUnplannedCNsDuringPlanningForAutoStockAudit(@Param("locationId") Long locationId,
                                                              @Param("consignmentStatuses")
                                                                  List<String> consignmentStatuses,
                                                              @Param("exemptedClientIds")
                                                                  List<Long> exemptedClientIds,
                                                              @Param("discardedCnotes")
                                                                  List<String> discardedCnotes,
                                                              @Param("noOfCnsRequired")
                                                                  Long noOfCnsRequired,
                                                              @Param("createdAtAfter")
                                                                  Long createdAtAfter);
  /**
   * Requires an active schedule row at the same location with location_type LOCATION, plan_status
   * REACHED and arrival_time below arrivalTimeBefore. Rows are ordered by id ascending, so the
   * lowest ids fill the limit first.
   */
  @Query(nativeQuery=true,value="select cnote from consignment c   join   consignment_schedule cs"
          + " on   c.id=cs.consignment_id  and cs.is_active=1   and c.created_at> "
          + ":createdAtAfter   and c.location_id = :locationId and c.status in "
          + "(:consignmentStatuses) and c.is_active=1   and c.location_id=cs.location_id "
          + "and cs.location_type='LOCATION' and cs.plan_status='REACHED'   where c.client_id not "
          + "in (:exemptedClientIds) and c.originial_no_of_boxes=c.total_boxes   and c.cnote "
          + "not in (:discardedCnotes)   and c.cnote not like '%-%'   and cs.arrival_time < "
          + ":arrivalTimeBefore order by c.id asc limit :noOfCnsRequired")
  List<String> getCoolingFromMoreThanThresholdTimeCnotesForAutoStockAudit(@Param("locationId")
                                                                          Long locationId,
                                                                  @Param("consignmentStatuses")
                                                                          List<String>
                                                                          consignmentStatuses,
                                                                          @Param("exemptedClientIds")
                                                                  List<Long> exemptedClientIds,
                                                                          @Param("discardedCnotes")
                                       List<String> discardedCnotes,
                                                                          @Param("arrivalTimeBefore")
                                       Long arrivalTimeBefore,
                                                                          @Param("noOfCnsRequired")
                                                                            Long noOfCnsRequired,
                                                                          @Param("createdAtAfter")
                                                                  Long createdAtAfter);

  /**
   * A row qualifies on absolute value or on value per unit weight. With valueGreaterThan 100000
   * and valueByWeightGreaterThan 2000, a row of value 50000 and weight 10 passes on 5000 per unit.
   * With weight 0, MySQL yields NULL for the division, so only the absolute check can admit the
   * row. The highest values fill the limit first.
   */
  @Query(nativeQuery = true, value="select cnote from consignment where location_id = "
          + "(:locationId) and status in (:consignmentStatuses) and is_active=1  and created_at>"
          + " :createdAtAfter and value is not null and (value>=:valueGreaterThan or value"
          + "/weight>=:valueByWeightGreaterThan) and client_id not in (:exemptedClientIds) and "
          + "originial_no_of_boxes=total_boxes and cnote not in (:discardedCnotes) and cnote not"
          + " like '%-%' order by value desc limit :noOfCnsRequired")
  List<String> getHighValueCnotesForAutoStockAudit(@Param("locationId") Long locationId,
                                                   @Param("consignmentStatuses") List<String>
                                                   consignmentStatuses,
                                                   @Param("valueGreaterThan")Long valueGreaterThan,
                                                   @Param("valueByWeightGreaterThan")
                                                         Long valueByWeightGreaterThan,
                                                   @Param("exemptedClientIds")
                                                       List<Long> exemptedClientIds,
                                                   @Param("discardedCnotes")
                                                       List<String> discardedCnotes,
                                                   @Param("noOfCnsRequired")
                                                         Long noOfCnsRequired,
                                                   @Param("createdAtAfter")
                                                         Long createdAtAfter);

  /**
   * Requires an UNDELIVERED history entry at the consignment's current location. DISTINCT removes
   * repeats when a consignment has several such entries, and the ids are taken in ascending order.
   */
  @Query(nativeQuery=true,value="  select distinct cnote from consignment c   join   "
          + "consignment_history ch on   c.id=ch.consignment_id   and c.created_at> "
          + ":createdAtAfter   and c.location_id = :locationId and c.status in "
          + "(:consignmentStatuses) and c.is_active=1   and c.location_id=ch.location_id  and ch"
          + ".status='UNDELIVERED'   where c.client_id not in (:exemptedClientIds) and c"
          + ".originial_no_of_boxes=c.total_boxes   and c.cnote not in (:discardedCnotes)   and"
          + " c.cnote not like '%-%'   order by c.id asc limit :noOfCnsRequired")
  List<String> getReturnScanCnotesForAutoStockAudit(@Param("locationId") Long locationId,
                                                    @Param("consignmentStatuses")
                                                    List<String> consignmentStatuses,
                                                    @Param("exemptedClientIds")
                                                    List<Long> exemptedClientIds,
                                                    @Param("discardedCnotes")
                                                    List<String> discardedCnotes,
                                                    @Param("noOfCnsRequired")
                                                    Long noOfCnsRequired,
                                                    @Param("createdAtAfter")
                                                    Long createdAtAfter);
}
