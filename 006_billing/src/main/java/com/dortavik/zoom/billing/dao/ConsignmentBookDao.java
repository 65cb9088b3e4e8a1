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

  Long getConsignmentBookCount(List<String> cnotes, List<CnBookStatus> statuses,
      ServiceType serviceType, List<String> clientCodes, List<Long> cnBookIds, Long fromId,
      Long toId, List<String> originCodes, List<String> destinationCodes, Boolean isInvoiced,
      InvoicePODRequirement invoicePODRequirement);

  Long getConsignmentBookCount(List<String> cnotes, List<CnBookStatus> statuses,
      ServiceType serviceType, List<String> clientCodes, Long fromId, Long toId,
      List<String> regionCodes, List<String> branchCodes, Boolean isInvoiced,
      InvoicePODRequirement invoicePODRequirement, Boolean isPrepaid,
      CNMovementType movementType, List<String> billingCodes);

  Long getConsignmentBookCount(List<String> cnotes, List<CnBookStatus> statuses,
      ServiceType serviceType, List<String> clientCodes, List<Long> cnBookIds, Long fromId,
      Long toId, List<String> originCodes, List<String> destinationCodes,
      Boolean isInvoiced, InvoicePODRequirement invoicePODRequirement, Boolean isReturn,
      Boolean isPrepaid, CNMovementType movementType, List<String> billingCodes,
      Set<ConsignmentStatus> consignmentStatuses, DateRangeBasis dateRangeBasis);

  List<ConsignmentBook> getConsignmentBooksByFilters(List<String> cnotes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType, List<String> clientCodes,
      List<Long> cnBookIds, Long fromId, Long toId, List<String> originCodes,
      List<String> destinationBranchCodes, Boolean isInvoiced,
      InvoicePODRequirement invoicePODRequirement, Integer start,
      Integer pageSize);

  List<ConsignmentBook> getConsignmentBooksByFilters(List<String> cnotes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType, List<String> clientCodes,
      List<Long> cnBookIds, Long fromId, Long toId, List<String> originCodes,
      List<String> destinationBranchCodes, Boolean isInvoiced,
      InvoicePODRequirement invoicePODRequirement, Integer start,
      Integer pageSize, Boolean isReturn, Boolean isPrepaid,
      CNMovementType movementType, List<String> billingCodes, Set<ConsignmentStatus> consignmentStatuses,
      DateRangeBasis dateRangeBasis);

  List<ConsignmentBook> getPaginatedConsignmentBooksByFilters(List<String> cnotes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> clientCodes,
      Long fromId, Long toId, List<String> regionCodes, List<String> branchCodes, Boolean isInvoiced,
      InvoicePODRequirement invoicePODRequirement, Boolean isPrepaid,
      CNMovementType movementType, List<String> billingCodes, Integer start, Integer pageSize);

  List<ConsignmentBookSummaryDTO> getSummaryByFilters(List<String> cnotes,
      ServiceType serviceType, List<String> clientCodes, Long fromId,
      Long toId, List<String> regionCodes, List<String> branchCodes,
      Boolean isInvoiced, InvoicePODRequirement invoicePODRequirement,
      Boolean isPrepaid, CNMovementType movementType);

  ChargeSummaryDTO getChargesSummary(Long cnBookId);

  List<ConsignmentBook> getCnBooksWithStatusInAndClientCodeAndClientAddressHash(
      List<CnBookStatus> cnBookStatusList, String clientCode,
      String clientAddressHash,
      List<ServiceType> serviceTypes, Long fromId, Integer pageSize);

  void resetClientAddress(String oldPid, List<CnBookStatus> cnBookStatusList,
      ServiceType serviceType);

  Boolean changeStatus(List<Long> cnBookIds, CnBookStatus status);

  void markBillingInProgress(ConsignmentFilterRequestDTO filter);

  void updateStatusToWhereStatusIn(String clientCode, ServiceType serviceType,
      CnBookStatus toStatus, List<CnBookStatus> fromStatusList,
      CnoteType cnoteType);

  BigDecimal calculateBatchRevenue(
      String clientCode, ServiceType serviceType, Long fromId, Long toId);

  BigDecimal calculateBatchChargedWeight(
      String clientCode, ServiceType serviceType, Long fromId, Long toId);

  BigDecimal calculateBatchBasicFreight(
      String clientCode, ServiceType serviceType, Long fromId, Long toId);

  List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      List<String> cnotes, List<String> clientCodes, List<CnBookStatus> statuses,
      ServiceType serviceType, List<String> branchCodes, Long fromId, Long toId,
      List<DateTime> dates, Integer start, Integer pageSize);

  void setStatusDataMissingForRatesMissing(String cnote, List<DateTime> logisticsDays);
}
