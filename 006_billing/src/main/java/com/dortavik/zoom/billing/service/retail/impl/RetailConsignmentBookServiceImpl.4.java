package com.dortavik.zoom.billing.service.retail.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.response.Response;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.zoom.billing.dao.mongo.ReplayLogKeyMetadataDao;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.event.producer.IPublisher;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  private static final Logger log =
      LoggerFactory.getLogger(RetailConsignmentBookServiceImpl.class);

  @Autowired private ConsignmentBookService consignmentBookService;
  @Autowired private ChangeLogService changeLogService;
  @Autowired @Qualifier("InvoiceUpdatesPublisher") private IPublisher publisher;
  @Autowired private ReplayLogKeyMetadataDao replayLogKeyMetadataDao;
  @Autowired private DynamicPropertyService dynamicPropertyService;
  @Autowired private MicroServicesClientHelperService microServicesClientHelperService;
  @Autowired private ContractingErrorPublishService contractingErrorPublishService;

  @Value("${zoom.billing.topic}")
  private String zoomBillingTopic;


  /**
   * Reuses the contract already recorded on an existing book, so a rebill stays on the same
   * contract. Without a book, the currently active contract for the booking timestamp is looked
   * up.
   */
  private ClientContractDTO fetchValidContract(
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentBook existingCnBook) {
    Response<ClientContractDTO> contractResponse;
    try {
      if (existingCnBook != null) {
        contractResponse =
            microServicesClientHelperService.getContractByCode(existingCnBook.getContractCode());
      } else {
        contractResponse =
            microServicesClientHelperService.getCurrentActiveContract(
                retailConsignmentDTO.getServiceType(),
                retailConsignmentDTO.getClientCode(),
                null,
                retailConsignmentDTO.getRetailType(),
                retailConsignmentDTO.getZoomMicroMarketCode(),
                retailConsignmentDTO.getZoomConsignorCode(),
               retailConsignmentDTO.getBookingTimestamp());
      }
    } catch (ContractingException exception) {
      this.contractingErrorPublishService.publish(
          retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    if (contractResponse != null && contractResponse.getResponse() != null) {
      return contractResponse.getResponse();
    } else {
      String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
  }

  /**
   * Returns the id of a billed book for this cnote, or null when there is no book or it is not
   * BILLED. The replay metadata is invalidated first, on every call, even when null is returned.
   */
  private Long invalidateIfRequired(RetailConsignmentDTO retailConsignmentDTO) {
    replayLogKeyMetadataDao.invalidateReplay(retailConsignmentDTO.getCnote(), this.zoomBillingTopic);
    ConsignmentBook consignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    if (consignmentBook == null || !CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())) {
      return null;
    }
    // NORMAL books are always reversed. Other types are made DORMANT only when the client code has
    // changed. A same-client non-NORMAL book is left as it is, but its id is still returned.
    if (CnoteType.NORMAL.equals(consignmentBook.getCnoteType())) {
      invalidateNormalConsignment(consignmentBook);
    } else if (!consignmentBook.getClientCode().equals(retailConsignmentDTO.getClientCode())) {
      consignmentBook.setCnBookStatus(CnBookStatus.DORMANT);
      consignmentBookService.save(consignmentBook);
      sendInvalidateEvent(
          consignmentBook.getId(),
          consignmentBook.getServiceType(),
          !retailConsignmentDTO.getCreateProFormaInvoice());
    }
    log.info(
        "Invalidated CnBook {} for Consignment {}",
        consignmentBook.getId(),
        retailConsignmentDTO.getCnote());
    return consignmentBook.getId();
  }

  /**
   * The book is saved as DORMANT before the change log is built and the event is published. A
   * publish failure therefore surfaces after the status was already written.
   */
  private void invalidateNormalConsignment(ConsignmentBook consignmentBook) {
    log.info(
        "Need to invalidate consignment {} id {}", consignmentBook.getCnote(), consignmentBook.getId());
    consignmentBook.setCnBookStatus(CnBookStatus.DORMANT);
    consignmentBookService.save(consignmentBook);
    // Comparing the saved book against an empty DTO reports every billing component as changed, so
    // the log reverses the full billed amount.
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChanges =
        consignmentBookService.getBillingComponentChanges(
            consignmentBookService.convert(consignmentBook, null), new ConsignmentBookDTO());
    ChangeLogDTO logs =
        changeLogService.createLogsFromBillingComponents(
            consignmentBook.getId(),
            Collections.singletonList(
                ChangeLogDTO.PropertyChangeLog.builder()
                    .fieldCategory(FieldCategory.CNOTE_TYPE)
                    .oldValue(CnoteType.NORMAL.toString())
                    .newValue(CnoteType.NORMAL_TO_PAY.toString())
                    .build()),
            billingComponentChanges,
            true);
    log.info("Created Invalidate Change Logs for cn book {}: {}", consignmentBook.getId(), logs);

    // ZOOM_CORPORATE books only get the change log. No note event is sent to invoicing for them.
    if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())) {
      log.info("Did not push change logs for cn - {}", consignmentBook.getId());
      return;
    }

    try {
      publisher.publish(
          CreateNotePayload.builder()
              .balance(logs.getTotalChange())
              .componentId(String.valueOf(logs.getConsignmentBookId()))
              .changeLogIds(Lists.newArrayList(logs.getId()))
              .serviceType(consignmentBook.getServiceType().name())
              .build());
    } catch (Exception e) {
      log.error(
          "Unable to publish client change event to invoicing for cnBookId {}, error: {}",
          logs.getConsignmentBookId(),
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Exception while publishing event to Invoicing");
    }
  }

  /**
   * Each consignment is billed in turn. The first exception aborts the whole batch and returns no
   * partial result.
   */
  @Override
  public RetailChargesBulkDTO billBFRetailConsignmentBulk(
      List<RetailConsignmentDTO> retailConsignmentDTOs) {
    return aggregateRetailCharges(
        retailConsignmentDTOs.stream()
            .map(this::billBFRetailConsignment)
            .collect(Collectors.toList()));
  }

  /**
   * An empty list gives all sums as zero. Every summed field must be non-null in each DTO, because
   * BigDecimal.add throws on null.
   */
  private RetailChargesBulkDTO aggregateRetailCharges(List<RetailChargesDTO> retailChargesDTOS) {
    return RetailChargesBulkDTO.builder()
        .retailChargesDTOList(retailChargesDTOS)
        .tdsRoundOffAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTdsRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalAmountWithoutTdsSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalAmountWithoutTds)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalRoundOffAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .build();
  }

  @Override
  public RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO) {
    if (retailConsignmentDTO.getRatePerKg() == null) {
      throw new ZoomBillingException("Rate per kg cannot be null.");
    }
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();
    BigDecimal chargedWeight = null;
    // Charged weight by basis. ACT uses actual weight. CFT uses cft x volume but never less than
    // actual weight, e.g. cft 6, volume 10 gives 60, and actual 75 raises it to 75. BAG uses cft x
    // boxes, e.g. 8 x 5 = 40.
    switch (retailConsignmentDTO.getZoomChargeBasis()) {
      case ACT:
          if (retailConsignmentDTO.getActualWeight() == null) {
            throw new ZoomBillingException("Actual weight cannot be null for ACT charge basis shipment.");
          }
          chargedWeight = retailConsignmentDTO.getActualWeight();
          break;
      case CFT:
          if (retailConsignmentDTO.getVolume() == null) {
            throw new ZoomBillingException("Volume cannot be null for CFT charge basis shipment.");
          }
          if (retailConsignmentDTO.getCft() == null) {
            throw new ZoomBillingException("Cft cannot be null CFT charge basis shipment.");
          }
          chargedWeight = retailConsignmentDTO.getCft().multiply(retailConsignmentDTO.getVolume());
          // Actual weight is optional here. When it is absent, the volumetric weight is used as
          // is.
          if (retailConsignmentDTO.getActualWeight() != null &&
            chargedWeight.compareTo(retailConsignmentDTO.getActualWeight()) < 0) {
            chargedWeight = retailConsignmentDTO.getActualWeight();
          }
          break;
      case BAG:
          if (retailConsignmentDTO.getBoxes() == null) {
            throw new ZoomBillingException("Boxes cannot be null for BAG charge basis shipment.");
          }
          chargedWeight = retailConsignmentDTO.getCft().multiply(BigDecimal.valueOf(retailConsignmentDTO.getBoxes().intValue()));
          break;
      default:
          throw new ZoomBillingException("Invalid charge basis " + retailConsignmentDTO.getZoomChargeBasis());
    }
    retailChargesDTO.setZoomChargeBasis(retailConsignmentDTO.getZoomChargeBasis());
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    log.info("Charged weight for cnote {} is {}", retailConsignmentDTO.getCnote(), chargedWeight);
    retailChargesDTO.setChargedWeight(chargedWeight);
    BigDecimal basicFreight = chargedWeight.multiply(retailConsignmentDTO.getRatePerKg());
    BigDecimal totalCharges = basicFreight;
    log.info("Basic freight for cnote {} is {}", retailConsignmentDTO.getCnote(), basicFreight);
    retailChargesDTO.setBasicFreight(basicFreight);
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());

    if (retailConsignmentDTO.getFuelSurchargePercent() != null) {
      // divide(…, UP) keeps the scale of the product and rounds up. For example, freight 1033.5 at
      // 7% gives 7234.5 / 100, which becomes 72.4. The stored value is rescaled to 4 places, but
      // the total adds the unscaled value.
      BigDecimal fuelSurcharge =
          basicFreight
              .multiply(retailConsignmentDTO.getFuelSurchargePercent())
              .divide(BigDecimal.valueOf(100), RoundingMode.UP);
      retailChargesDTO.setFuelSurcharge(fuelSurcharge.setScale(4, RoundingMode.HALF_UP));
      retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
      log.info(
          "Fuel Surcharge for cnote {} is {}", retailConsignmentDTO.getCnote(), fuelSurcharge);
      totalCharges = totalCharges.add(fuelSurcharge);
    }

    if (retailConsignmentDTO.getFovPercent() != null) {
      // Customer invoice value must be present whenever an FOV percent is given. It is rounded up
      // the same way as the fuel surcharge.
      BigDecimal fov =
          retailConsignmentDTO
              .getCustomerInvoiceValue()
              .multiply(retailConsignmentDTO.getFovPercent())
              .divide(BigDecimal.valueOf(100), RoundingMode.UP);
      retailChargesDTO.setFov(fov);
      retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
      log.info("Fov for cnote {} is {}", retailConsignmentDTO.getCnote(), fov);
      totalCharges = totalCharges.add(fov);
    }

    // Flat charges below are added only when present. A null charge is left unset on the result
    // and is not counted in the total.
    BigDecimal wayBillCharge = retailConsignmentDTO.getWayBillCharge();
    if (wayBillCharge != null) {
      retailChargesDTO.setWayBillCharge(wayBillCharge);
      log.info("WayBillCharge for cnote {} is {}", retailConsignmentDTO.getCnote(), wayBillCharge);
      totalCharges = totalCharges.add(wayBillCharge);
    }

    BigDecimal handlingCharges = retailConsignmentDTO.getHandlingCharges();
    if (handlingCharges != null) {
      retailChargesDTO.setHandlingCharges(handlingCharges);
      log.info("handling charge for cnote {} is {}", retailConsignmentDTO.getCnote(), handlingCharges);
      totalCharges = totalCharges.add(handlingCharges);
    }

    BigDecimal odaCharge = retailConsignmentDTO.getOdaCharge();
    if (odaCharge != null) {
      retailChargesDTO.setOdaCharge(odaCharge);
      log.info("oda charge for cnote {} is {}", retailConsignmentDTO.getCnote(), odaCharge);
      totalCharges = totalCharges.add(odaCharge);
    }

    BigDecimal opaCharge = retailConsignmentDTO.getOpaCharge();
    if (opaCharge != null) {
      retailChargesDTO.setOpaCharge(opaCharge);
      log.info("opa charge for cnote {} is {}", retailConsignmentDTO.getCnote(), opaCharge);
      totalCharges = totalCharges.add(opaCharge);
    }

    BigDecimal otherCharges = retailConsignmentDTO.getOtherCharges();
    if (otherCharges != null) {
      retailChargesDTO.setOtherCharges(otherCharges);
      log.info("Other charges for cnote {} is {}", retailConsignmentDTO.getCnote(), otherCharges);
      totalCharges = totalCharges.add(otherCharges);
    }

    retailChargesDTO.setTotalAmount(totalCharges);
    retailChargesDTO.setTotalAmountWithoutDiscount(null);
    retailChargesDTO.setTotalAmountWithDiscount(null);
    // The round-off is taken after excludeTdsIfNeeded, so it reflects the total that step leaves.
    // It is rounded up to a whole amount, e.g. 1234.01 becomes 1235.
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
    retailChargesDTO.setTotalRoundOffAmount(retailChargesDTO.getTotalAmount()
        .setScale(0, RoundingMode.UP));
    return retailChargesDTO;
  }

  @Override
  @Transactional
  public Long convertToNormalIfExists(ConsignmentDTO consignmentDTO) {
    ConsignmentBook existingCNBook =
        consignmentBookService.getByCnote(consignmentDTO.getCnote(), false);
    if (existingCNBook != null && !CnoteType.NORMAL.equals(existingCNBook.getCnoteType())) {
      existingCNBook.setCnBookStatus(CnBookStatus.DORMANT);
      consignmentBookService.save(existingCNBook);
      sendInvalidateEvent(existingCNBook.getId(), existingCNBook.getServiceType(), true);
      return existingCNBook.getId();
    }
    return null;
  }

  /**
   * Holds the distributed CONSIGNMENT_BOOK lock on the given keys for 20 seconds inside a
   * transaction. An interrupt only logs and returns early, which ends the hold.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void lock(List<String> keys) {
    try {
      log.info(" locked for {}", keys);
      Thread.sleep(20000);
      log.info(" releasing lock for {}", keys);
    } catch (InterruptedException e) {
      log.error("error : {}", e.getMessage());
    }
  }

  /**
   * The lane code saved on the book is passed on only when client and location are unchanged.
   * Otherwise the limits are looked up without it.
   */
  private void validateMicromarketLimits(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO) {
    final RetailRateRequestDTO retailRequest =
        RetailRateRequestDTO.builder()
            .cft(retailConsignmentDTO.getCft())
            .clientCode(retailConsignmentDTO.getClientCode())
            .fromBranchCode(retailConsignmentDTO.getFromBranchCode())
            .fromPcCode(retailConsignmentDTO.getFromPcCode())
            .toBranchCode(retailConsignmentDTO.getToBranchCode())
            .toPcCode(retailConsignmentDTO.getToPcCode())
            .zoomMicroMarketCode(retailConsignmentDTO.getZoomMicroMarketCode())
            .consignmentLiability(retailConsignmentDTO.getConsignmentLiability())
            .retailType(retailConsignmentDTO.getRetailType())
            .build();
    ConsignmentBook consignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    String associatedLaneCode = null;
    if (consignmentBook != null) {
      ConsignmentBookDTO savedConsignmentBookDTO =
          consignmentBookService.convert(consignmentBook, null);
      if (isClientAndLocationUnchanged(savedConsignmentBookDTO, retailConsignmentDTO)) {
        associatedLaneCode = consignmentBook.getLaneRateCode();
      }
    }
    // A missing property selects the original limit lookup. V2 is used only when the value parses
    // as true through BooleanUtils, for example "true", "yes" or "on".
    DynamicProperty property =
        dynamicPropertyService.getProperty(
            DynamicPropertyType.MICROMARKET_RATE_LIMITS_V2_ENABLED,
            null,
            ServiceType.ZOOM_RETAIL.name());
    RetailRateLimitsDTO limits;
    if(property != null && BooleanUtils.isTrue(BooleanUtils.toBoolean(property.getValue()))) {
      limits = getLimitsV2(retailRequest,retailConsignmentDTO,contractDetailsDTO,associatedLaneCode,retailConsignmentDTO.getBookingTimestamp(), zoomLaneDTO);
    } else {
      limits = getLimits(retailRequest, contractDetailsDTO, associatedLaneCode, retailConsignmentDTO.getBookingTimestamp(), zoomLaneDTO);
    }

    doValidateMicromarketLimits(retailConsignmentDTO, limits);
  }

  /**
   * Checks run in order: FOV, fuel surcharge, way bill, then rate per kg. The first failure is
   * thrown. A null on either the request side or the limit side counts as a failure. A value equal
   * to the minimum passes.
   */
  private void doValidateMicromarketLimits(
      RetailConsignmentDTO retailConsignmentDTO, RetailRateLimitsDTO limits) {
    if (retailConsignmentDTO.getFovPercent() != null
        && limits.getMinimumFovPercent() != null
        && retailConsignmentDTO.getFovPercent().compareTo(limits.getMinimumFovPercent()) >= 0) {
      if (retailConsignmentDTO.getFuelSurchargePercent() != null
          && limits.getMinimumFuelSurchargePercent() != null
          && retailConsignmentDTO
                  .getFuelSurchargePercent()
                  .compareTo(limits.getMinimumFuelSurchargePercent())
              >= 0) {
        if (retailConsignmentDTO.getWayBillCharge() != null
            && limits.getMinimumWayBillCharge() != null
            && retailConsignmentDTO.getWayBillCharge().compareTo(limits.getMinimumWayBillCharge())
                >= 0) {
          if (retailConsignmentDTO.getRatePerKg() != null
              && limits.getMinimumRatePerKg() != null
              && retailConsignmentDTO.getRatePerKg().compareTo(limits.getMinimumRatePerKg()) >= 0) {
            return;
          } else {
            throw new ZoomBillingException("Rate does not adhere to floor limits.");
          }
        } else {
          throw new ZoomBillingException("Way Bill charges does not adhere to floor limits.");
        }
      } else {
        throw new ZoomBillingException("Surcharge rates does not adhere to floor limits.");
      }
    } else {
      throw new ZoomBillingException("Fov rates does not adhere to floor limits.");
    }
  }
}
