package com.dortavik.zoom.billing.service.retail.impl;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(RetailConsignmentBookServiceImpl.class);

  @Autowired
  private ConverterService converterService;
  @Autowired
  private ConsignmentBookService consignmentBookService;
  @Autowired
  private BasicFreightService basicFreightService;
  @Autowired
  private FuelSurchargeService fuelSurchargeService;
  @Autowired
  private FOVService fovService;
  @Autowired
  private ProcessingChargesService processingChargesService;
  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;
  @Autowired
  private MicroServicesClientHelperService microServicesClientHelperService;
  @Autowired
  private ContractingErrorPublishService contractingErrorPublishService;

  private RetailChargesDTO buildRetailChargesDto(GstDetailsDTO gstDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO, boolean toPay) {
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();

    // GST rates arrive as fractions and are stored as percents, so 0.09 becomes 9. The product
    // goes through double before BigDecimal. A missing rate becomes 0 rather than null.
    retailChargesDTO.setIgstPercent(gstDetailsDTO.getIgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getIgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setSgstPercent(gstDetailsDTO.getSgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getSgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setCgstPercent(gstDetailsDTO.getCgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getCgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setUgstPercent(gstDetailsDTO.getUgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getUgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    setContractDetails(retailChargesDTO, retailConsignmentDTO, contractDetailsDTO);

    // For to-pay bookings, fuel surcharge and FOV percents are left unset on the charges.
    if (!toPay) {
      retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
      retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
    }
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    retailChargesDTO.setZoomChargeBasis(retailConsignmentDTO.getZoomChargeBasis());
    retailChargesDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());

    return retailChargesDTO;
  }

  private ConsignmentBook getConsignmentBookForRetail(RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentBookDTO originalCnBookDto, ConsignmentDTO consignmentDTO, Long originalCnBookId,
      boolean toPay) {
    ConsignmentBook consignmentBookToReturn;

    // With no original book, the contract is looked up fresh. To-pay bookings go through the
    // shared consignment book service instead of the retail lookup.
    if (originalCnBookDto == null) {
      if (!toPay) {
        consignmentBookToReturn = fetchContractAndProcess(retailConsignmentDTO, consignmentDTO);
      } else {
        consignmentBookToReturn =
            consignmentBookService.fetchContractAndProcess(consignmentDTO, false, true);
      }
    } else {
      // For an existing book, CFT, rate per kg, FSC, FOV and waybill charge come from the stored
      // book, not the request.
      RetailConsignmentDTO retailConsignmentDTOAsExistingCnBook =
          updateRetailConsignmentDtoAsExisting(retailConsignmentDTO, originalCnBookDto);
      ConsignmentDTO consignmentDTOAsExistingCnBook =
          converterService.convertRetailConsignment(retailConsignmentDTOAsExistingCnBook, toPay);

      // When client and both ends are unchanged, the original contract and lane rate codes are
      // reused. Otherwise the active contract is fetched again.
      consignmentBookToReturn = (isClientAndLocationUnchanged(originalCnBookDto, retailConsignmentDTO)
          ? consignmentBookService.preProcessAndSave(consignmentDTOAsExistingCnBook,
              originalCnBookDto.getContractCode(), originalCnBookDto.getLaneRateCode(), true)
          : fetchContractAndProcess(retailConsignmentDTO, consignmentDTOAsExistingCnBook));
    }

    log.info("Processed and Fetched Cn Book {}" , retailConsignmentDTO.getCnote());

    // Documents are copied from the original book id onto the returned book, only when a book was
    // produced.
    if (consignmentBookToReturn != null) {
      consignmentDocumentService
          .copyDocumentsAndGetCount(originalCnBookId, consignmentBookToReturn.getId(), false);
    }

    return consignmentBookToReturn;
  }

  private ConsignmentBook getConsignmentBookWithPreFetchedLane(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO, boolean toPay) {
    ConsignmentBook consignmentBookToReturn;
    // Non-to-pay bookings need a lane and throw without one. To-pay bookings go through the
    // corporate path with the lane passed as given.
    if (!toPay) {
      consignmentBookToReturn = preProcessAndSaveRetailConsignmentBook(consignmentDTO,
          contractDetailsDTO, zoomLaneDTO);
    } else {
      consignmentBookToReturn =
          consignmentBookService.preProcessAndSaveCorporateConsignmentBook(consignmentDTO, contractDetailsDTO, zoomLaneDTO, false);
    }
    return consignmentBookToReturn;
  }

  private ConsignmentBook fetchContractAndProcess(RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentDTO consignmentDTO) {
    Response<ClientContractDTO> contractResponse;
    try {
      // ServiceType.valueOf throws IllegalArgumentException when the service type is not an enum
      // constant name.
      contractResponse = microServicesClientHelperService.getCurrentActiveContract(ServiceType
          .valueOf(consignmentDTO.getServiceType()).name(), consignmentDTO.getCmsClientCode(),
          consignmentDTO.getCnMovementType(), retailConsignmentDTO.getRetailType(),
          retailConsignmentDTO.getZoomMicroMarketCode(), retailConsignmentDTO.getZoomConsignorCode(),
          consignmentDTO.getBookingTimestamp());
    } catch(ContractingException exception) {
      // The failure is published before rethrowing, so the publish always happens even though the
      // caller only sees a ZoomBillingException. The ZoomBillingException keeps the original error
      // code and message.
      this.contractingErrorPublishService.publish(retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }

    if (contractResponse != null && contractResponse.getResponse() != null) {
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(contractResponse.getResponse());
      ZoomLaneDTO zoomLaneDTO = consignmentBookService.getLaneForRetailConsignment(consignmentDTO,
          contractDetailsDTO, CommonUtils.getIntegerValue(retailConsignmentDTO.getCft()), true);
      if (zoomLaneDTO != null) {
        return consignmentBookService.preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
      }
      throw new ZoomBillingException("No Lane found for the consignment.");
    }

    // A response without a body reports its own error message. Only a null response falls back to
    // this default.
    String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
    if (contractResponse != null) {
      errorMessage = contractResponse.getErrorMessage();
    }
    throw new ZoomBillingException(errorMessage);
  }

  private ConsignmentBook preProcessAndSaveRetailConsignmentBook(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO) {
    if (zoomLaneDTO != null) {
      return consignmentBookService.preProcessAndSave(consignmentDTO, contractDetailsDTO,
          zoomLaneDTO);
    }
    throw new ZoomBillingException("No Lane found for the consignment.");
  }

  private boolean isClientAndLocationUnchanged(ConsignmentBookDTO originalCnBookDto,
      RetailConsignmentDTO retailConsignmentDTO) {
    // The original book's codes must be non-null, or equals throws. A null code on the request
    // just counts as changed.
    return originalCnBookDto.getClientCode().equals(retailConsignmentDTO.getClientCode())
        && originalCnBookDto.getFromPcCode().equals(retailConsignmentDTO.getFromPcCode())
        && originalCnBookDto.getFromBranchCode().equals(retailConsignmentDTO.getFromBranchCode())
        && originalCnBookDto.getToPcCode().equals(retailConsignmentDTO.getToPcCode())
        && originalCnBookDto.getToBranchCode().equals(retailConsignmentDTO.getToBranchCode());
  }

  private RetailConsignmentDTO updateRetailConsignmentDtoAsExisting(
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentBookDTO consignmentBookDTO) {
    // The rates come from the stored book, so the original DTO must carry basic freight, fuel
    // surcharge, FOV and processing charge DTOs.
    RetailConsignmentDTO updatedRetailConsignmentDto =
        CommonUtils.copyProperties(retailConsignmentDTO, RetailConsignmentDTO.class);

    updatedRetailConsignmentDto.setCft(consignmentBookDTO.getBasicFreightDTO().getCft());
    updatedRetailConsignmentDto
        .setRatePerKg(consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate());
    updatedRetailConsignmentDto
        .setFuelSurchargePercent(consignmentBookDTO.getFuelSurchargeDTO().getFscPercentage());
    updatedRetailConsignmentDto.setFovPercent(consignmentBookDTO.getFovDTO().getChargePerUnit());
    updatedRetailConsignmentDto.setWayBillCharge(consignmentBookDTO.getProcessingChargesDTO().getTotal());

    return updatedRetailConsignmentDto;
  }

  @Override
  public void publishUpsertEvent(RetailUpsertEventDTO upsertEventDTO) {
    // Dispatches on the status the book had before this upsert, not its current one. A BILLED book
    // gets a note event only when checkAndInvalidate returns false.
    switch (upsertEventDTO.getOriginalStatus()) {
      case DATA_MISSING:
      case UNBILLED:
        log.info("Sending create invoice event for Consignment {}",
            upsertEventDTO.getRetailConsignmentDTO().getCnote());
        sendCreateDetailsToInvoicing(upsertEventDTO.getUpdatedConsignmentBook(),
            upsertEventDTO.getRetailConsignmentDTO(), upsertEventDTO.getRetailChargesDTO(),
            upsertEventDTO.getGstDetailsDTO(), upsertEventDTO.getRetailConsignmentDTO().getCreateProFormaInvoice());
        break;
      case BILLED:
        if (!checkAndInvalidate(upsertEventDTO.getOriginalCnBookDto(), upsertEventDTO.getUpdatedConsignmentBook(),
            upsertEventDTO.getRetailConsignmentDTO(), upsertEventDTO.getRetailChargesDTO(),
            upsertEventDTO.getGstDetailsDTO())) {
          log.info("Sending create note event for Consignment {}",
              upsertEventDTO.getRetailConsignmentDTO().getCnote());
          sendNoteDetailsToInvoicing(upsertEventDTO.getOriginalCnBookDto(),
              upsertEventDTO.getUpdatedConsignmentBook());
        }
        break;
      default:
        log.error("Retail CN Book (id = {}) found in {} status.", upsertEventDTO.getUpdatedConsignmentBook().getId(),
            upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus());
        throw new ZoomBillingException("Could not process update request.");
    }
  }

  private void upsert(RetailUpsertEventDTO upsertEventDTO) {
    // This must be captured before the original is filled in below. After that,
    // getOriginalCnBookDto() is never null, so it no longer tells a new booking from an update.
    boolean isCnUpdate = upsertEventDTO.getOriginalCnBookDto() != null;

    if (upsertEventDTO.getOriginalCnBookDto() == null) {
      upsertEventDTO.setOriginalCnBookDto(consignmentBookService.convert(upsertEventDTO.getUpdatedConsignmentBook(), null));
    }

    // Charges are recomputed first, because the GST step reads getTotalAmountWithoutTds from the
    // result.
    upsertEventDTO.setRetailChargesDTO(updateNegotiatedChange(upsertEventDTO.getRetailChargesDTO(),
        upsertEventDTO.getUpdatedConsignmentBook(), upsertEventDTO.getRetailConsignmentDTO(),
        upsertEventDTO.getConsignmentDTO(), upsertEventDTO.getContractDetailsDTO(),
        upsertEventDTO.getToPay(), upsertEventDTO.getDiscountInfoDTO(), isCnUpdate));

    setGstCharges(upsertEventDTO.getRetailChargesDTO(), upsertEventDTO.getRetailChargesDTO().getTotalAmountWithoutTds(),
        upsertEventDTO.getUpdatedConsignmentBook(),
        upsertEventDTO.getRetailConsignmentDTO().getRoundOffRequired(),
        upsertEventDTO.getGstDetailsDTO().getGstin(),
        upsertEventDTO.getRetailConsignmentDTO().getClientCode(),
        upsertEventDTO.getRetailConsignmentDTO().getClientGstIn(),
        upsertEventDTO.getRetailConsignmentDTO().getBookingTimestamp());

    if (upsertEventDTO.getOriginalCnBookDto() != null) {
      // valueOf throws if the stored status string names no CnBookStatus.
      upsertEventDTO.setOriginalStatus(CnBookStatus.valueOf(upsertEventDTO.getOriginalCnBookDto().getCnBookStatus()));
    } else {
      upsertEventDTO.setOriginalStatus(CnBookStatus.UNBILLED);
    }

    // The round-off VAS is added to the book total only after GST has been set on the charges.
    if (upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge() != null) {
      log.info("Current CN total amount: {}, adding round-up vas : {}",
          upsertEventDTO.getUpdatedConsignmentBook().getTotalCharges(),
          upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge());
      upsertEventDTO.getUpdatedConsignmentBook().setTotalCharges(upsertEventDTO
          .getUpdatedConsignmentBook().getTotalCharges().add(upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge()));
    }

    // Only DATA_MISSING and UNBILLED books move to BILLED. They are typed NORMAL_TO_PAY when toPay
    // is TRUE, and RETAIL when it is false or null. BILLED books keep their status. Any other
    // status throws before anything is saved.
    switch (upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus()) {
      case DATA_MISSING:
      case UNBILLED:
        upsertEventDTO.getUpdatedConsignmentBook().setCnoteType(BooleanUtils.isTrue(upsertEventDTO.getToPay())
            ? CnoteType.NORMAL_TO_PAY
            : CnoteType.RETAIL);
        upsertEventDTO.getUpdatedConsignmentBook().setCnBookStatus(CnBookStatus.BILLED);
        break;
      case BILLED:
        break;
      default:
        log.error("Retail CN Book (id = {}) found in {} status.", upsertEventDTO.getUpdatedConsignmentBook().getId(),
            upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus());
        throw new ZoomBillingException("Could not process update request.");
    }
    // The saved instance replaces the book in the event, so later readers of the event see the
    // persisted state.
    upsertEventDTO.setUpdatedConsignmentBook(consignmentBookService.save(upsertEventDTO.getUpdatedConsignmentBook()));
  }

  private RetailChargesDTO updateNegotiatedChange(RetailChargesDTO retailChargesDTO, ConsignmentBook updatedCnBook,
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, boolean toPay, DiscountInfoDTO discountInfoDTO, boolean isCnUpdate) {
    ConsignmentBookDTO cnBookDTO;

    // Charge recalculation applies only to non-to-pay bookings. To-pay bookings keep the totals
    // already on the book.
    if (!toPay) {
      BigDecimal deltaCharge = doUpdateCharges(updatedCnBook, retailConsignmentDTO, contractDetailsDTO);
      // Read after doUpdateCharges, so it is fetched after those updates rather than before.
      BasicFreightDTO basicFreightDTO = basicFreightService.getDtoByCnBookId(updatedCnBook.getId());
      deltaCharge = deltaCharge.add(updateDependentCharges(updatedCnBook, consignmentDTO, contractDetailsDTO, basicFreightDTO,
          retailConsignmentDTO));

      BigDecimal totalCharge = updatedCnBook.getTotalCharges().add(deltaCharge);
      updatedCnBook.setTotalCharges(totalCharge);

      cnBookDTO = consignmentBookService.convert(updatedCnBook, null);
      updateFuelSurcharge(basicFreightDTO, cnBookDTO, retailConsignmentDTO);
    } else {
      cnBookDTO = consignmentBookService.convert(updatedCnBook, null);
    }

    // A null adjustment is treated as zero.
    cnBookDTO.setAdjustmentCharges(Optional.ofNullable(retailChargesDTO.getAdjustmentCharges()).orElse(BigDecimal.ZERO));
    // The fuel surcharge change is made on the DTO, so the entity total is copied back from it
    // here.
    updatedCnBook.setTotalCharges(cnBookDTO.getTotalCharges());
    retailChargesDTO = converterService.convertToRetailCharges(retailChargesDTO, cnBookDTO, discountInfoDTO);
    // The request's CFT wins when present; otherwise the converted value stays.
    retailChargesDTO.setCft(retailConsignmentDTO.getCft() != null ? retailConsignmentDTO.getCft() : retailChargesDTO.getCft());
    applyAndCalculateDiscount(updatedCnBook, retailChargesDTO, discountInfoDTO, cnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(), isCnUpdate);
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);

    return retailChargesDTO;
  }

  /**
   * Recomputes fuel surcharge at the request's percent. The old surcharge is taken out of the
   * total before the charge map is built, and the new one is added back after saving. For example,
   * a total of 1150 with a surcharge of 150 drops to 1000; a new surcharge of 120 gives 1120.
   */
  private void updateFuelSurcharge(BasicFreightDTO basicFreightDTO, ConsignmentBookDTO cnBookDTO,
      RetailConsignmentDTO retailConsignmentDTO) {
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().subtract(cnBookDTO.getFuelSurchargeDTO().getTotal()));
    Map<String, BigDecimal> chargeMap = consignmentBookService.createChargeMapForFsc(cnBookDTO);
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(cnBookDTO.getId());
    fuelSurcharge.setFscPercentage(retailConsignmentDTO.getFuelSurchargePercent());
    fuelSurcharge.calculateLite(chargeMap, basicFreightDTO);
    fuelSurchargeService.save(fuelSurcharge);
    cnBookDTO.setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(fuelSurcharge.getTotal()));
  }

  private BigDecimal doUpdateCharges(ConsignmentBook consignmentBook,
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO) {
    BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
    FOV fov = fovService.getByCnBookId(consignmentBook.getId());
    ProcessingCharges processingCharges =
        processingChargesService.getByCnBookId(consignmentBook.getId());
    log.info("CONSIGNMENT BOOK: {}", consignmentBook);
    log.info("Retail Consignment: {}", retailConsignmentDTO.toString());
    // Java evaluates left to right, so updateFreightCharge runs before basicFreight.getTotal() is
    // read for FOV. Any change it makes to basicFreight is therefore the base FOV uses. Reordering
    // these calls changes the FOV result.
    return updateFreightCharge(basicFreight, retailConsignmentDTO, contractDetailsDTO)
        .add(updateFov(fov, retailConsignmentDTO, getNonNullValue(basicFreight.getTotal())))
        .add(updateProcessingCharges(processingCharges, retailConsignmentDTO));
  }

}
