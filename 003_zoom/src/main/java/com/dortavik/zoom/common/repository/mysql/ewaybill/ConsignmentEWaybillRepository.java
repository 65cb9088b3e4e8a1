/*
 * Spring Data repository for consignment ewaybills, combining derived lookups by ewaybill number,
 * cnote, invoice, status and time window with native MySQL queries that feed batch jobs. The batch
 * queries join consignment on cnote to drop ewaybills whose consignment is inactive or in an
 * excluded state. They skip rows whose API retry count or last retry time has not cleared the
 * given thresholds, and cap results with LIMIT, newest id first.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.enums.EWaybillValidationStatus;
import com.dortavik.zoom.common.model.ewaybill.ConsignmentEWaybill;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentEWaybillRepository extends CrudRepository<ConsignmentEWaybill, Long> {

  /**
   * Single result: null when nothing matches, and Spring Data throws if more than one row matches.
   */
  ConsignmentEWaybill findByeWaybillNumberAndIsActive(String ewaybillNo, Boolean isActive);

  ConsignmentEWaybill findByeWaybillNumber(String ewaybillNo);

  List<ConsignmentEWaybill> findByCnoteAndIsActive(String cnote, Boolean isActive);

  /**
   * MySQL exists yields 0 or 1, so the BigInteger is one only when an active row pairs this
   * ewaybill number with the cnote.
   */
  @Query(nativeQuery = true, value = "select exists(select * from consignment_ewaybill where ewaybill_number = ?1 " +
      "and cnote = ?2 and is_active = 1)")
  BigInteger findByeWaybillNumberAndCnoteAndIsActiveTrue(String ewaybillNo, String cnote);

  List<ConsignmentEWaybill> findByeWaybillNumberInAndStatusAndIsActive(List<String> ewaybillNumbers, EWaybillValidationStatus status, Boolean isActive);

  /**
   * Keeps, per cnote and invoice_id, the row or rows with the greatest expiry_time. The active
   * filter is applied after the maximum is taken over all rows, so if the newest row for a pair is
   * inactive, asking for active rows returns nothing for that pair. Rows with NULL invoice_id or
   * expiry_time never pass the join's equality tests.
   */
  @Query(nativeQuery = true,
      value = "select CE.* from consignment_ewaybill CE join \n" +
          "(\n" +
          "\tselect cnote,invoice_id,max(expiry_time) as exp_date\n" +
          "\tfrom consignment_ewaybill \n" +
          "\tWHERE cnote in ?1 \n" +
          "\tgroup by cnote,invoice_id\n" +
          ") CE1 on CE.cnote = CE1.cnote and CE.invoice_id = CE1.invoice_id and CE.expiry_time = CE1.exp_date \n" +
          "WHERE CE.is_active=?2")
  List<ConsignmentEWaybill> findLatestByCnotesAndIsActive(List<String> cnotes, Boolean isActive);

  List<ConsignmentEWaybill> findByCnoteInAndIsActive(List<String> cnotes, Boolean isActive);

  List<ConsignmentEWaybill> findByeWaybillNumberInAndIsActive(Collection<String> ewaybillNumbers, Boolean isActive);

  List<ConsignmentEWaybill> findByInvoiceIdInAndIsActive(List<Long> invoices, Boolean isActive);

  List<ConsignmentEWaybill> findByCnoteAndInvoiceIdIsNullAndIsActive(String cnote, Boolean isActive);

  List<ConsignmentEWaybill> findByCnoteInAndInvoiceIdIsNotNullAndIsActive(List<String> cnotes, Boolean isActive);

  List<ConsignmentEWaybill> findByStatusAndCreatedAtIsBetweenAndIsActive(EWaybillValidationStatus status,
                                                                         DateTime createdAtStart, DateTime createdAtEnd, Boolean isActive);

  List<ConsignmentEWaybill> findByStatusAndExpiryTimeIsBetweenAndIsActive(EWaybillValidationStatus status,
                                                                          DateTime expiryTimeStart, DateTime expiryTimeEnd, Boolean isActive);

  /**
   * Example: with maxRetryCount 3, rows with api_retry_count NULL, 0, 1 or 2 pass; the created_at
   * bounds are inclusive.
   */
  @Query(nativeQuery = true, value = "SELECT CE.* FROM consignment_ewaybill CE join consignment C on CE.cnote = C.cnote where CE.status = ?1"
      + " and (CE.api_retry_count is NULL OR CE.api_retry_count < ?2) and CE.is_active = ?3 "
      + "and (CE.last_api_retry_time IS NULL OR (CE.last_api_retry_time < ?4)) "
      + "AND CE.created_at BETWEEN ?5 AND ?6 and C.status not in ?7 and C.is_active=1 ORDER BY CE.id DESC LIMIT ?8")
  List<ConsignmentEWaybill> getConsignmentEWaybillForScheduler(String status, Integer maxRetryCount, Boolean isActive,
                                                               Long lastRetryTime, Long createdAtFrom, Long createdAtTo, List<String> invalidCNStatuses, Integer maxEWaybillToBeProcessed);

  /**
   * Matches through cnote and applies no active or status filter on either table.
   */
  @Query(nativeQuery = true, value = "SELECT E.* FROM consignment_ewaybill E join consignment C on E.cnote = C.cnote where C.id in ?1")
  List<ConsignmentEWaybill> getConsignmentEWaybillByConsignmentId(Collection<Long> consignmentIds);

  /**
   * The ticket conditions sit in the ON clause, so ewaybills with no matching active ticket still
   * join, with NULL ticket columns, and CET.id is null then keeps only those. The expiry window is
   * exclusive: above the expiredBefore argument and below aboutToExpireFrom.
   */
  @Query(nativeQuery = true, value = "SELECT E.* FROM consignment_ewaybill E INNER JOIN consignment C on E.cnote = C.cnote \n"
      + "LEFT OUTER JOIN consignment_ewaybill_expiry_ticket CET on CET.status IN ?4 AND CET.is_active = 1 AND CET.consignment_ewaybill_id = E.id \n"
      + "WHERE C.status NOT IN ?1 and E.status in ?2 \n"
      + "AND E.is_active = 1 AND E.expiry_time > ?5 AND E.expiry_time < ?3 \n"
      + "AND E.invoice_id is not null \n"
      + "and CET.id is null \n"
      + "and C.is_active=1 \n"
      + "ORDER BY E.id DESC LIMIT ?6")
  List<ConsignmentEWaybill> getActiveExpiredOrAboutToExpireEBNsWithoutTicket(
      List<String> consignmentInvalidStates, List<String> eWaybillValidationStatuses,
      Long aboutToExpireFrom, List<String> eWaybillExpiryTicketValidStatuses, Long expiredBefore, Integer maxTicketsToBeGenerated);

  /**
   * A consignment with several matching active schedules would repeat the ewaybill, so group by
   * CE.id returns it once. Schedules at locations whose neo4j_location type is in the exclusion
   * list do not qualify a row.
   */
  @Query(nativeQuery = true, value = " select CE.* from consignment_ewaybill CE join consignment C on C.cnote = CE.cnote "
      + "and C.status not in (?5) and C.is_active = 1 join consignment_schedule CS on CS.consignment_id = C.id and CS.is_active = 1 "
      + "and CS.location_type=?6 and CS.plan_status = ?7 where CE.is_active=1 and CE.status = ?1 "
      + "and CE.expiry_time<=?2 and (CE.api_retry_count is NULL OR CE.api_retry_count < ?3) "
      + "and (CE.last_api_retry_time IS NULL OR (CE.last_api_retry_time < ?4)) "
      + "and CS.location_id NOT IN (SELECT id from neo4j_location where location_type IN (?8)) group by CE.id order by CE.id DESC limit ?9")
  List<ConsignmentEWaybill> getEwaybillsPendingExpiryDateRevalidation(
      String eWaybillValidationStatus, Long aboutToExpireTime, Integer maxRetryCount, Long minLastApiRetryTime,
      List<String> excludedConsignmentStates, String scheduledLocationType, String scheduledPlanStatus, List<String> destinationLocationTypeExclusions, Integer maxEBNsToProcess);
}
