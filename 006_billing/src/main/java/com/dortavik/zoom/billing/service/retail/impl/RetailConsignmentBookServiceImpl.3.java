package com.dortavik.zoom.billing.service.retail.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.enums.BusinessContext;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ConsignmentBoxDetailsService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.GSTService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(RetailConsignmentBookServiceImpl.class);

  @Autowired ConsignmentBookSimulationService consignmentBookSimulationService;
  @Autowired private ConverterService converterService;
  @Autowired private ConsignmentBookService consignmentBookService;
  @Autowired private GSTService gstService;
  @Autowired private PincodeService pincodeService;
  @Autowired private DiscountService discountService;
  @Autowired private ConsignmentBoxDetailsService consignmentBoxDetailsService;

  /**
   * Prices a box consignment slab by slab and, unless it is an estimate, saves it as BILLED along
   * with its per-slab box rows. An existing consignment with the same cnote is updated, but only
   * if it was booked on BOX charge-weight basis. The returned event carries the status read before
   * saving, so the invoicing step can tell whether the consignment was UNBILLED before this call.
   */
  private RetailUpsertEventDTO billBoxConsignment(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay,
      DiscountInfoDTO discountInfoDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean isBulk) {
    ConsignmentDTO parentConsignmentDTO =
        converterService.convertRetailConsignment(retailConsignmentDTO, false);
    ZoomLaneDTO lane;
    List<BoxDetailsDTO> boxDetailsDTOList = retailConsignmentDTO.getBoxDetailsDTOList();
    // A consignment with no box rows cannot be priced, so it is rejected before any lookup.
    if (CollectionUtils.isEmpty(boxDetailsDTOList)) {
      throw new ZoomBillingException("Box details not present.");
    }
    BigDecimal totalBasicFreight = BigDecimal.ZERO,
        totalLaneRate = BigDecimal.ZERO,
        totalBoxes = BigDecimal.ZERO,
        totalChargedWeight = BigDecimal.ZERO;
    List<BoxChargesDTO> boxChargesDTOList = Lists.newArrayList();
    Map<Integer, ZoomLaneDTO> laneDTOMap = Maps.newHashMap();
    for (BoxDetailsDTO boxDetailsDTO : boxDetailsDTOList) {
      BigDecimal currentChargeWeight =
          CommonUtils.calculateChargeWeightPerBoxForBoxType(contractDetailsDTO, boxDetailsDTO);
      SlabDTO chargedWeightSlab =
          CommonUtils.findSlab(contractDetailsDTO.getChargedWeightSlabs(), currentChargeWeight);
      // Every box must fall into one of the contract's charged-weight slabs. The slab sequence is
      // the key used to pick the lane rate.
      if (chargedWeightSlab == null) {
        log.warn(
            "No slab found for box {}, micromarket {}",
            boxDetailsDTO,
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("No slab found.");
      }
      if (!isBulk) {
        ConsignmentDTO consignmentDTO =
            converterService.convertBoxConsignment(retailConsignmentDTO, boxDetailsDTO);
        // Lanes are cached by slab sequence, so box rows in the same slab share a single lookup
        // and a single rate.
        if (laneDTOMap.containsKey(chargedWeightSlab.getSequence())) {
          lane = laneDTOMap.get(chargedWeightSlab.getSequence());
        } else {
          lane =
              consignmentBookService.getLaneForRetailConsignment(
                  consignmentDTO,
                  contractDetailsDTO,
                  chargedWeightSlab.getSequence(),
                  !retailConsignmentDTO.getEstimate());
          throwExceptionIfLaneIsNullForBoxDetails(lane, boxDetailsDTO);
          laneDTOMap.put(chargedWeightSlab.getSequence(), lane);
        }
      } else {
        // In bulk, lanes are not fetched. The caller's list must already hold one lane whose cft,
        // as an int, equals the slab sequence. Otherwise the whole consignment fails.
        lane =
            zoomLaneDTOs
                .stream()
                .filter(zoomLaneDTO -> zoomLaneDTO.getCft().intValue() == chargedWeightSlab.getSequence())
                .findFirst()
                .orElseThrow(
                    () ->
                        new ZoomBillingException(
                            String.format(
                                "Could not fetch lane rate for box type %s.", boxDetailsDTO)));
      }
      log.info(
          "For box details {}, cft {}, slab is {}",
          boxDetailsDTO,
          contractDetailsDTO.getCft(),
          chargedWeightSlab);
      // Freight for this row is the lane rate times the number of boxes. For example, a rate of
      // 100 and 3 boxes gives 300.
      BigDecimal currentCharges =
          lane.getRate().multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue()));
      totalBasicFreight = totalBasicFreight.add(currentCharges);
      // This adds the same amount as totalBasicFreight. It is kept as its own sum only to derive
      // the average lane rate.
      totalLaneRate =
          totalLaneRate.add(
              lane.getRate().multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())));
      totalBoxes = totalBoxes.add(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue()));
      totalChargedWeight =
          totalChargedWeight.add(
              currentChargeWeight.multiply(
                  BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())));
      boxChargesDTOList.add(
          BoxChargesDTO.builder()
              .basicFreight(currentCharges)
              .boxes(boxDetailsDTO.getNumberOfBoxes())
              .cft(chargedWeightSlab.getSequence())
              .laneRate(lane.getRate())
              .laneRateCode(lane.getCode())
              .build());
    }
    // This is a box-weighted average rounded HALF_UP to 2 places. For example, 3 boxes at 100 plus
    // 2 boxes at 150 gives 600 / 5 = 120.00. If every row has zero boxes, this divide throws
    // ArithmeticException.
    BigDecimal averageLaneRate = totalLaneRate.divide(totalBoxes, 2, RoundingMode.HALF_UP);
    RetailBoxFreightDTO retailBoxFreightDTO =
        RetailBoxFreightDTO.builder()
            .totalBasicFreight(totalBasicFreight)
            .totalBoxes(totalBoxes.intValue())
            .averageLaneRate(averageLaneRate)
            .totalChargedWeight(totalChargedWeight)
            .build();
    ConsignmentBookDTO calculatedCnBookDTO =
        consignmentBookSimulationService.simulateCalculationsForBox(
            parentConsignmentDTO, contractDetailsDTO, retailBoxFreightDTO, retailConsignmentDTO);
    // Premium and adjustment charges are added to total charges after simulation and before the
    // retail charges are derived from it, so both flow into the discount and GST base.
    if (retailConsignmentDTO.getPremiumCharges() != null) {
      retailChargesDTO.setPremiumCharges(retailConsignmentDTO.getPremiumCharges());
      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getPremiumCharges()));
    }
    if (retailConsignmentDTO.getAdjustmentCharges() != null) {
      retailChargesDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());
      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getAdjustmentCharges()));
    }
    retailChargesDTO =
        converterService.convertToRetailCharges(
            retailChargesDTO, calculatedCnBookDTO, discountInfoDTO);
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    ConsignmentBookDTO originalCnBookDto = consignmentBookService.convert(savedConsignmentBook, null);
    // The status is captured before save overwrites it. Null means no consignment exists yet for
    // this cnote.
    CnBookStatus originalStatus =
        Optional.ofNullable(savedConsignmentBook).map(ConsignmentBook::getCnBookStatus).orElse(null);
    // This check runs only after pricing, so a cnote booked on another charge-weight basis is
    // still priced before being rejected.
    if (originalCnBookDto != null
        && !ChargeWeightBasis.BOX.equals(
            originalCnBookDto.getBasicFreightDTO().getChargeWeightBasis())) {
      throw new ZoomBillingException("Existing consignment with the same Cnote is not a Box Consignment");
    }
    // The estimate path persists nothing. It returns the existing book, if any, as the updated
    // book, with the save flag set to false.
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      calculateDiscountForEstimation(
          calculatedCnBookDTO,
          retailChargesDTO,
          discountInfoDTO,
          retailConsignmentDTO.getZoomConsignorCode());
      // TDS is excluded before GST because GST is computed on the amount without TDS.
      excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
      setGstCharges(
          retailChargesDTO,
          retailChargesDTO.getTotalAmountWithoutTds(),
          null,
          retailConsignmentDTO.getRoundOffRequired(),
          gstDetailsDTO.getGstin(),
          retailConsignmentDTO.getClientCode(),
          retailConsignmentDTO.getClientGstIn(),
          retailConsignmentDTO.getBookingTimestamp());
      return new RetailUpsertEventDTO(
          originalCnBookDto,
          savedConsignmentBook,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          originalStatus);
    }
    calculatedCnBookDTO.setGstin(retailConsignmentDTO.getClientGstIn());
    // Reaching this point means a real booking, which is always stored as BILLED.
    calculatedCnBookDTO.setCnBookStatus(CnBookStatus.BILLED.name());
    ConsignmentBook updatedConsignmentBook =
        consignmentBookService.save(
            parentConsignmentDTO,
            contractDetailsDTO,
            calculatedCnBookDTO,
            savedConsignmentBook,
            retailBoxFreightDTO,
            null);
    // The discount is applied only after save, because it works on the persisted book. The last
    // argument tells it whether this was an update.
    applyAndCalculateDiscount(
        updatedConsignmentBook,
        retailChargesDTO,
        discountInfoDTO,
        calculatedCnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(),
        originalCnBookDto != null);
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
    setGstCharges(
        retailChargesDTO,
        retailChargesDTO.getTotalAmountWithoutTds(),
        updatedConsignmentBook,
        retailConsignmentDTO.getRoundOffRequired(),
        gstDetailsDTO.getGstin(),
        retailConsignmentDTO.getClientCode(),
        retailConsignmentDTO.getClientGstIn(),
        retailConsignmentDTO.getBookingTimestamp());
    // Premium charges are keyed by the saved book's id, so this must follow save.
    setPremiumCharges(retailChargesDTO, updatedConsignmentBook.getId());
    // A new consignment gets its box rows inserted. An existing one has its rows replaced under
    // the existing book's id.
    if (originalCnBookDto == null) {
      List<ConsignmentBoxDetails> consignmentBoxDetailsList =
          createBoxDetails(boxChargesDTOList, updatedConsignmentBook);
      consignmentBoxDetailsService.save(consignmentBoxDetailsList);
    } else {
      List<ConsignmentBoxDetails> consignmentBoxDetailsList =
          createBoxDetails(boxChargesDTOList, savedConsignmentBook);
      consignmentBoxDetailsService.update(consignmentBoxDetailsList, savedConsignmentBook.getId());
    }
    return new RetailUpsertEventDTO(
        originalCnBookDto,
        updatedConsignmentBook,
        retailConsignmentDTO,
        retailChargesDTO,
        gstDetailsDTO,
        null,
        contractDetailsDTO,
        toPay,
        discountInfoDTO,
        true,
        originalStatus);
  }

  private void throwExceptionIfLaneIsNullForBoxDetails(
      ZoomLaneDTO lane, BoxDetailsDTO boxDetailsDTO) {
    if (lane == null) {
      log.warn("Could not fetch lane for box type {}", boxDetailsDTO);
      throw new ZoomBillingException("Could not fetch lane rate for box.");
    }
  }

  @Override
  /**
   * Make call to invoicing service here for box rates
   *
   * @param upsertEventDTO
   */
  public void publishInvoicingEventsForBoxAndBike(RetailUpsertEventDTO upsertEventDTO) {
    // A create-invoice event is sent when there was no earlier book, or when the earlier book was
    // still UNBILLED. Otherwise a note event is sent, but only when checkAndInvalidate returns
    // false.
    if (upsertEventDTO.getOriginalCnBookDto() == null
        || CnBookStatus.UNBILLED.equals(upsertEventDTO.getOriginalStatus())) {
      log.info(
          "Sending create invoice event for Box/Bike Consignment {}",
          upsertEventDTO.getRetailConsignmentDTO().getCnote());
      sendCreateDetailsToInvoicing(
          upsertEventDTO.getUpdatedConsignmentBook(),
          upsertEventDTO.getRetailConsignmentDTO(),
          upsertEventDTO.getRetailChargesDTO(),
          upsertEventDTO.getGstDetailsDTO(),
          upsertEventDTO.getRetailConsignmentDTO().getCreateProFormaInvoice());
    } else if (!checkAndInvalidate(
        upsertEventDTO.getOriginalCnBookDto(),
        upsertEventDTO.getUpdatedConsignmentBook(),
        upsertEventDTO.getRetailConsignmentDTO(),
        upsertEventDTO.getRetailChargesDTO(),
        upsertEventDTO.getGstDetailsDTO())) {
      log.info(
          "Sending create note event for Box/Bike Consignment {}",
          upsertEventDTO.getRetailConsignmentDTO().getCnote());
      sendNoteDetailsToInvoicing(
          upsertEventDTO.getOriginalCnBookDto(), upsertEventDTO.getUpdatedConsignmentBook());
    }
  }

  private RetailUpsertEventDTO billRetailConsignmentHelper(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    // The ERETL client code is switched to the corporate business context and service type before
    // validation and contract lookup, so both of those run under the corporate context.
    if ("ERETL".equals(retailConsignmentDTO.getClientCode())) {
      UserContext.current().setBusinessContext(BusinessContext.ZOOM_CORPORATE);
      retailConsignmentDTO.setServiceType(ServiceType.ZOOM_CORPORATE.name());
    }
    // The second flag is true for everything except to-pay consignments.
    validatePayload(retailConsignmentDTO, !toPay);
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    ClientContractDTO clientContractDTO =
        fetchValidContract(retailConsignmentDTO, savedConsignmentBook);
    log.info("Fetched contract {} for cnote {}", clientContractDTO.getCode(), retailConsignmentDTO.getCnote());
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
    // Micromarket limits are checked only for consignments that are not to-pay.
    if (!toPay) {
      validateMicromarketLimits(retailConsignmentDTO, contractDetailsDTO, null);
      log.info("Validated Micromarket Limits {}", retailConsignmentDTO.getCnote());
    }
    // Without a bill-to address the client state is the origin state, or the destination state for to-pay
    String dortavikState, clientState;
    dortavikState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode());
    if (retailConsignmentDTO.getRetailBillToAddressDTO() == null) {
      clientState = dortavikState;
      if (PaymentMode.TO_PAY.name().equals(retailConsignmentDTO.getPaymentMode())) {
        clientState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode());
      }
    } else {
      clientState =
          pincodeService.fetchStateIsoCode(
              retailConsignmentDTO.getRetailBillToAddressDTO().getRetailBillToPincode());
    }
    GstDetailsDTO gstDetailsDTO =
        gstService.getGstDetails(
            dortavikState,
            clientState,
            retailConsignmentDTO.getClientGstIn(),
            retailConsignmentDTO.getClientPan());
    RetailChargesDTO retailChargesDTO =
        buildRetailChargesDto(gstDetailsDTO, retailConsignmentDTO, contractDetailsDTO, toPay);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());
    // Estimates return before any invalidation or save. The original and updated book slots stay
    // null.
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      log.info("Estimating Retail Charges {}", retailConsignmentDTO.getCnote());
      retailChargesDTO =
          estimateRetailCharges(
              contractDetailsDTO,
              retailConsignmentDTO,
              retailChargesDTO,
              toPay,
              discountInfoDTO,
              savedConsignmentBook,
              gstDetailsDTO);
      return new RetailUpsertEventDTO(
          null,
          null,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          null);
    } else {
      log.info("Billing Retail CN {}", retailConsignmentDTO.getCnote());
      // The existing book is converted before invalidateIfRequired runs, so the event carries its
      // state from before this call.
      ConsignmentBookDTO originalCnBookDto = consignmentBookService.convert(savedConsignmentBook, null);
      Long invalidatedCNBookId = invalidateIfRequired(retailConsignmentDTO);
      ConsignmentDTO consignmentDTO =
          converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
      ConsignmentBook updatedConsignmentBook =
          getConsignmentBookForRetail(
              retailConsignmentDTO,
              originalCnBookDto,
              consignmentDTO,
              invalidatedCNBookId,
              toPay);
      // A null book from the create step is treated as failure, never as "nothing to do".
      if (updatedConsignmentBook != null) {
        updatedConsignmentBook.setGstin(retailConsignmentDTO.getClientGstIn());
        return new RetailUpsertEventDTO(
            originalCnBookDto,
            updatedConsignmentBook,
            retailConsignmentDTO,
            retailChargesDTO,
            gstDetailsDTO,
            consignmentDTO,
            contractDetailsDTO,
            toPay,
            discountInfoDTO,
            true,
            updatedConsignmentBook.getCnBookStatus());
      } else {
        throw new ZoomBillingException("Could not create new CN Book entry.");
      }
    }
  }

  /**
   * Bulk variant: the contract, GST details and lanes come from the caller instead of being looked
   * up per consignment.
   */
  private RetailUpsertEventDTO billRetailConsignmentWithPreFetchedLaneHelper(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      GstDetailsDTO gstDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean toPay) {
    validatePayload(retailConsignmentDTO, !toPay);
    // Only the first lane in the list is used. An empty list fails with the cnote in the message.
    // The Optional.of(...).get() wrapper only unwraps the stream's own Optional.
    ZoomLaneDTO zoomLaneDTO =
        Optional.of(zoomLaneDTOs.stream().findFirst())
            .get()
            .orElseThrow(
                () ->
                    new ZoomBillingException(
                        "Lane not found for retail consignment. Cnote: %s",
                        new Object[] {retailConsignmentDTO.getCnote()}));
    if (!toPay) {
      validateMicromarketLimits(retailConsignmentDTO, contractDetailsDTO, zoomLaneDTO);
    }
    RetailChargesDTO retailChargesDTO =
        buildRetailChargesDto(gstDetailsDTO, retailConsignmentDTO, contractDetailsDTO, toPay);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      retailChargesDTO =
          estimateRetailChargesForBulk(
              contractDetailsDTO,
              retailConsignmentDTO,
              retailChargesDTO,
              discountInfoDTO,
              gstDetailsDTO,
              zoomLaneDTO,
              toPay);
      return new RetailUpsertEventDTO(
          null,
          null,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          null);
    } else {
      // Bulk billing only creates new consignments. An existing cnote is rejected here, though the
      // estimate branch above still allows it.
      ConsignmentBook savedConsignmentBook =
          consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
      if (savedConsignmentBook != null) {
        throw new ZoomBillingException(
            "Updates are now allowed while bulk billing Retail Consignments. Only estimate allowed.");
      }
      ConsignmentDTO consignmentDTO =
          converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
      ConsignmentBook updatedConsignmentBook =
          getConsignmentBookWithPreFetchedLane(
              consignmentDTO, contractDetailsDTO, zoomLaneDTO, toPay);
      if (updatedConsignmentBook != null) {
        updatedConsignmentBook.setGstin(retailConsignmentDTO.getClientGstIn());
        // There is no earlier book in this path, so the original slot is always null. Invoicing
        // will therefore treat this as a create.
        return new RetailUpsertEventDTO(
            null,
            updatedConsignmentBook,
            retailConsignmentDTO,
            retailChargesDTO,
            gstDetailsDTO,
            consignmentDTO,
            contractDetailsDTO,
            toPay,
            discountInfoDTO,
            true,
            updatedConsignmentBook.getCnBookStatus());
      } else {
        throw new ZoomBillingException("Could not create new CN Book entry.");
      }
    }
  }
}
