package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.DemurrageService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.InfrastructureDevelopmentService;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private FuelSurchargeService fuelSurchargeService;

  @Autowired private InfrastructureDevelopmentService infrastructureDevelopmentService;

  @Autowired private BDSurchargeService bdSurchargeService;

  @Autowired private DemurrageService demurrageService;

  @Autowired private ConsignmentBookDao consignmentBookDao;

  @Autowired private CmsServiceClient cmsServiceClient;

  @Autowired private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired private BillingPropertyService billingPropertyService;

  @Override
  @Transactional
  public List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      String contractCode,
      List<CnBookStatus> cnBookStatuses,
      Set<Long> cnBookingTimestampDays,
      Integer pageNumber,
      Integer pageSize) {
    // Lookup by contract: no client codes, consignment numbers, service type or creation range.
    // Booking days are epoch millis converted to IST before matching.
    return consignmentBookDao.getFscRecalculationPayloads(
        new ArrayList<>(),
        Arrays.asList(contractCode),
        cnBookStatuses,
        null,
        new ArrayList<>(),
        null,
        null,
        cnBookingTimestampDays
            .stream()
            .map(t -> new DateTime(t).withZone(Constants.IST_ZONE))
            .collect(Collectors.toList()),
        pageNumber,
        pageSize);
  }

  @Override
  @Transactional
  public List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      ConsignmentFilterRequestDTO consignmentFilterRequestDTO,
      Integer pageNumber,
      Integer pageSize) {
    // Service type comes from the current user's business context name. ServiceType.valueOf throws
    // if that name has no matching constant. No booking-day filter is applied.
    return consignmentBookDao.getFscRecalculationPayloads(
        consignmentFilterRequestDTO.getClientCodes(),
        new ArrayList<>(),
        consignmentFilterRequestDTO.getStatuses(),
        ServiceType.valueOf(UserContext.current().getBusinessContext().name()),
        consignmentFilterRequestDTO.getConsignmentNumbers(),
        consignmentFilterRequestDTO.getCreatedFrom(),
        consignmentFilterRequestDTO.getCreatedTo(),
        Lists.newArrayList(),
        pageNumber,
        pageSize);
  }

  @Override
  @Transactional
  public void setStatusDataMissingForRatesMissing(
      String contractCode, Set<Long> cnBookingTimestampDays) {
    // Booking days are epoch millis, interpreted in IST like the payload lookup above.
    consignmentBookDao.setStatusDataMissingForRatesMissing(
        contractCode, cnBookingTimestampDays.stream().map(t -> new DateTime(t).withZone(Constants.IST_ZONE)).collect(Collectors.toList()));
  }

  @Override
  public ConsignmentExpectedChargedWeightResponseDTO expectedChargedWeight(
      ConsignmentExpectedChargedWeightRequestDTO chargedWeightRequestDTO) {

    // Client code, service type and booking timestamp are mandatory. Retail is rejected outright.
    if (Objects.isNull(chargedWeightRequestDTO)
        || Objects.isNull(chargedWeightRequestDTO.getClientCode())
        || Objects.isNull(chargedWeightRequestDTO.getServiceType())
        || Objects.isNull(chargedWeightRequestDTO.getBookingTimestamp())) {
      throw new ZoomBillingException(
          "Invalid request. Client Code/Service Type/Booking Timestamp cannot be null.");
    } else if (ServiceType.ZOOM_RETAIL.equals(chargedWeightRequestDTO.getServiceType())) {
      throw new ZoomBillingException(
          "Service ["
              + chargedWeightRequestDTO.getServiceType()
              + "] is not supported for this request.");
    }

    Response<ClientContractDTO> contractResponse = null;
    try {
      // A missing movement type defaults to FORWARD.
      contractResponse =
          cmsServiceClient.getCurrentActiveContract(
              chargedWeightRequestDTO.getServiceType().name(),
              chargedWeightRequestDTO.getClientCode(),
              Objects.isNull(chargedWeightRequestDTO.getCnMovementType())
                  ? CNMovementType.FORWARD
                  : chargedWeightRequestDTO.getCnMovementType(),
              null,
              null,
              null,
              chargedWeightRequestDTO.getBookingTimestamp());
    } catch (Exception e) {
      log.warn(
          "Error in fetching active contract for client {}, service {}, booking timestamp {}, CN movement {}",
          chargedWeightRequestDTO.getClientCode(),
          chargedWeightRequestDTO.getServiceType(),
          chargedWeightRequestDTO.getBookingTimestamp(),
          chargedWeightRequestDTO.getCnMovementType());
      // Any client failure surfaces as one generic billing exception.
      throw new ZoomBillingException("Exception in fetching contract.");
    }

    // A missing response body is reported with the service's own error message when a response
    // exists. Otherwise a client-specific message is used.
    if (Objects.isNull(contractResponse) || Objects.isNull(contractResponse.getResponse())) {
      String errorMessage = "No active contract found for " + chargedWeightRequestDTO.getClientCode() + ".";
      if (!Objects.isNull(contractResponse)) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }

    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(contractResponse.getResponse());

    ConsignmentDTO consignmentDTO = new ConsignmentDTO();
    consignmentDTO.setServiceType(chargedWeightRequestDTO.getServiceType().name());
    consignmentDTO.setActualWeight(chargedWeightRequestDTO.getActualWeight());
    consignmentDTO.setVolume(chargedWeightRequestDTO.getVolume());
    consignmentDTO.setFromBranchCode(chargedWeightRequestDTO.getFromBranchCode());
    consignmentDTO.setFromPcCode(chargedWeightRequestDTO.getFromPcCode());
    consignmentDTO.setToBranchCode(chargedWeightRequestDTO.getToBranchCode());
    consignmentDTO.setToPcCode(chargedWeightRequestDTO.getToPcCode());
    consignmentDTO.setBookingTimestamp(chargedWeightRequestDTO.getBookingTimestamp());
    consignmentDTO.setBoxes(chargedWeightRequestDTO.getBoxes());

    ZoomLaneDTO zoomLaneDTO = getLaneForConsignment(consignmentDTO, contractDetailsDTO,
        chargedWeightRequestDTO.getServiceType(), true);

    BasicFreight basicFreight = new BasicFreight();
    // The freight is computed only to read the charged weight. This object is never saved.
    basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
        getLocation(consignmentDTO.getFromBranchCode()), getLocation(consignmentDTO.getFromPcCode())
        );
    return ConsignmentExpectedChargedWeightResponseDTO.builder()
        .chargedWeight(basicFreight.getFinalChargedWeight())
        .build();

  }

  /**
   * Fires one event per discount log. A null or empty list does nothing.
   */
  private void pushDiscountLogs(List<ConsignmentDiscountLogDTO> discountLogDTOS, String serviceType) {
    if (CollectionUtils.isNotEmpty(discountLogDTOS)) {
      discountLogDTOS.forEach(
        dl -> {
          consignmentDiscountLogService._doTriggerEvent(dl.getCnBookId(), dl.getId(),
            dl.getDiscountAmount(), serviceType);
        }
      );
    }
  }

  @Override
  @Transactional
  public void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook) {
    // A null book is ignored quietly and nothing is saved.
    if (consignmentBook == null) return;
    BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
        bdSurchargeService.getByCnBookId(consignmentBook.getId());
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge =
        infrastructureDevelopmentService.getByCnBookId(consignmentBook.getId());
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
    BasicFreightDTO basicFreightDTO = basicFreightService.getDtoByCnBookId(consignmentBook.getId());
    checkAndUpdateDependentCharges(
        consignmentBook,
        businessDevelopmentSurcharge,
        infrastructureDevelopmentCharge,
        fuelSurcharge,
        basicFreightDTO);
  }

  @Override
  @Transactional
  public void checkAndUpdateDependentCharges(
      ConsignmentBook consignmentBook,
      BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
      FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO) {
    // checking for BDS applicability
    Boolean isApplicable = bdSurchargeService.isApplicable(consignmentBook);
    // With no stored BDS row, a zero-total row is built. The delta computed below then equals the
    // full new BDS total, e.g. 0 to 50 gives 50.
    if (businessDevelopmentSurcharge == null) {
      businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
      businessDevelopmentSurcharge.setCnBookId(consignmentBook.getId());
      // set to the opposite value so that the recalculation below is triggered
      businessDevelopmentSurcharge.setBdSurchargeApplicable(!isApplicable);
      businessDevelopmentSurcharge.setTotal(BigDecimal.ZERO);
    }
    // A missing infrastructure row starts as not applicable with zero amounts, so its delta is the
    // full recalculated total.
    if (infrastructureDevelopmentCharge == null) {
      infrastructureDevelopmentCharge = new InfrastructureDevelopmentCharge();
      infrastructureDevelopmentCharge.setChargeBasis(ChargeBasis.NOT_APPLICABLE);
      infrastructureDevelopmentCharge.setEffectiveBaseCharge(BigDecimal.ZERO);
      infrastructureDevelopmentCharge.setTotal(BigDecimal.ZERO);
      infrastructureDevelopmentCharge.setCnBookId(consignmentBook.getId());
    }
    // Recalculation runs only when BDS applicability differs from the stored flag and the book has
    // a contract code. Otherwise both rows are still saved unchanged, including freshly built
    // defaults.
    if (!isApplicable.equals(businessDevelopmentSurcharge.getBdSurchargeApplicable())
        && StringUtils.isNotBlank(consignmentBook.getContractCode())) {
      // if applicability of BD surcharge has been updated then recalculate the Infrastructure
      // development charge
      ClientContractDTO clientContractDTO =
          cmsServiceClient.getContractByCode(consignmentBook.getContractCode()).getResponse();
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);

      // Updating total charges with revised BD Surcharge delta
      BigDecimal originalBDSurcharge = businessDevelopmentSurcharge.getTotal();
      // Update BD Surcharge applicable now before calculation
      businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isApplicable);
      // Positive when BDS becomes applicable, negative when it is withdrawn. Total charges move by
      // exactly this amount.
      BigDecimal bdSurchargeDelta = businessDevelopmentSurcharge.getTotal().subtract(originalBDSurcharge);
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().add(bdSurchargeDelta));

      // Processing and subtracting original FSC
      BigDecimal originalFuelSurcharge = fuelSurcharge.getTotal();
      // The original FSC is taken out of the total before the consignment is converted for the
      // charge map. The map used for the infrastructure charge therefore excludes fuel surcharge.
      // It is added back at the next total update.
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(originalFuelSurcharge));

      // Updating total charges with revised Infra- development Charge delta
      BigDecimal originalInfrastructureDevelopmentCharge = infrastructureDevelopmentCharge.getTotal();
      Boolean infrastructureDevelopmentChargeApplicable =
          infrastructureDevelopmentService.infrastructureDevelopmentApplicability(contractDetailsDTO);

      Map<String, BigDecimal> chargeMap = createChargeMapForFsc(
          convert(Arrays.asList(consignmentBook), true).get(0));

      infrastructureDevelopmentCharge.calculate(
          contractDetailsDTO, infrastructureDevelopmentChargeApplicable, chargeMap);
      BigDecimal infrastructureChargeDelta =
          infrastructureDevelopmentCharge.getTotal().subtract(originalInfrastructureDevelopmentCharge);
      // This restores the FSC removed above and applies the infrastructure delta in one step.
      // After this line the total again includes the old FSC, ready for the FSC delta below.
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges()
          .add(infrastructureChargeDelta).add(originalFuelSurcharge));
      // The FSC is recalculated against the combined change of both dependent charges. For
      // example, a BDS delta of 50 and an infra delta of 20 pass 70.
      BigDecimal totalDelta = infrastructureChargeDelta.add(bdSurchargeDelta);

      // Updating total charges with revised FSC
      BigDecimal fscChange =
          fuelSurchargeService.recalculateFsc(fuelSurcharge, basicFreightDTO, totalDelta);
      // Update total charges with FSC delta
      consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().add(fscChange));
    }
    bdSurchargeService.save(businessDevelopmentSurcharge);
    infrastructureDevelopmentService.save(infrastructureDevelopmentCharge);
  }

  /**
   * Recalculates and updates demurrage amount and demurrage based the DEMURRAGE_BILLING_START_DATE
   * billing property. <br>
   * Also recalculates the FSC on the recalculated demurrage <br>
   * Updates total amounts. <br>
   * New Total charges = prvTotalCharges - PrvDemurrage + NewDemurrage + fscDelta.
   *
   * @param cnotes
   */
  @Override
  @Transactional
  public void recalculateDemurrageAndRelatedFieldsOfUnbilledCNs(List<String> cnotes) {
    List<ConsignmentBook> allCnBookDtos = getAllByCnotes(cnotes);
    BillingPropertyDTO demurrageBillingStartDateProperty =
        billingPropertyService.getByName("DEMURRAGE_BILLING_START_DATE").orElse(null);
    // A missing property passes a null start date on. A non-numeric value fails here with
    // NumberFormatException before any book is touched.
    Long demurrageBillingStartDate =
        demurrageBillingStartDateProperty == null
            ? null
            : Long.valueOf(demurrageBillingStartDateProperty.getValue());
    for (ConsignmentBook cnBook : allCnBookDtos) {
      // The first book with a disallowed status aborts the call. Earlier books in the list have
      // already been saved, so the exception rolls back the whole transaction.
      if (!Constants.DEMURRAGE_RECALCULATE_API_ALLOWED_STATUS.contains(cnBook.getCnBookStatus())) {
        throw new ZoomBillingException(
            "Only Unbilled and DataMissing CNs are allowed in this API. Check your list");
      }
      Long cnBookId = cnBook.getId();
      Demurrage demurrage = demurrageService.getByCnBookId(cnBookId);

      BigDecimal demurrageOriginalAmount = demurrage.getTotal();
      demurrage.adjustBasedOnBillingProperty(cnBook.getBookingTimestamp(), demurrageBillingStartDate);
      // Example: stored demurrage 100 adjusted to 0 gives -100. The total then changes by -100
      // plus the FSC change on that reduction.
      BigDecimal demurrageDelta = demurrage.getTotal().subtract(demurrageOriginalAmount);

      BasicFreightDTO basicFreightDto = basicFreightService.getDtoByCnBookId(cnBookId);
      FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(cnBookId);

      BigDecimal fscDelta =
          fuelSurchargeService.recalculateFscForDemurrageChange(
              fuelSurcharge, basicFreightDto, demurrageDelta);
      cnBook.setTotalCharges(cnBook.getTotalCharges().add(demurrageDelta.add(fscDelta)));

      demurrageService.save(demurrage);
      save(cnBook);
    }
  }

  @Override
  @Transactional
  public void correctBdSurchargeAmount(List<String> cnotes) {

    List<ConsignmentBook> consignmentBooks = getAllByCnotes(cnotes);
    // Only retail books without a GSTIN and with a box/bike retail type are corrected. All other
    // cnotes in the list are skipped.
    List<ConsignmentBook> boxBikeConsignments =
        consignmentBooks
            .stream()
            .filter(
                book ->
                    ServiceType.ZOOM_RETAIL.equals(book.getServiceType())
                        && StringUtils.isBlank(book.getGstin())
                        && Constants.RETAIL_TYPE_BOX_BIKE.contains(book.getRetailType()))
            .collect(Collectors.toList());
    // Each contract is fetched once per contract code and reused for later books under the same
    // code.
    Map<String, ContractDetailsDTO> clientContractMap = new HashMap<>(0);
    boxBikeConsignments.forEach(
        book -> {
          if (!clientContractMap.containsKey(book.getContractCode())) {
            Response<ClientContractDTO> contract = cmsServiceClient.getContractByCode(book.getContractCode());
            clientContractMap.put(
                book.getContractCode(), new ContractDetailsDTO(contract.getResponse()));
            log.info("Fetched contract {}", book.getContractCode());
          }
          // update Bd surcharge
          BusinessDevelopmentSurcharge bdSurcharge = bdSurchargeService.getByCnBookId(book.getId());
          BasicFreightDTO basicFreight = basicFreightService.getDtoByCnBookId(book.getId());
          // Applicability is forced to true for every selected book. The consignment total charges
          // are not adjusted here.
          bdSurcharge.calculate(clientContractMap.get(book.getContractCode()), basicFreight, true);
          log.info("Updating bd surcharge for {} {}", book.getCnote(), bdSurcharge);
          bdSurchargeService.save(bdSurcharge);
        });
  }

  @Override
  public void markDeliveredAndSave(ConsignmentBook cnBookToDeliver, ConsignmentDTO consignmentDTO) {
    // Status is always set to DELIVERED, whatever status the DTO carries. This method has no
    // transaction of its own.
    cnBookToDeliver.setConsignmentStatus(ConsignmentStatus.DELIVERED);
    cnBookToDeliver.setDeliveryTimestamp(consignmentDTO.getDeliveryTimestamp());
    save(cnBookToDeliver);
  }

  @Override
  @Transactional
  public void updateDeliveryTimeAndCnStatus(ConsignmentDTO consignmentDTO) {

    // An unknown cnote is logged and ignored rather than treated as an error.
    ConsignmentBook cnBook = getByCnote(consignmentDTO.getCnote(), false);
    if (Objects.isNull(cnBook)) {
      log.info("No CnBook found with Cnote {} for unDelivery. Aborting.", consignmentDTO.getCnote());
      return;
    }
    cnBook.setDeliveryTimestamp(consignmentDTO.getDeliveryTimestamp());
    // The status is copied from the DTO as is, so this can also move a book out of DELIVERED.
    cnBook.setConsignmentStatus(consignmentDTO.getConsignmentStatus());
    save(cnBook);
  }

  @Override
  public List<ConsignmentBookBaseDTO> getConsignmentBookBaseDTO(ConsignmentBookRequestDTO requestDTO) {

    List<ConsignmentBookBaseDTO> bookBaseDTOS = new ArrayList<>();
    // Ids arrive as strings. A non-numeric id throws NumberFormatException.
    if (CollectionUtils.isNotEmpty(requestDTO.getCnBookId()))
      bookBaseDTOS.addAll(
          getByIds(requestDTO.getCnBookId().stream().map(Long::valueOf).collect(Collectors.toList()))
              .stream()
              .map(this::getBaseDTO)
              .collect(Collectors.toList()));

    // Results from ids and cnotes are appended without de-duplication. A book matched by both
    // appears twice.
    if (CollectionUtils.isNotEmpty(requestDTO.getCnote()))
      bookBaseDTOS.addAll(
          getAllByCnotes(requestDTO.getCnote())
              .stream()
              .map(this::getBaseDTO)
              .collect(Collectors.toList()));

    return bookBaseDTOS;
  }

  private ConsignmentBookBaseDTO getBaseDTO (ConsignmentBook consignmentBook) {
    ConsignmentBookBaseDTO baseDTO = new ConsignmentBookBaseDTO();
    setConsignmentBaseFields(baseDTO, consignmentBook);
    return baseDTO;
  }

  /**
   * Inner (non-static) class so the task can call the enclosing service's recalculateConsignments.
   * Each call processes the whole cnote list in the submitting executor's thread.
   */
  public class AsyncRecalculator implements Callable<Map<String, String>> {
    List<String> cnotes = new ArrayList<>(100);

    public AsyncRecalculator(List<String> cnotes) {
      // The caller's list is held by reference. The pre-sized default list is discarded.
      this.cnotes = cnotes;
    }

    @Override
    public Map<String, String> call() throws Exception {
      return recalculateConsignments(cnotes);
    }
  }
}
