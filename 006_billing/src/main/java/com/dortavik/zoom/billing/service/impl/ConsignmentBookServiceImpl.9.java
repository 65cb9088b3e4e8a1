package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.scheduleTask.ScheduleTaskService;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.CNBookStatusUpdateDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.dto.zoomtech.CalculatedConsignmentDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  @Autowired private OtherAdjustmentChargeService otherAdjustmentChargeService;

  @Autowired private ConsignmentBookRepository consignmentBookRepository;

  @Autowired private ConverterService converterService;

  @Autowired private ConsignmentBookDao consignmentBookDao;

  @Autowired private CmsServiceClient cmsServiceClient;

  @Autowired private InvoiceServiceClient invoiceServiceClient;

  @Autowired private ScheduleTaskService scheduleTaskService;

  @Autowired private BatchDiscountMetadataService batchDiscountMetadataService;

  @Autowired private CommonDao commonDao;

  @Autowired private ContractingErrorPublishService contractingErrorPublishService;

  @Value("${invoice.encryption.salt}")
  private String encryptionSalt;

  /**
   * Only the two charge totals are compared, and each is read through getChargeTotalOrZero.
   */
  private boolean isTotalDifferent(
      AbstractConsignmentChargeDTO oldChargeDto, AbstractConsignmentChargeDTO newChargeDto) {
    return EqualityUtils.isNotSame(
        CommonUtils.getChargeTotalOrZero(oldChargeDto),
        CommonUtils.getChargeTotalOrZero(newChargeDto));
  }

  @Override
  @Transactional
  public List<BillingComponentChangeLog> processAdjustmentCharges(
      Long cnBookId, OtherAdjustmentChargeDTO additionalOtherAdjustmentChargeDTO) {
    OtherAdjustmentCharge additionalOtherAdjustmentCharge =
        otherAdjustmentChargeService.convert(additionalOtherAdjustmentChargeDTO);
    ConsignmentBook cBook = getByCnBookId(cnBookId);
    // Existing adjustments are summed from zero, so a null or empty list contributes nothing.
    BigDecimal exisTotalAdjustmentCharge = BigDecimal.ZERO;
    List<OtherAdjustmentCharge> existingCharges =
        otherAdjustmentChargeService.getOtherAdjustmentCharges(cnBookId);

    if (CollectionUtils.isNotEmpty(existingCharges)) {
      for (final OtherAdjustmentCharge c : existingCharges) {
        exisTotalAdjustmentCharge = exisTotalAdjustmentCharge.add(c.getCharge());
      }
    }
    BigDecimal newTotalAdjustmentCharge =
        exisTotalAdjustmentCharge.add(additionalOtherAdjustmentCharge.getCharge());
    BigDecimal newTotalCharge = cBook.getTotalCharges().add(additionalOtherAdjustmentCharge.getCharge());
    // The check is against the book's running total plus the new charge, not against the
    // adjustment sum, so a negative adjustment is allowed while the overall total stays at or
    // above zero. With a total of 100, an adjustment of -100 gives 0 and passes, while -120 gives
    // -20 and is rejected.
    if (newTotalCharge.compareTo(BigDecimal.ZERO) < 0) {
      throw new ZoomBillingException("Total charges after adjustments cannot be negative.");
    }
    // Nothing is persisted until the negativity check passes, so a rejected adjustment leaves both
    // the charge and the book total unchanged.
    otherAdjustmentChargeService.save(additionalOtherAdjustmentCharge);
    cBook.setTotalCharges(newTotalCharge);
    save(cBook);

    // A zero-valued adjustment is still saved above, but because compareTo ignores scale the old
    // and new sums compare equal and no change log is returned.
    if (exisTotalAdjustmentCharge.compareTo(newTotalAdjustmentCharge) == 0) {
      return new ArrayList<>(0);
    }
    List<BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>();
    BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
    changeLog.setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
    changeLog.setOldValue(exisTotalAdjustmentCharge);
    changeLog.setNewValue(newTotalAdjustmentCharge);
    changeLog
        .getAdditional()
        .put("OTHER_ADJUSTMENT_REASON", additionalOtherAdjustmentCharge.getReason());
    changeLog
        .getAdditional()
        .put("OTHER_ADJUSTMENT_COMMENT", additionalOtherAdjustmentCharge.getComment());
    billingComponentChangeLogs.add(changeLog);
    return billingComponentChangeLogs;
  }

  @Override
  @Transactional
  public void validateReportGeneration(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType) {
    Long count =
        consignmentBookDao.getConsignmentBookCount(
            consignmentFilterRequestDTO.getClientCodes(),
            null,
            serviceType,
            consignmentFilterRequestDTO.getConsignmentNumbers(),
            consignmentFilterRequestDTO.getCnBookIds(),
            consignmentFilterRequestDTO.getCreatedFrom(),
            consignmentFilterRequestDTO.getCreatedTo(),
            consignmentFilterRequestDTO.getOriginCities(),
            consignmentFilterRequestDTO.getDestinationCities(),
            consignmentFilterRequestDTO.getPodAvailable(),
            consignmentFilterRequestDTO.getInvoicePODRequirement());
    // The report request fails up front when the filters match no consignment books.
    if (count == 0) {
      throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "No Records Found");
    }
  }

  @Override
  @Transactional
  public void updateCnBook(
      Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO, ServiceType serviceType) {
    ConsignmentBook consignmentBook = getById(cnBookId);
    if (consignmentBook == null) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "No such CnBook exists");
    }
    log.info("Consignment Book: {}", consignmentBook);
    log.info("Update Request: {}", cnBookUpdateRequestDTO);
    // serviceType must be non-null, and it must equal the book's own service type or the update is
    // refused.
    if (!serviceType.equals(consignmentBook.getServiceType())) {
      throw new ZoomBillingException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "Invalid Business Context");
    }
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getClientAddressHash())) {
      log.info(
          "Received Client Hash: {} for cnbookID: {}",
          cnBookUpdateRequestDTO.getClientAddressHash(),
          cnBookId);
      // The client hash is also copied into the mailing hash only when the request carries no
      // mailing hash of its own, so an explicit mailing hash is never overwritten by this copy.
      updateClientAddressHash(
          consignmentBook,
          cnBookUpdateRequestDTO.getClientAddressHash(),
          StringUtils.isEmpty(cnBookUpdateRequestDTO.getMailingAddressHash()));
      log.info("Saved Cn Book");
    }
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getMailingAddressHash())) {
      log.info(
          "Received mailing Address Hash: {} cnbookID: {}",
          cnBookUpdateRequestDTO.getMailingAddressHash(),
          cnBookId);
      updateClientMailingAddressHash(consignmentBook, cnBookUpdateRequestDTO.getMailingAddressHash());
      log.info("Saved Cn Book");
    }
    // The lane is recomputed only for a non-empty code that differs from the current one. The book
    // is re-run through preProcessAndSave with the new lane, and its batch discount metadata is
    // then marked dirty.
    if (!StringUtils.isEmpty(cnBookUpdateRequestDTO.getLaneCode())
        && !consignmentBook.getLaneRateCode().equals(cnBookUpdateRequestDTO.getLaneCode())) {
      log.info(
          "Updating lane: {} for cnBookId: {}", cnBookUpdateRequestDTO.getLaneCode(), cnBookId);
      ZoomLaneDTO zoomLaneDTO =
          cmsServiceClient.getLaneByCode(cnBookUpdateRequestDTO.getLaneCode()).getResponse();
      log.info("Received Lane: {}", zoomLaneDTO);
      preProcessAndSave(converterService.cnBookDTOToCnDTO(convert(consignmentBook, null)), zoomLaneDTO);
      batchDiscountMetadataService.markDirty(consignmentBook);
    }
  }

  private void updateClientAddressHash(
      ConsignmentBook consignmentBook, String addressHash, boolean addressToCopy) {
    // Only the salted hex encoding of the received hash is stored, never the raw value.
    String encodedAddressHash = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
    log.info("Encoded Hash: {} for cnBookId: {}", encodedAddressHash, consignmentBook.getId());
    consignmentBook.setClientAddressHash(encodedAddressHash);
    // Copying is skipped when the invoice service reports that a mailing address is enabled for
    // this client code and service type.
    if (addressToCopy
        && !invoiceServiceClient
            .isMailingAddressEnabled(
                consignmentBook.getClientCode(), consignmentBook.getServiceType().name())
            .getResponse()) {
      consignmentBook.setClientMailingAddressHash(encodedAddressHash);
    }
    // The data-missing flag and the dependent charges are recomputed before saving, so the stored
    // row reflects the new address. The mailing-address path below refreshes only the flag.
    checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
    checkAndUpdateDependentCharges(consignmentBook);
    save(consignmentBook);
    log.info("Consignment Book post save: {}", consignmentBook);
  }

  private void updateClientMailingAddressHash(
      ConsignmentBook consignmentBook, String addressHash) {
    String encodedAddressHash = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
    log.info("Encoded Hash: {} for cnBookId: {}", encodedAddressHash, consignmentBook.getId());
    consignmentBook.setClientMailingAddressHash(encodedAddressHash);
    checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
    save(consignmentBook);
    log.info("Consignment Book post save: {}", consignmentBook);
  }

  @Override
  @Transactional
  public Boolean updateCnBookStatus(CNBookStatusUpdateDTO cnBookStatusUpdateDTO) {
    // An empty id list is a no-op that reports success without touching the DAO.
    if (CollectionUtils.isEmpty(cnBookStatusUpdateDTO.getCnBookIds())) {
      return Boolean.TRUE;
    }
    // Ids arrive as strings. A non-numeric id throws NumberFormatException before any status
    // changes.
    List<Long> cnBookIds =
        cnBookStatusUpdateDTO
            .getCnBookIds()
            .stream()
            .map(Long::parseLong)
            .collect(Collectors.toList());
    // Only a move to UNBILLED resets addresses, and only for active ZOOM_CORPORATE and DORTAVIK_AIR
    // books. The status change below still applies to every id given.
    if (CnBookStatus.UNBILLED.equals(cnBookStatusUpdateDTO.getCnBookStatus())) {
      List<ConsignmentBook> consignmentBooks =
          consignmentBookRepository.findByIdInAndServiceTypeInAndIsActiveIsTrue(
              cnBookIds, Arrays.asList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR));
      Map<ServiceType, List<ConsignmentBook>> serviceTypeVsConsignmentBooksMap =
          consignmentBooks
              .stream()
              .collect(
                  Collectors.groupingBy(
                      ConsignmentBook::getServiceType,
                      HashMap::new,
                      Collectors.toCollection(ArrayList::new)));
      for (Map.Entry<ServiceType, List<ConsignmentBook>> entry :
          serviceTypeVsConsignmentBooksMap.entrySet()) {
        Set<String> clientCodes =
            entry
                .getValue()
                .stream()
                .map(ConsignmentBook::getClientCode)
                .collect(Collectors.toSet());
        // Every distinct client code of a service type is reset first, and a task is scheduled for
        // each only after all of the resets.
        clientCodes.forEach(clientCode -> resetClientAddress(clientCode, entry.getKey().name()));
        clientCodes.forEach(clientCode -> createAddressTask(clientCode, entry.getKey()));
      }
    }
    return consignmentBookDao.changeStatus(cnBookIds, cnBookStatusUpdateDTO.getCnBookStatus());
  }

  private void createAddressTask(String clientCode) {
    createAddressTask(clientCode, ServiceType.COMMON_FOR_ALL);
  }

  private void createAddressTask(String clientCode, ServiceType serviceType) {
    ScheduleTask task = new ScheduleTask();
    task.setTaskType(TaskType.CMS_CLIENT_ADDRESS_UPDATE);
    task.setTaskStatus(TaskStatus.SCHEDULED);
    // The payload is the client code and the service type name joined by a comma, for example
    // "C1,ZOOM_CORPORATE".
    task.setPayload(clientCode.concat(",").concat(serviceType.name()));
    task.setHandlerClass("clientAddressAdditionHandler");
    scheduleTaskService.create(task);
    log.info("Created Task with payload: {}", task.getPayload());
  }

  @Override
  @Transactional
  public List<UnbilledConsignmentDTO> getUnbilledConsignmentsByIds(
      List<Long> cnBookIds, Boolean includeDeleted) {
    List<ConsignmentBookDTO> consignmentBookList = getGraphDTOByIds(cnBookIds, includeDeleted);
    if (CollectionUtils.isEmpty(consignmentBookList)) {
      log.info("No cnbooks exist with ids: {}", cnBookIds);
      return Lists.newArrayList();
    }
    return converterService.convertToUnbilled(consignmentBookList);
  }

  /**
   * Runs in its own read-only transaction and suspends any caller transaction, so the graph read
   * does not see or join the caller's pending changes.
   */
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
  public List<ConsignmentBookDTO> getGraphDTOByIds(List<Long> cnBookIds, Boolean includeDeleted) {

    log.info(
        "Get consignment dto using graph for cnBookIds: {}, includeDeleted: {}",
        cnBookIds,
        includeDeleted);

    List<ConsignmentBook> cnBooks;

    if (BooleanUtils.isTrue(includeDeleted)) {
      cnBooks = consignmentBookRepository.findByIdIn(cnBookIds);
    } else {
      cnBooks = consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    }

    // When no book matches, the graph is never queried.
    if (CollectionUtils.isEmpty(cnBooks)) {
      return new ArrayList<>(0);
    }

    List<ConsignmentBookGraph> consignmentBookGraphs = new ArrayList<>();

    // Read the graph page by page until an empty page comes back
    int pageNo = 1;
    while (true) {
      List<ConsignmentBookGraph> consignmentBookGraphPage =
          commonDao.getReadOnlyConsignmentGraph(
              cnBookIds, pageNo, Constants.CONSIGNMENT_GRAPH_PAGE_SIZE, Boolean.TRUE);
      // Pages start at 1, and the loop ends only on an empty page, so a final partial page still
      // costs one more query.
      if (CollectionUtils.isNotEmpty(consignmentBookGraphPage)) {
        consignmentBookGraphs.addAll(consignmentBookGraphPage);
        pageNo++;
      } else {
        break;
      }
    }

    // Collectors.toMap throws IllegalStateException on a duplicate id, whether among books or
    // among graph rows collected across pages.
    Map<Long, ConsignmentBook> idVsConsignmentBook =
        cnBooks.stream().collect(Collectors.toMap(BaseEntity::getId, cn -> cn));
    Map<Long, ConsignmentBookGraph> idVsConsignmentBookGraph =
        consignmentBookGraphs
            .stream()
            .collect(Collectors.toMap(ConsignmentBookGraph::getId, cg -> cg));

    return convert(idVsConsignmentBook, idVsConsignmentBookGraph);
  }

  @Override
  public List<ConsignmentBookDTO> getDTOByIds(List<Long> cnBookIds, Boolean includeDeleted) {
    List<ConsignmentBook> cnBooks = Lists.newArrayList();
    if (BooleanUtils.isTrue(includeDeleted)) {
      cnBooks = consignmentBookRepository.findByIdIn(cnBookIds);
    } else {
      cnBooks = consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
    }
    if (CollectionUtils.isEmpty(cnBooks)) {
      return Lists.newArrayList();
    }
    List<ConsignmentBookDTO> cnBookDTOs = Lists.newArrayList();
    cnBooks.forEach(cnbook -> cnBookDTOs.add(convert(cnbook, null)));
    return cnBookDTOs;
  }

  @Override
  public CalculatedConsignmentDetailsDTO getCalculatedConsignmentDetailsByCnote(String cnote) {
    ConsignmentBookDTO consignmentBookDTO = getDTOByCnote(cnote);
    // Here a missing active book is an error rather than a null result.
    if (consignmentBookDTO == null) {
      throw new ZoomBillingException("No active Cn Book found for the given cnote: " + cnote);
    }
    return new CalculatedConsignmentDetailsDTO(
        consignmentBookDTO.getCnote(),
        consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate(),
        consignmentBookDTO.getBasicFreightDTO().getActualWeight(),
        consignmentBookDTO.getBasicFreightDTO().getVolume(),
        consignmentBookDTO.getBasicFreightDTO().getBoxes(),
        consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight(),
        consignmentBookDTO.getBasicFreightDTO().getTotal(),
        consignmentBookDTO.getTotalCharges());
  }

  @Override
  public List<ConsignmentBook> getByContractCodeAndCnBookStatusIn(
      String contractCode, final List<CnBookStatus> cnBookStatuses) {
    return consignmentBookRepository.findByContractCodeAndCnBookStatusInAndIsActiveIsTrue(
        contractCode, cnBookStatuses);
  }

  @Override
  public ZoomLaneDTO getLaneForConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ServiceType serviceType) {
    return getLaneForConsignment(consignmentDTO, contractDetailsDTO, serviceType, false);
  }

  @Override
  public ZoomLaneDTO getLaneForConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ServiceType serviceType,
      boolean propagateLaneError) {
    Response<ZoomLaneDTO> laneResponse = null;
    Integer cft;
    // The cft depends on the service type. Corporate, air and ecommerce always use 7, and retail
    // uses the contract's cft or else 10.
    switch (serviceType) {
      case ZOOM_CORPORATE:
      case DORTAVIK_AIR:
      case ZOOM_ECOMMERCE:
        cft = 7;
        break;
      case ZOOM_FRANCHISE:
        // Franchise cft is actual weight over volume, rounded up to two decimals and then
        // truncated by intValue. For example, 10/3 = 3.333… becomes 3.34 and then 3, and 45/4 =
        // 11.25 becomes 11. A zero volume makes divide throw ArithmeticException.
        cft =
            consignmentDTO
                .getActualWeight()
                .divide(consignmentDTO.getVolume(), MathContext.DECIMAL64)
                .setScale(2, RoundingMode.UP)
                .intValue();
        break;
      case ZOOM_RETAIL:
        cft =
            contractDetailsDTO.getCft() != null ? contractDetailsDTO.getCft().intValue() : 10;
        break;
      default:
        throw new ZoomBillingException("No rate exists for service type: " + serviceType);
    }
    // The lookup uses the consignment's own service type, not the serviceType argument, which only
    // picks the cft.
    laneResponse =
        getCurrentActiveLane(
            consignmentDTO.getServiceType(),
            contractDetailsDTO.getCode(),
            cft,
            consignmentDTO.getFromPcCode(),
            consignmentDTO.getToPcCode(),
            consignmentDTO.getFromBranchCode(),
            consignmentDTO.getToBranchCode(),
            consignmentDTO.getBookingTimestamp(),
            propagateLaneError);
    // Yields null when the lane lookup returns no response.
    return laneResponse != null ? laneResponse.getResponse() : null;
  }

  @Override
  public ZoomLaneDTO getLaneForRetailConsignment(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      Integer cft,
      boolean saveContractingError) {
    // A null cft falls back to the contract's cft, and then to 10, matching the retail branch of
    // getLaneForConsignment.
    if (cft == null) {
      cft =
          contractDetailsDTO.getCft() != null ? contractDetailsDTO.getCft().intValue() : 10;
    }

    Response<ZoomLaneDTO> laneResponse = null;
    try {
      // Spot-discount consignments take the fallback-to-standard lookup. Everything else asks for
      // the current active lane with errors propagated, so a missing lane reaches the catch below
      // as a ContractingException.
      if (CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE.test(consignmentDTO)) {
        laneResponse =
            getLaneForRetailConsignmentFallBackToStandard(
                contractDetailsDTO.getCode(),
                cft,
                consignmentDTO.getFromPcCode(),
                consignmentDTO.getToPcCode(),
                consignmentDTO.getFromBranchCode(),
                consignmentDTO.getToBranchCode(),
                consignmentDTO.getBookingTimestamp());
      } else {
        laneResponse =
            getCurrentActiveLane(
                consignmentDTO.getServiceType(),
                contractDetailsDTO.getCode(),
                cft,
                consignmentDTO.getFromPcCode(),
                consignmentDTO.getToPcCode(),
                consignmentDTO.getFromBranchCode(),
                consignmentDTO.getToBranchCode(),
                consignmentDTO.getBookingTimestamp(),
                true);
      }
    } catch (ContractingException exception) {
      // LANE_NOT_FOUND is published only when the caller asks for it. In both cases the error is
      // rethrown as a ZoomBillingException carrying the same code and message.
      if (saveContractingError) {
        contractingErrorPublishService.publish(
            consignmentDTO, FailedConsignmentCause.LANE_NOT_FOUND, contractDetailsDTO.getCode(), cft);
      }
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    return laneResponse != null ? laneResponse.getResponse() : null;
  }

}
