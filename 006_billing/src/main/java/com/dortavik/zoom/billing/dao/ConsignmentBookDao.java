/*
 * Declares the consignment-book data access used by billing. It counts and pages books over
 * combinations of client, status, service type, consignment number, creation time, city or branch,
 * POD and movement filters. It also builds summaries and charge totals, changes statuses in bulk,
 * and sums batch revenue, weight and freight between two execution timestamps. It produces Fsc
 * recalculation payloads as well. The count and list overloads widen step by step, each adding
 * filter parameters to the one before.
 */
package com.dortavik.zoom.billing.dao;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ChargeSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public interface ConsignmentBookDao {

  /**
   * Narrowest count: filters by explicit cnBookIds as well as consignment numbers, with creation
   * bounds as Long values and origin and destination cities.
   */
  Long getConsignmentBookCount(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, List<Long> cnBookIds, Long createdFrom,
      Long createdTo, List<String> originCities, List<String> destinationCities, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement);

  /**
   * Drops the cnBookIds filter of the first count and adds to-pay inclusion, movement type and
   * retail types.
   */
  Long getConsignmentBookCount(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<String> originCities, List<String> destinationCities, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean includeToPayConsignments,
      CNMovementType cnMovementType, List<String> retailTypes);

  /**
   * Widest count. Its filters mirror the widest list overload, except that there is no page number
   * or size and origin and destination cities stand where that overload takes branch codes.
   */
  Long getConsignmentBookCount(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, List<Long> cnBookIds, Long createdFrom,
      Long createdTo, List<String> originCities, List<String> destinationCities,
      Boolean podAvailable, InvoicePODRequirement invoicePODRequirement, Boolean addressAvailable,
      Boolean includeToPay, CNMovementType cnMovementType, List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses, DateRangeBasis dateRangeBasis);

  /**
   * Paged list. pageNumber and pageSize come after the filters, and from and to branch codes take
   * the place of the cities used by the counts.
   */
  List<ConsignmentBook> getConsignmentBooksByFilters(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType, List<String> consignmentNumbers,
      List<Long> cnBookIds, Long createdFrom, Long createdTo, List<String> fromBranchCodes,
      List<String> toBrachCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Integer pageNumber,
      Integer pageSize);

  /**
   * Same paged list with the extra filters of the widest count: address availability, to-pay
   * inclusion, movement type, retail types, consignment statuses and the date range basis.
   */
  List<ConsignmentBook> getConsignmentBooksByFilters(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType, List<String> consignmentNumbers,
      List<Long> cnBookIds, Long createdFrom, Long createdTo, List<String> fromBranchCodes,
      List<String> toBrachCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Integer pageNumber,
      Integer pageSize, Boolean addressAvailable, Boolean includeToPay,
      CNMovementType cnMovementType, List<String> retailTypes, Set<ConsignmentStatus> consignmentStatuses,
      DateRangeBasis dateRangeBasis);

  /**
   * Paged list without a cnBookIds or status-set filter, with the page number and size as the last
   * two parameters.
   */
  List<ConsignmentBook> getPaginatedConsignmentBooksByFilters(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers,
      Long createdFrom, Long createdTo, List<String> fromBranchCodes, List<String> toBrachCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean includeToPay,
      CNMovementType cnMovementType, List<String> retailTypes, Integer pageNumber, Integer pageSize);

  /**
   * Summary rows for a filter set that has no book status, book id or paging parameters.
   */
  List<ConsignmentBookSummaryDTO> getSummaryByFilters(List<String> clientCodes,
      ServiceType serviceType, List<String> consignmentNumbers, Long createdFrom,
      Long createdTo, List<String> fromBranchCodes, List<String> toBranchCodes,
      Boolean podAvailable, InvoicePODRequirement invoicePODRequirement,
      Boolean includeToPayConsignments, CNMovementType cnMovementType);

  ChargeSummaryDTO getChargesSummary(Long cnBookId);

  /**
   * Selection takes a client code, one address hash, several statuses and service types, and a
   * lower id bound with a page size instead of a page number.
   */
  List<ConsignmentBook> getCnBooksWithStatusInAndClientCodeAndClientAddressHash(
      List<CnBookStatus> statuses, String clientCode,
      String addressHash,
      List<ServiceType> serviceTypes, Long cnBookWithIdGreaterThanEqual, Integer pageSize);

  /**
   * Takes a single service type, unlike the service type list of the address-hash query above.
   */
  void resetClientAddress(String clientCode, List<CnBookStatus> statuses,
      ServiceType serviceType);

  Boolean changeStatus(List<Long> cnBookIds, CnBookStatus toStatus);

  /**
   * The whole filter request is passed as one DTO rather than as separate parameters.
   */
  void markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO);

  /**
   * Moves books of one client, service type and cnote type to toStatus, but only those whose
   * current status is in statusIn.
   */
  void updateStatusToWhereStatusIn(String clientCode, ServiceType serviceType,
      CnBookStatus toStatus, List<CnBookStatus> statusIn,
      CnoteType cnoteType);

  /**
   * The three batch totals take the same window: one client and service type between the last and
   * current execution timestamps.
   */
  BigDecimal calculateBatchRevenue(
      String clientCode, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);

  BigDecimal calculateBatchChargedWeight(
      String clientCode, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);

  BigDecimal calculateBatchBasicFreight(
      String clientCode, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);

  /**
   * Paged like the list queries, but adds contract codes and a list of booking days given as
   * DateTime values.
   */
  List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      List<String> clientCodes, List<String> contractCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<DateTime> cnBookingTimestampDays, Integer pageNumber, Integer pageSize);

  /**
   * Takes one contract code and the same DateTime booking-day list as the Fsc payload query.
   */
  void setStatusDataMissingForRatesMissing(String contractCode, List<DateTime> cnBookingTimestampDays);
}
