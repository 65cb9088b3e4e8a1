package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  @Autowired private ConverterService converterService;

  @Autowired private ConsignmentBookDao consignmentBookDao;

  @Autowired private CmsServiceClient cmsServiceClient;

  @Override
  @Transactional
  public PaginatedResponse<ConsignmentFilterResponseDTO> getPaginatedCNBooksByFilters(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer pageNumber, Integer pageSize) {
    // Both arguments are unboxed here, so they must not be null. A page below 1 becomes 1, and a
    // size outside 1..100 becomes 20, so 0 and 150 both give 20.
    pageNumber = pageNumber < 1 ? 1 : pageNumber;
    pageSize = (pageSize < 1 || pageSize > 100) ? 20 : pageSize;
    // a BILLED filter also covers consignments whose billing is still in progress
    if (!CollectionUtils.isEmpty(consignmentFilterRequestDTO.getStatuses())
        && consignmentFilterRequestDTO.getStatuses().contains(CnBookStatus.BILLED))
      consignmentFilterRequestDTO.getStatuses().add(CnBookStatus.BILLING_IN_PROGRESS);
    // valueOf throws IllegalArgumentException when the context name matches no ServiceType
    // constant.
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    List<ConsignmentFilterResponseDTO> responseDTOS = Lists.newArrayList();
    // The count takes the same filters as the page query, including the widened status list, so
    // the total matches the rows that can be paged.
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            consignmentFilterRequestDTO.getStatuses(),
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement(),
            consignmentFilterRequestDTO.getIncludeToPayConsignments(),
            consignmentFilterRequestDTO.getCnMovementType(),
            consignmentFilterRequestDTO.getRetailTypes());
    if (count > 0) {
      List<ConsignmentBook> cnBooks =
          consignmentBookDao.getPaginatedConsignmentBooksByFilters(
              consignmentFilterRequestDTO.getClientCodes(),
              consignmentFilterRequestDTO.getStatuses(),
              serviceType,
              consignmentFilterRequestDTO.getConsignmentNumbers(),
              consignmentFilterRequestDTO.getCreatedFrom(),
              consignmentFilterRequestDTO.getCreatedTo(),
              consignmentFilterRequestDTO.getOriginCities(),
              consignmentFilterRequestDTO.getDestinationCities(),
              consignmentFilterRequestDTO.getPodAvailable(),
              consignmentFilterRequestDTO.getInvoicePODRequirement(),
              consignmentFilterRequestDTO.getIncludeToPayConsignments(),
              consignmentFilterRequestDTO.getCnMovementType(),
              consignmentFilterRequestDTO.getRetailTypes(),
              pageNumber,
              pageSize);
      List<ConsignmentBookDTO> dtos = this.convert(cnBooks, false);
      // the client name is resolved once from the first consignment and falls back to its code
      String clientName = dtos.iterator().next().getClientCode();
      // One lookup per page: every row gets this name, even rows whose own client code differs.
      Response<ClientDTO> clientByCodeResponse =
          cmsServiceClient.getClientByCode(
              UserContext.current().getBusinessContext().name(), clientName);
      // A null response or null payload keeps the client code as the displayed name.
      if (clientByCodeResponse != null && clientByCodeResponse.getResponse() != null) {
        clientName = clientByCodeResponse.getResponse().getLegalEntityName();
      }
      // The lambda needs an effectively final variable, and clientName is reassigned above.
      String finalClientName = clientName;
      dtos.forEach(
          dto ->
              responseDTOS.add(
                  ConsignmentFilterResponseDTO.builder()
                      .billingAmount(dto.getTotalCharges())
                      .bookingTimestamp(dto.getBookingTimestamp())
                      .clientCode(dto.getClientCode())
                      .clientName(finalClientName)
                      .consigneeName(dto.getConsigneeName())
                      .consignmentNumber(dto.getCnote())
                      .referenceCnote(dto.getReferenceCnote())
                      .cnMovementType(dto.getCnMovementType())
                      .retailType(dto.getRetailType())
                      .crossedSourceCluster(dto.getCrossedSourceCluster())
                      .consignorName(dto.getConsignorName())
                      .deliveryTimestamp(dto.getDeliveryTimestamp())
                      .destination(dto.getDestinationCity())
                      .origin(dto.getOriginCity())
                      .status(dto.getCnBookStatus())
                      .cnBookId(dto.getId().toString())
                      .build()));
      // count is the total across all pages, not the size of this page.
      return new PaginatedResponse<>(responseDTOS, count, pageNumber, pageSize);
    } else {
      return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
    }
  }

  @Override
  @Transactional
  public PaginatedResponse<UnbilledConsignmentDTO> getPaginatedUnbilledConsignmentsByFilters(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      Boolean onlyDelivered,
      Integer pageNumber,
      Integer pageSize) {
    // Unlike the consignment-book listing, the size has no upper bound: any value of 1 or more is
    // kept, and only values below 1 become 20.
    pageNumber = pageNumber < 1 ? 1 : pageNumber;
    pageSize = pageSize < 1 ? 20 : pageSize;
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    // BooleanUtils.isTrue treats null as false, so only an explicit true limits the rows to
    // delivered statuses.
    Set<ConsignmentStatus> consignmentStatuses =
        BooleanUtils.isTrue(onlyDelivered)
            ? Constants.DELIVERED_CONSIGNMENT_STATUS_SET
            : Collections.emptySet();
    // The count and the page query get the same fixed Boolean.TRUE and status set, so the total
    // and the rows agree. BILLED is not widened to BILLING_IN_PROGRESS here.
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            consignmentFilterRequestDTO.getStatuses(),
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCnBookIds(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement(),
            Boolean.TRUE,
            consignmentFilterRequestDTO.getIncludeToPayConsignments(),
            consignmentFilterRequestDTO.getCnMovementType(),
            consignmentFilterRequestDTO.getRetailTypes(),
            consignmentStatuses,
            consignmentFilterRequestDTO.getDateRangeBasis());
    if (count > 0) {
      List<ConsignmentBookDTO> dtos =
          getByFilters(
              consignmentFilterRequestDTO.getClientCodes(),
              consignmentFilterRequestDTO.getStatuses(),
              serviceType,
              consignmentFilterRequestDTO.getConsignmentNumbers(),
              consignmentFilterRequestDTO.getCnBookIds(),
              consignmentFilterRequestDTO.getCreatedFrom(),
              consignmentFilterRequestDTO.getCreatedTo(),
              consignmentFilterRequestDTO.getOriginCities(),
              consignmentFilterRequestDTO.getDestinationCities(),
              consignmentFilterRequestDTO.getPodAvailable(),
              consignmentFilterRequestDTO.getInvoicePODRequirement(),
              pageNumber,
              pageSize,
              Boolean.TRUE,
              consignmentFilterRequestDTO.getIncludeToPayConsignments(),
              consignmentFilterRequestDTO.getDateRangeBasis(),
              consignmentFilterRequestDTO.getCnMovementType(),
              consignmentFilterRequestDTO.getRetailTypes(),
              consignmentStatuses,
              false);
      return new PaginatedResponse<>(converterService.convertToUnbilled(dtos), count, pageNumber, pageSize);
    }
    return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
  }

  /**
   * Loads one page of consignment books and converts them; addChildren is forwarded to convert.
   * dateRangeBasis is passed last to the DAO, not in its position here.
   */
  @Override
  @Transactional
  public List<ConsignmentBookDTO> getByFilters(
      List<String> clientCodes,
      List<CnBookStatus> statuses,
      ServiceType serviceType,
      List<String> consignmentNumbers,
      List<Long> cnBookIds,
      Long createdFrom,
      Long createdTo,
      List<String> fromBranchCodes,
      List<String> toBranchCodes,
      Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement,
      Integer pageNumber,
      Integer pageSize,
      Boolean addressAvailable,
      Boolean includeToPay,
      DateRangeBasis dateRangeBasis,
      CNMovementType cnMovementType,
      List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses,
      boolean addChildren) {

    List<ConsignmentBook> cnBooks =
        consignmentBookDao.getConsignmentBooksByFilters(
            clientCodes,
            statuses,
            serviceType,
            consignmentNumbers,
            cnBookIds,
            createdFrom,
            createdTo,
            fromBranchCodes,
            toBranchCodes,
            podAvailable,
            invoicePODRequirement,
            pageNumber,
            pageSize,
            addressAvailable,
            includeToPay,
            cnMovementType,
            retailTypes, consignmentStatuses, dateRangeBasis);
    return convert(cnBooks, addChildren);
  }

  /**
   * Returns one entry per status of the current service type, keyed by getStr(), with
   * BILLING_IN_PROGRESS folded into BILLED and an extra "TOTAL" entry. Statuses and retail types
   * in the request are not applied.
   */
  @Override
  @Transactional
  public Map<String, ConsignmentBookSummaryDTO> getSummary(
      ConsignmentFilterRequestDTO filterRequestDTO) {
    ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    Map<String, ConsignmentBookSummaryDTO> statusToSummaryMapForServiceType = Maps.newHashMap();
    List<ConsignmentBookSummaryDTO> summaryByFilters =
        consignmentBookDao.getSummaryByFilters(
            filterRequestDTO.getClientCodes(),
            serviceType,
            filterRequestDTO.getConsignmentNumbers(),
            filterRequestDTO.getCreatedFrom(),
            filterRequestDTO.getCreatedTo(),
            filterRequestDTO.getOriginCities(),
            filterRequestDTO.getDestinationCities(),
            filterRequestDTO.getPodAvailable(),
            filterRequestDTO.getInvoicePODRequirement(),
            filterRequestDTO.getIncludeToPayConsignments(),
            filterRequestDTO.getCnMovementType());
    if (CollectionUtils.isEmpty(summaryByFilters)) {
      // With no rows, every status still gets a zero entry, so callers always see the same keys.
      for (CnBookStatus status : getStatusesForServiceType(serviceType)) {
        statusToSummaryMapForServiceType.put(
            status.getStr(),
            ConsignmentBookSummaryDTO.builder()
                .status(status.getStr())
                .revenue(BigDecimal.ZERO)
                .count(0L)
                .build());
      }
      // The lookups use name() while the entries were stored under getStr(), so this relies on
      // getStr() equalling name() for BILLED and BILLING_IN_PROGRESS and on both being among the
      // statuses for the service type; otherwise get returns null here.
      statusToSummaryMapForServiceType
          .get(CnBookStatus.BILLED.name())
          .add(statusToSummaryMapForServiceType.get(CnBookStatus.BILLING_IN_PROGRESS.name()));
      // Removing the merged entry leaves BILLED as the only place these figures appear, so they
      // are not counted twice.
      statusToSummaryMapForServiceType.remove(CnBookStatus.BILLING_IN_PROGRESS.name());
      statusToSummaryMapForServiceType.put(
          "TOTAL",
          ConsignmentBookSummaryDTO.builder().status("TOTAL").revenue(BigDecimal.ZERO).count(0L).build());
      return statusToSummaryMapForServiceType;
    }
    // toMap throws IllegalStateException on a repeated key, so the DAO must return at most one row
    // per status.
    Map<String, ConsignmentBookSummaryDTO> summaryMap =
        summaryByFilters.stream()
            .collect(
                Collectors.toMap(ConsignmentBookSummaryDTO::getStatus, Function.identity()));
    // Revenue and count are summed over every returned row, including statuses not listed for this
    // service type, so TOTAL can exceed the sum of the shown entries: rows BILLED 10/500 and an
    // unlisted status 2/50 give TOTAL 12/550.
    BigDecimal revenue =
        summaryByFilters.stream()
            .map(ConsignmentBookSummaryDTO::getRevenue)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    // Each row's count is unboxed by the addition, so the DAO must not return a null count.
    Long totalCount =
        summaryByFilters.stream().map(ConsignmentBookSummaryDTO::getCount).reduce(0L, (a, b) -> a + b);

    // Statuses without a row get a zero entry; rows for statuses outside this list stay out of the
    // map.
    for (CnBookStatus status : getStatusesForServiceType(serviceType)) {
      if (summaryMap.containsKey(status.getStr())) {
        statusToSummaryMapForServiceType.put(status.getStr(), summaryMap.get(status.getStr()));
      } else {
        statusToSummaryMapForServiceType.put(
            status.getStr(),
            ConsignmentBookSummaryDTO.builder()
                .status(status.getStr())
                .revenue(BigDecimal.ZERO)
                .count(0L)
                .build());
      }
    }
    // billing-in-progress figures are reported as part of BILLED
    statusToSummaryMapForServiceType
        .get(CnBookStatus.BILLED.name())
        .add(statusToSummaryMapForServiceType.get(CnBookStatus.BILLING_IN_PROGRESS.name()));
    statusToSummaryMapForServiceType.remove(CnBookStatus.BILLING_IN_PROGRESS.name());
    statusToSummaryMapForServiceType.put(
        "TOTAL",
        ConsignmentBookSummaryDTO.builder().status("TOTAL").revenue(revenue).count(totalCount).build());
    return statusToSummaryMapForServiceType;
  }

}
