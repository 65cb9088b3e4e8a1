package com.dortavik.zoom.billing.service.retail.impl;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.billing.enums.RetailType;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.GSTService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(RetailConsignmentBookServiceImpl.class);

  @Autowired ConsignmentBookSimulationService consignmentBookSimulationService;

  @Autowired private ConverterService converterService;

  @Autowired private ConsignmentBookService consignmentBookService;

  @Autowired private GSTService gstService;

  @Autowired private PincodeService pincodeService;

  @Autowired private DiscountService discountService;

  @Autowired private MicroServicesClientHelperService microServicesClientHelperService;

  @Autowired private ContractingErrorPublishService contractingErrorPublishService;

  @Override
  @Transactional
  public RetailUpsertEventDTO billRetailConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    RetailUpsertEventDTO upsertEventDTO;
    // Box and bike results are returned without calling upsert here. Other retail types are
    // upserted only when the helper marks the event for upsert.
    if (Constants.RETAIL_TYPE_BOX_BIKE.contains(retailConsignmentDTO.getRetailType())) {
      upsertEventDTO = billBoxAndBikeConsignment(retailConsignmentDTO, toPay);
    } else {
      upsertEventDTO = billRetailConsignmentHelper(retailConsignmentDTO, toPay);
      if (BooleanUtils.isTrue(upsertEventDTO.getToUpsert())) {
        upsert(upsertEventDTO);
      }
    }
    log.info(
        "Successfully Billed To Pay Consignment for Cnote {} - {}",
        retailConsignmentDTO.getCnote(),
        upsertEventDTO.getRetailChargesDTO());
    return upsertEventDTO;
  }

  /**
   * Locks the cnote and the spot discount code for the whole billing. This stops two requests from
   * billing the same cnote or using the same discount code at the same time.
   */
  @Override
  @Transactional
  @Locks({
    @Lock(
        ns = LockNamespace.CONSIGNMENT_BOOK,
        key = "#{#args[0].cnote}"),
    @Lock(
        ns = LockNamespace.SPOT_DISCOUNT,
        key = "#{#args[0].discountCode}")
  })
  public RetailUpsertEventDTO acquireLockAndBillRetailConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    // This is a self-call, so the transaction comes from this method's own annotation and not from
    // the callee's proxy.
    return billRetailConsignment(retailConsignmentDTO, toPay);
  }

  /**
   * The caller supplies the contract, lanes and GST details. No contract lookup or state
   * resolution happens on this path.
   */
  @Override
  @Transactional
  public RetailUpsertEventDTO billRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    RetailUpsertEventDTO upsertEventDTO;
    if (Constants.RETAIL_TYPE_BOX_BIKE.contains(retailConsignmentDTO.getRetailType())) {
      upsertEventDTO =
          billBoxAndBikeConsignmentWithPreFetchedLane(
              retailConsignmentDTO, contractDetailsDTO, zoomLaneDTOs, gstDetailsDTO, toPay);
    } else {
      upsertEventDTO =
          billRetailConsignmentWithPreFetchedLaneHelper(
              retailConsignmentDTO, contractDetailsDTO, gstDetailsDTO, zoomLaneDTOs, toPay);
      if (BooleanUtils.isTrue(upsertEventDTO.getToUpsert())) {
        upsert(upsertEventDTO);
      }
    }
    log.info(
        "Successfully Billed To Pay Consignment for Cnote {} - {}",
        retailConsignmentDTO.getCnote(),
        upsertEventDTO.getRetailChargesDTO());
    return upsertEventDTO;
  }

  @Override
  @Transactional
  @Locks({
    @Lock(
        ns = LockNamespace.CONSIGNMENT_BOOK,
        key = "#{#args[0].cnote}"),
    @Lock(
        ns = LockNamespace.SPOT_DISCOUNT,
        key = "#{#args[0].discountCode}")
  })
  public RetailUpsertEventDTO acquireLockAndBillRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    // This is a self-call, so the transaction comes from this method's own annotation and not from
    // the callee's proxy.
    return billRetailConsignmentWithPreFetchedLane(
        retailConsignmentDTO, contractDetailsDTO, zoomLaneDTOs, gstDetailsDTO, toPay);
  }

  /**
   * Resolves the active contract, the GST states and the discount for a box or bike consignment,
   * then bills it as a non-bulk booking.
   */
  private RetailUpsertEventDTO billBoxAndBikeConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    // Box and bike types are not allowed for the ERETL client.
    if ("ERETL".equals(retailConsignmentDTO.getClientCode())) {
      throw new ZoomBillingException(
          retailConsignmentDTO.getRetailType() + " is not valid for ERETL client.");
    }
    Response<ClientContractDTO> contractResponse;
    try {
      // Acquire Contract.
      contractResponse =
          microServicesClientHelperService.getCurrentActiveContract(
              retailConsignmentDTO.getServiceType(),
              retailConsignmentDTO.getClientCode(),
              null,
              retailConsignmentDTO.getRetailType(),
              retailConsignmentDTO.getZoomMicroMarketCode(),
              retailConsignmentDTO.getZoomConsignorCode(),
              retailConsignmentDTO.getBookingTimestamp());
    } catch (ContractingException exception) {
      // The failure is published before rethrowing so that the consignment is recorded as failing
      // for lack of a contract.
      contractingErrorPublishService.publish(
          retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }

    // A null response or a response without a body counts as no active contract.
    if (contractResponse != null && contractResponse.getResponse() != null) {

      ContractDetailsDTO contractDetailsDTO =
          new ContractDetailsDTO(contractResponse.getResponse());
      String dortavikState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode());

      String clientState;
      // Chooses the client-side state used for GST. A bill-to address wins if present. Otherwise
      // the origin state is used, or the destination state for TO_PAY.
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
          setGstFieldsForRetailChargesDTO(retailConsignmentDTO, gstDetailsDTO, contractDetailsDTO);

      // The discount is looked up by the creation timestamp, while the contract is looked up by
      // the booking timestamp.
      DiscountInfoDTO discountInfoDTO =
          discountService.getDiscountInformation(
              retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());

      // Any type in the box/bike set other than BOX is billed as a bike.
      if (RetailType.BOX.name().equals(retailConsignmentDTO.getRetailType())) {
        return billBoxConsignment(
            retailConsignmentDTO,
            contractDetailsDTO,
            retailChargesDTO,
            gstDetailsDTO,
            toPay,
            discountInfoDTO,
            null,
            false);
      }
      return billBikeConsignment(
          retailConsignmentDTO,
          contractDetailsDTO,
          retailChargesDTO,
          gstDetailsDTO,
          toPay,
          discountInfoDTO,
          null,
          false);
    } else {
      String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
      // When the response exists, its own error message replaces the generic one.
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
  }

  /**
   * Builds the charges DTO with GST percentages, the cnote and the contract metadata. Amounts are
   * filled in later.
   */
  private RetailChargesDTO setGstFieldsForRetailChargesDTO(
      RetailConsignmentDTO retailConsignmentDTO,
      GstDetailsDTO gstDetailsDTO,
      ContractDetailsDTO contractDetailsDTO) {
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();
    // GST rates arrive as fractions and are stored as percentages, so 0.09 becomes 9. Going
    // through double can leave a tiny rounding tail on the result. A missing rate is stored as
    // zero.
    retailChargesDTO.setIgstPercent(
        gstDetailsDTO.getIgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getIgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setSgstPercent(
        gstDetailsDTO.getSgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getSgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setCgstPercent(
        gstDetailsDTO.getCgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getCgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setUgstPercent(
        gstDetailsDTO.getUgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getUgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    setContractDetails(retailChargesDTO, retailConsignmentDTO, contractDetailsDTO);
    return retailChargesDTO;
  }

  /**
   * Bulk variant that takes the contract, lanes and GST from the caller. It passes isBulk=true, so
   * the first supplied lane is used and no slab lookup happens.
   */
  private RetailUpsertEventDTO billBoxAndBikeConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    RetailChargesDTO retailChargesDTO =
        setGstFieldsForRetailChargesDTO(retailConsignmentDTO, gstDetailsDTO, contractDetailsDTO);

    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());

    if (RetailType.BOX.name().equals(retailConsignmentDTO.getRetailType())) {
      return billBoxConsignment(
          retailConsignmentDTO,
          contractDetailsDTO,
          retailChargesDTO,
          gstDetailsDTO,
          toPay,
          discountInfoDTO,
          zoomLaneDTOs,
          true);
    }
    return billBikeConsignment(
        retailConsignmentDTO,
        contractDetailsDTO,
        retailChargesDTO,
        gstDetailsDTO,
        toPay,
        discountInfoDTO,
        zoomLaneDTOs,
        true);
  }

  /**
   * Contract metadata is taken from the contract reference, and the micro-market comes from the
   * consignment.
   */
  private void setContractDetails(
      RetailChargesDTO retailChargesDTO,
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO) {

    RetailChargesDTO.ContractMetadata contractMetadata =
        new RetailChargesDTO.ContractMetadata();

    Pair<String, String> referenceComponents =
        getReferenceComponents(contractDetailsDTO.getReference());

    contractMetadata.setContractCode(contractDetailsDTO.getCode());

    contractMetadata.setZoomRetailType(referenceComponents.getFirst());

    contractMetadata.setConsignorCode(referenceComponents.getSecond());

    contractMetadata.setZoomMmCode(retailConsignmentDTO.getZoomMicroMarketCode());

    retailChargesDTO.setContractMetadata(contractMetadata);
  }

  /**
   * Splits a contract reference on ':' into the retail type and the consignor code. For example,
   * "BIKE:C123" gives (BIKE, C123), "BOX" gives (BOX, "") and "A:B:C" gives (A, B), so anything
   * after the second part is dropped.
   */
  private Pair<String, String> getReferenceComponents(String reference) {
    String[] components = reference.split(":");
    if (components.length > 1) {
      return Pair.of(components[0], components[1]);
    } else {
      return Pair.of(components[0], "");
    }
  }

  /**
   * Bills a bike consignment. Estimates return before anything is saved, while real bookings are
   * saved and then get discount, TDS, GST and premium charges applied.
   */
  private RetailUpsertEventDTO billBikeConsignment(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay,
      DiscountInfoDTO discountInfoDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean isBulk) {
    // The engine CC is required because it selects the rate slab.
    if (retailConsignmentDTO.getCc() == null) {
      throw new ZoomBillingException("No CC value provided for Bike");
    }
    ConsignmentDTO parentConsignmentDTO =
        converterService.convertRetailConsignment(retailConsignmentDTO, false);

    ZoomLaneDTO lane;
    // Without pre-fetched lanes, the lane is fetched for the slab that matches the CC. A CC
    // outside every slab fails here before any lane lookup.
    if (!isBulk) {
      SlabDTO chargedWeightSlab =
          CommonUtils.findSlab(contractDetailsDTO.getCcSlabs(), retailConsignmentDTO.getCc());

      if (chargedWeightSlab == null) {
        log.warn(
            "No slab found for cc {}, micromarket {}",
            retailConsignmentDTO.getCc(),
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("No slab found.");
      }
      // Fetch Lane for Bike
      lane =
          consignmentBookService.getLaneForRetailConsignment(
              parentConsignmentDTO,
              contractDetailsDTO,
              chargedWeightSlab.getSequence(),
              !retailConsignmentDTO.getEstimate());

      if (lane == null) {
        log.warn(
            "Could not fetch lane for bike cc {}, micromarket {}",
            retailConsignmentDTO.getCc(),
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("Could not fetch lane rate for bike.");
      }
    } else {
      // The bulk path uses only the first pre-fetched lane and ignores the rest. An empty list
      // fails with the same message as the non-bulk path.
      lane =
          Optional.of(zoomLaneDTOs.stream().findFirst())
              .get()
              .orElseThrow(() -> new ZoomBillingException("Could not fetch lane rate for bike."));
    }

    // Calculate basic freight
    ConsignmentBookDTO calculatedCnBookDTO =
        consignmentBookSimulationService.simulateCalculations(
            parentConsignmentDTO, contractDetailsDTO, lane, retailConsignmentDTO);

    calculatedCnBookDTO.setGstin(retailConsignmentDTO.getClientGstIn());
    // The status is set to BILLED before the save so that it is persisted with the booking.
    calculatedCnBookDTO.setCnBookStatus(CnBookStatus.BILLED.name());

    // Premium and adjustment charges are added to the total before conversion so that the charges
    // DTO reflects them.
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

    // Set Charges DTO
    retailChargesDTO =
        converterService.convertToRetailCharges(
            retailChargesDTO, calculatedCnBookDTO, discountInfoDTO);

    // Loads any existing booking for this cnote. Its status is captured before the save below can
    // change it.
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    ConsignmentBookDTO originalCnBookDto =
        consignmentBookService.convert(savedConsignmentBook, null);
    CnBookStatus originalStatus =
        Optional.ofNullable(savedConsignmentBook).map(ConsignmentBook::getCnBookStatus).orElse(null);

    // Rebilling an existing cnote is only allowed when it was originally billed on the bike basis.
    if (originalCnBookDto != null) {
      if (!ChargeWeightBasis.BIKE.equals(
          originalCnBookDto.getBasicFreightDTO().getChargeWeightBasis())) {
        throw new ZoomBillingException(
            "Existing consignment with the same Cnote is not a Bike Consignment");
      }
    }

    // An estimate computes discount, TDS and GST without saving. It returns the existing booking
    // with the flag set to false, whereas the saved path passes true.
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      calculateDiscountForEstimation(
          calculatedCnBookDTO,
          retailChargesDTO,
          discountInfoDTO,
          retailConsignmentDTO.getZoomConsignorCode());
      excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
      // No saved booking is passed for an estimate.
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

    // Save Consignment Book
    ConsignmentBook updatedConsignmentBook =
        consignmentBookService.save(
            parentConsignmentDTO,
            contractDetailsDTO,
            calculatedCnBookDTO,
            savedConsignmentBook,
            null,
            lane);

    // Discount is applied only after the save because it works on the saved booking. The last
    // argument tells it whether this cnote was already billed.
    applyAndCalculateDiscount(
        updatedConsignmentBook,
        retailChargesDTO,
        discountInfoDTO,
        calculatedCnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(),
        originalCnBookDto != null);

    // TDS is excluded before GST because GST is computed on the total without TDS.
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

    // Premium charges need the saved booking id, so this step must come after the save.
    setPremiumCharges(retailChargesDTO, updatedConsignmentBook.getId());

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

}
