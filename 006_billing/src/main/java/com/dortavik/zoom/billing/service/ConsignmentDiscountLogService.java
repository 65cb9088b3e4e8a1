/*
 * Declares how consignment discount logs are saved, created, read, discarded and recalculated for
 * consignment books. Logs are saved as entities or DTOs and read back by book id, discount code,
 * discount type or log id. Several methods take book ids as Long, and others take cnotes as
 * String. As an interface it keeps no state and sets no call order.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChangeLogAckPayload;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConsignmentDiscountLogService {
  /**
   * Both save overloads return a DTO, whether they are given an entity or a DTO.
   */
  ConsignmentDiscountLogDTO save(ConsignmentDiscountLog consignmentDiscountLog);

  ConsignmentDiscountLogDTO save(ConsignmentDiscountLogDTO consignmentDiscountLogDTO);

  List<ConsignmentDiscountLogDTO> saveAll(List<ConsignmentDiscountLogDTO> consignmentDiscountLogDTO);

  /**
   * sendTrigger is a primitive flag, and the method returns nothing, unlike saveAll.
   */
  void saveAndSendTrigger(List<ConsignmentDiscountLog> consignmentDiscountLogs, boolean sendTrigger);

  List<String> getConsignmentBooksEligibleForDiscount(ClientDiscount cd);

  void createFlatDiscountLog(String cnote, ClientDiscount clientDiscount);

  /**
   * triggerInvoicing is a primitive flag. The single-cnote createFlatDiscountLog above returns
   * nothing.
   */
  List<ConsignmentDiscountLogDTO> createFlatDiscountLogs(ConsignmentBookDTO consignmentBookDTO, boolean triggerInvoicing);

  /**
   * There are four lookups: all logs of a book, a book filtered by a DiscountType collection, one
   * log by book and code, and the logs for a list of books that share one code.
   */
  List<ConsignmentDiscountLog> getDiscountLogs(Long cnBookId);

  List<ConsignmentDiscountLog> getDiscountLogs(Long consignmentBookId, Collection<DiscountType> discountTypes);

  ConsignmentDiscountLog getDiscountLog(Long consignmentBookId, String discountCode);

  // Gets all ConsignmentDiscountLogs with CnBookEvent in particular discount note
  List<ConsignmentDiscountLog> getDiscountLogs(List<Long> consignmentBookId, String discountCode);

  void triggerEventToInvoicing(List<Long> cnBookIds);

  Set<Long> getAffectedCnBookIdsOnDiscard(String discountCode);

  /**
   * Takes log ids plus a map from Long key to ConsignmentBook.
   */
  void discardAppliedDiscounts(List<Long> discountLogIds, Map<Long, ConsignmentBook> cnBookMap);

  void handleLogsForCnDeletion(Long cnBookId);

  void handleLogsForClientChange(ConsignmentBook consignmentBook);

  void markLogsAsConsumed(ConsignmentChangeLogAckPayload acknowledmentPayload);

  List<ChangeLogDTO> getByNoteNumber(String noteNumber);

  void deleteAllDiscountLogs(List<Long> cnBookIds);

  List<ConsignmentDiscountDetailsDTO> getDiscountDetails(ConsignmentBook consignmentBook);

  /**
   * The list form returns the details grouped by Long key.
   */
  Map<Long,List<ConsignmentDiscountDetailsDTO>> getDiscountDetails(List<ConsignmentBook> consignmentBooks);

  /**
   * Despite the leading underscore, this member is public like every interface member. It takes
   * two ids, a BigDecimal amount and serviceType as a String.
   */
  void _doTriggerEvent(Long cnBookId, Long discountLogId, BigDecimal discountAmount, String serviceType);

  /**
   * refreshBookAndCalculateDiscount accepts either a cnote or a loaded book. This OnDiscard
   * variant also takes a discount code.
   */
  void refreshBookAndCalculateDiscountOnDiscard(String cnote, String discountCode);

  void refreshBookAndCalculateDiscount(String cnote);

  void refreshBookAndCalculateDiscount(ConsignmentBook book);

  /**
   * Returns a ChangeLogDTO list, as getByNoteNumber does.
   */
  List<ChangeLogDTO> getByIds(List<Long> ids);

  void handleLogsForUnbillingEvent(List<Long> cnBookIds);

  /**
   * from is a boxed Long and can be passed as null.
   */
  List<ConsignmentDiscountLog> getStaleConsignmentDiscountLogs(ConsignmentBook consignmentBook, Long from);
}
