/*
 * Reads and bulk-updates ConsignmentBook rows, which carry cnote, client and contract codes,
 * service type, status and booking timestamp. Derived finders mostly filter on the active flag.
 * The native SQL queries bind enums as their String names and page with MySQL's LIMIT offset,
 * size. JPQL queries project into DTOs or join BasicFreight. Both changeCnBookStatusByForce
 * updates write straight to the table, so ConsignmentBook entities already loaded in the current
 * persistence context keep their old status until reloaded.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChargedWeightDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentBookRepository extends PagingAndSortingRepository<ConsignmentBook, Long> {

  ConsignmentBook findByIdAndIsActiveIsTrue(Long consignmentBookId);

  List<ConsignmentBook> findByIdInAndIsActiveIsTrue(Iterable<Long> consignmentBookId);

  List<ConsignmentBook> findByIdInAndServiceTypeInAndIsActiveIsTrue(
      Iterable<Long> consignmentBookId, Iterable<ServiceType> serviceType);

  /**
   * Has no active filter, so inactive books with those ids are returned too.
   */
  List<ConsignmentBook> findByIdIn(Iterable<Long> consignmentBookIds);

  ConsignmentBook findByCnoteAndIsActiveIsTrue(String cnote);

  List<ConsignmentBook> findByCnoteInAndIsActiveIsTrue(Collection<String> cnote);

  /**
   * Excludes one status, so an active book currently in that status looks absent and yields null.
   */
  ConsignmentBook findByCnoteAndCnBookStatusNotAndIsActiveIsTrue(String cnote,
      CnBookStatus cnBookStatus);

  List<ConsignmentBook> findByCnoteInAndCnBookStatusNotAndIsActiveIsTrue(Collection<String> cnote,
      CnBookStatus cnBookStatus);

  /**
   * Returns all active books on the contract whose status is any of those in the list.
   */
  List<ConsignmentBook> findByContractCodeAndCnBookStatusInAndIsActiveIsTrue(String contractCodes,
      List<CnBookStatus> statuses);

  /**
   * Pages cnote strings of active books with an allowed status, one service type and a contract
   * code in the list. The status and service type arrive as enum names. Parameters bind by name,
   * so the size-before-offset order in the signature does not matter: offset 200 with size 100
   * returns up to 100 cnotes after the first 200.
   */
  @Query(nativeQuery = true, value = "select cnote from consignment_book where cn_book_status IN (:cnBookStatus) and service_type = :serviceType and contract_code in (:rectifiedContractCodes) and is_active = 1 limit :offset, :size")
  List<String> findRecalculatableCns(@Param("cnBookStatus") List<String> allowedStatuses,
      @Param("serviceType") String serviceType, @Param("rectifiedContractCodes") List<String> clientCodes,
      @Param("size") int size, @Param("offset") int offset);

  List<ConsignmentBook> findByClientCodeAndServiceTypeAndCnBookStatusAndIsActiveIsTrue(
      String clientCode, ServiceType serviceType, CnBookStatus ct);

  /**
   * Spring Data's Between includes both ends, so books stamped exactly at either bound are
   * returned.
   */
  List<ConsignmentBook> findByClientCodeAndServiceTypeAndBookingTimestampBetweenAndIsActiveIsTrue(
      String clientCode, ServiceType serviceType, Long bookingTimestampFrom,
      Long bookingTimestampTo);

  /**
   * Overwrites the status of every active book in the id list whatever its current status. It
   * returns void, so callers cannot see how many rows changed.
   */
  @Modifying
  @Query(nativeQuery = true, value = "update consignment_book set cn_book_status= :cnBookStatus where id IN (:cnBookIds) and is_active = 1")
  void changeCnBookStatusByForce(@Param("cnBookStatus") String status,
      @Param("cnBookIds") List<Long> ids);

  /**
   * Same overwrite, but it leaves books whose current status is in excludedStatuses untouched; for
   * example, excluding BILLED keeps billed books where they are.
   */
  @Modifying
  @Query(nativeQuery = true, value = "update consignment_book set cn_book_status= :cnBookStatus where id IN (:cnBookIds) and cn_book_status NOT IN (:excludedStatuses) and is_active = 1")
  void changeCnBookStatusByForce(@Param("cnBookStatus") String status,
      @Param("cnBookIds") List<Long> consignmentBookId, @Param("excludedStatuses") List<String> excludedStatuses);

  /**
   * Returns the client codes of the active books as a Set, so duplicates collapse. Ids of inactive
   * or missing books add nothing.
   */
  @Query(nativeQuery = true, value = "select client_code from consignment_book where id IN (:cnBookIds) and is_active = 1")
  Set<String> findClientCodesById(@Param("cnBookIds") List<Long> ids);

  /**
   * Returns full active rows on the contract that are already BILLED and have one of the two
   * hard-coded service types. The native select * is mapped back onto the entity.
   */
  @Query(nativeQuery = true, value = "select * from consignment_book where contract_code = :contractCode and service_type in ('ZOOM_CORPORATE', "
      + "'DORTAVIK_AIR') and is_active = 1 and cn_book_status = 'BILLED'")
  List<ConsignmentBook> findBilledCnsToSimulateRecalculation(
      @Param("contractCode") String contractCode);

  /**
   * Pages active books of the listed clients whose status is UNBILLED, DATA_MISSING or EXCLUDED,
   * for the same two service types. Paging works as in findRecalculatableCns.
   */
  @Query(nativeQuery = true, value = "select * from consignment_book where client_code in (:clientCodes) and "
      + "service_type in ('ZOOM_CORPORATE', 'DORTAVIK_AIR') and is_active = 1 and cn_book_status in "
      + "('UNBILLED', 'DATA_MISSING', 'EXCLUDED') limit :offset, :size")
  List<ConsignmentBook> getRetaggableConsignments(@Param("clientCodes") List<String> clientCodes,
      @Param("size") int size, @Param("offset") int offset);

  /**
   * Derived entity-returning counterpart of the native cnote query below. Its timestamp range is
   * inclusive at both ends.
   */
  List<ConsignmentBook> findByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetweenAndIsActiveIsTrue(
      String clientCode, ServiceType serviceType, CnoteType cnoteType,
      List<CnBookStatus> cnBookStatuses, Long startRange, Long endRange);

  /**
   * Returns only cnote strings, with enums passed as their names. BETWEEN is inclusive, so a book
   * stamped exactly at toTime is included.
   */
  @Query(nativeQuery = true, value = "select cnote from consignment_book  "
      + "where client_code = :clientCode "
      + " and service_type = :serviceType "
      + " and cnote_type = :cnoteType "
      + " and cn_book_status in (:statuses) "
      + " and booking_timestamp between :fromTime and :toTime "
      + " and is_active = 1 ")
  List<String> findCnotesByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetween(
      @Param("clientCode") String clientCode,
      @Param("serviceType") String serviceType,
      @Param("cnoteType") String cnoteType,
      @Param("statuses") List<String> statuses,
      @Param("fromTime") Long fromTime,
      @Param("toTime") Long toTime);

  /**
   * Returns the active cnotes for the given ids as a Set. Ids of inactive books are dropped.
   */
  @Query(nativeQuery = true, value = "select cnote from consignment_book where id in (:cnBookIds) and is_active = 1")
  Set<String> findCnotesById(@Param("cnBookIds") Set<Long> cnBookIds);

  /**
   * The inner join drops cnotes that have no active BasicFreight row. Only active BasicFreight rows
   * are joined.
   */
  @Query("select new com.dortavik.zoom.billing.dto.ConsignmentChargedWeightDTO(cb.cnote, bf.finalChargedWeight) from ConsignmentBook cb inner join"
      + " BasicFreight bf on cb.id = bf.cnBookId where cb.cnote in (:cnotes) and cb.isActive = 1 and bf.isActive = 1")
  List<ConsignmentChargedWeightDTO> getChargedWeightForConsignments(@Param("cnotes") List<String> cnotes);

  /**
   * Aggregates over the active books without grouping, so one DTO always comes back. When no id
   * matches, both min and max are null.
   */
  @Query("select new com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO(min(bookingTimestamp), max(bookingTimestamp)) from ConsignmentBook where id in (:cnBookIds)"
      + " and isActive = 1")
  ConsignmentBookingTimestampRangeDTO getBookingTimeRangeConsignments(@Param("cnBookIds") List<Long> cnBookIds);

  /**
   * The pattern goes straight into LIKE, so the caller supplies the wildcards: %X matches cnotes
   * ending in X among the given active books.
   */
  @Query("select cnote from ConsignmentBook where id in (:cnBookIds) and cnote like :pattern and isActive = 1")
  List<String> getCnoteByPattern(@Param("cnBookIds") List<Long> cnBookIds, @Param("pattern") String cnote);

  /**
   * Has no active filter, so it returns the contract code of that id whatever its flag, and null
   * when the id does not exist.
   */
  @Query("select contractCode from ConsignmentBook where id = :cnBookId ")
  String findContractCodeById(@Param("cnBookId") Long cnBookId);

}
