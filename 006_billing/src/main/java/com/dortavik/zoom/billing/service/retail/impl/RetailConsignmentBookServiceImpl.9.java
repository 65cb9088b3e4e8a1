package com.dortavik.zoom.billing.service.retail.impl;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessCriteriaDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessDetailsDTO;
import com.dortavik.zoom.billing.dto.CreateInvoicePayload;
import com.dortavik.zoom.billing.dto.InvoiceInvalidatePayload;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.event.producer.IPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.DiscountUsageDetailsService;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.MetaStoreService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.RoundOffChargeService;
import com.dortavik.zoom.billing.service.TDSService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(RetailConsignmentBookServiceImpl.class);

  @Autowired
  @Qualifier("InvoiceUpdatesPublisher")
  private IPublisher publisher;
  @Autowired private PincodeService pincodeService;
  @Autowired private MetaStoreService metaStoreService;
  @Autowired private DynamicPropertyService dynamicPropertyService;

  @Autowired
  private DiscountUsageDetailsService discountUsageDetailsService;
  @Autowired
  private RoundOffChargeService roundOffChargeService;
  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired private TDSService tdsService;

  /**
   * Fills the per-head GST amounts and asks invoicing for cess, then builds the totals. Every GST
   * percent must be non-null, since BigDecimal.multiply rejects null.
   */
  private void setGstCharges(
      RetailChargesDTO retailChargesDTO,
      BigDecimal amountForTaxation,
      ConsignmentBook updatedConsignmentBook,
      Boolean isRoundOfRequired,
      String dortavikGstin,
      String clientCode,
      String clientGstin,
      Long bookingTimestamp) {
    // Each head is base * percent / 100 at scale 4, HALF_UP. With a base of 1000 and 18% IGST this
    // gives 180.0000.
    retailChargesDTO.setIgst(
        amountForTaxation
            .multiply(retailChargesDTO.getIgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setUgst(
        amountForTaxation
            .multiply(retailChargesDTO.getUgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setSgst(
        amountForTaxation
            .multiply(retailChargesDTO.getSgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setCgst(
        amountForTaxation
            .multiply(retailChargesDTO.getCgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

    BigDecimal totalTax =
        getNonNullValue(retailChargesDTO.getIgst())
            .add(getNonNullValue(retailChargesDTO.getCgst()))
            .add(getNonNullValue(retailChargesDTO.getSgst()))
            .add(getNonNullValue(retailChargesDTO.getUgst()));

    // The cess lookup receives both the pre-tax base and the post-GST total, so both must be
    // worked out before the call.
    BigDecimal postTaxAmount =
        retailChargesDTO.getTotalAmountWithoutTds().add(totalTax).setScale(4, RoundingMode.HALF_UP);

    log.info(
        "Getting cess for client {}, dortavik gstin {}, pre-tax total {}, post-tax total {} from invoicing",
        clientCode,
        dortavikGstin,
        amountForTaxation,
        postTaxAmount);
    Response<List<ConsignmentCessDetailsDTO>> applicableCessResponse =
        invoiceServiceClient.getApplicableCess(
            ConsignmentCessCriteriaDTO.builder()
                .clientCode(clientCode)
                .dortavikGstin(dortavikGstin)
                .preTaxAmount(amountForTaxation)
                .postTaxAmount(postTaxAmount)
                .clientGstin(clientGstin)
                .build());
    final List<ConsignmentCessDetailsDTO> cessDetailsDTOS;
    // A missing response or body fails the booking. An empty list is valid and means no cess:
    // totals are still updated, and round-up still runs.
    if (applicableCessResponse != null && applicableCessResponse.getResponse() != null) {
      cessDetailsDTOS = applicableCessResponse.getResponse();
      if (CollectionUtils.isNotEmpty(cessDetailsDTOS)) {
        retailChargesDTO.setConsignmentCessDetails(cessDetailsDTOS);
        log.info(
            "Applying these Cess {}",
            cessDetailsDTOS.stream()
                .map(ConsignmentCessDetailsDTO::getDisplayName)
                .collect(Collectors.joining(", ")));

        BigDecimal totalCess =
            cessDetailsDTOS.stream()
                .map(ConsignmentCessDetailsDTO::getAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        retailChargesDTO.setTotalCess(totalCess);
        postTaxAmount = postTaxAmount.add(totalCess).setScale(4, RoundingMode.HALF_UP);
        // Cess is folded into totalTax, so the total amount and round-up below include it.
        totalTax = totalTax.add(totalCess);
      }
      retailChargesDTO.setTotalAmountWithoutTds(postTaxAmount);
      retailChargesDTO.setTotalAmount(
          retailChargesDTO.getTotalAmount().add(totalTax).setScale(4, RoundingMode.HALF_UP));
      // Rounds up to a whole unit, so 1180.0001 becomes 1181.
      retailChargesDTO.setTotalRoundOffAmount(
          retailChargesDTO.getTotalAmount().setScale(0, RoundingMode.UP));
      if (BooleanUtils.isTrue(isRoundOfRequired)) {
        applyRoundUpAsVasCharge(
            retailChargesDTO, amountForTaxation, totalTax, updatedConsignmentBook, bookingTimestamp);
      }
    } else {
      throw new ZoomBillingException("Failed to fetch cess charges");
    }
  }

  /**
   * Adds a pre-tax round-off charge so that the payable total reaches the next multiple of ten. It
   * then recomputes GST, TDS and totals on the raised base.
   */
  private void applyRoundUpAsVasCharge(
      RetailChargesDTO retailChargesDTO,
      BigDecimal amountForTaxation,
      BigDecimal totalTax,
      ConsignmentBook updatedConsignmentBook,
      Long bookingTimestamp) {
    // Round-up is a per-service switch. A missing property, or a value that does not parse as
    // true, leaves all charges exactly as setGstCharges left them.
    DynamicProperty roundUpFlag =
        dynamicPropertyService.getProperty(
            DynamicPropertyType.ROUNDING_OFF_VAS_ENABLED, null, ServiceType.ZOOM_RETAIL.name());

    if (roundUpFlag == null || BooleanUtils.isNotTrue(BooleanUtils.toBoolean(roundUpFlag.getValue())))
      return;

    // The pre-round total is discounted amount plus tax, rounded up to a whole unit. With 1000 +
    // 183.4 it becomes 1184; rounding up to ten gives 1190, so the gap is 6.
    BigDecimal totalAmountWithoutRoundUpVas = retailChargesDTO.getTotalAmountWithDiscount().add(totalTax).setScale(0, RoundingMode.UP);
    // A scale of -1 with UP rounds up to the next multiple of ten. 1184 becomes 1190, while 1180
    // stays 1180 and gives a zero gap.
    BigDecimal roundUpToTen = totalAmountWithoutRoundUpVas.setScale(-1, RoundingMode.UP);
    BigDecimal roundUpPriceDifference = roundUpToTen.subtract(totalAmountWithoutRoundUpVas);

    // IGST wins when nonzero. Otherwise CGST+SGST is used, then CGST+UGST, and each pair needs
    // both parts nonzero. If none match, the rate stays zero.
    BigDecimal gstPercentage = BigDecimal.ZERO;
    if (!BigDecimal.ZERO.equals(retailChargesDTO.getIgstPercent())) {
      gstPercentage = retailChargesDTO.getIgstPercent();
    } else if (!BigDecimal.ZERO.equals(retailChargesDTO.getCgstPercent())
        && !BigDecimal.ZERO.equals(retailChargesDTO.getSgstPercent())) {
      gstPercentage = retailChargesDTO.getCgstPercent().add(retailChargesDTO.getSgstPercent());
    } else if (!BigDecimal.ZERO.equals(retailChargesDTO.getCgstPercent())
        && !BigDecimal.ZERO.equals(retailChargesDTO.getUgstPercent())) {
      gstPercentage = retailChargesDTO.getCgstPercent().add(retailChargesDTO.getUgstPercent());
    }
    BigDecimal roundOffVasCharge;
    if (BigDecimal.ZERO.equals(roundUpPriceDifference))
      roundOffVasCharge = BigDecimal.ZERO;
    else {
      // The charge is taken before GST so that the charge plus its GST fills the gap. With a gap
      // of 6 and 18% GST, 6 / 1.18 = 5.0847, and 5.0847 * 1.18 is about 6. With no GST the divisor
      // is 1 and the charge equals the gap.
      roundOffVasCharge = roundUpPriceDifference.divide(
          gstPercentage.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP)
              .add(BigDecimal.valueOf(1)), 4, RoundingMode.HALF_UP);
    }
    retailChargesDTO.setRoundOffVasCharge(roundOffVasCharge);
    // this value includes roundOffVasCharge amount
    BigDecimal newAmountForTaxation = amountForTaxation.add(roundOffVasCharge);
    retailChargesDTO.setIgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getIgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setUgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getUgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setSgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getSgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setCgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getCgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

    BigDecimal newTotalTax =
        getNonNullValue(retailChargesDTO.getIgst())
            .add(getNonNullValue(retailChargesDTO.getCgst()))
            .add(getNonNullValue(retailChargesDTO.getSgst()))
            .add(getNonNullValue(retailChargesDTO.getUgst()));

    retailChargesDTO.setTotalAmountWithDiscount(
        retailChargesDTO.getTotalAmountWithDiscount().add(roundOffVasCharge));

    retailChargesDTO.setTotalAmountWithoutTds(newAmountForTaxation.add(newTotalTax));

    // update TDS
    if (updatedConsignmentBook != null && !BigDecimal.ZERO.equals(retailChargesDTO.getTdsAmount())) {
      BigDecimal tdsMultiplier =
          tdsService.getTdsMultiplierForTimestamp(updatedConsignmentBook.getBookingTimestamp());

      // TDS is taken on the raised pre-tax base. With a base of 1005.0847 and a multiplier of 0.02
      // it is 20.1017, and the round-off amount becomes 21.
      retailChargesDTO.setTdsAmount(
          newAmountForTaxation.multiply(tdsMultiplier).setScale(4, RoundingMode.HALF_UP));

      retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));

    } else if(!BigDecimal.ZERO.equals(retailChargesDTO.getTdsAmount())) {
      BigDecimal tdsMultiplier =
              tdsService.getTdsMultiplierForTimestamp(bookingTimestamp);

      retailChargesDTO.setTdsAmount(
              newAmountForTaxation.multiply(tdsMultiplier).setScale(4, RoundingMode.HALF_UP));

      retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));
    }

    retailChargesDTO.setTotalAmount(
        retailChargesDTO
            .getTotalAmountWithoutTds()
            .subtract(retailChargesDTO.getTdsAmount()));

    retailChargesDTO.setTotalRoundOffAmount(
        retailChargesDTO.getTotalAmount().setScale(0, RoundingMode.UP));

    // The round-off row is stored only for an existing book, one per book id. It is created on
    // first use and overwritten after, even with a zero charge.
    if (updatedConsignmentBook != null) {
      RoundOffCharge roundOffCharge = roundOffChargeService.getByCnBookId(updatedConsignmentBook.getId());
      if (roundOffCharge == null) {
        roundOffCharge = new RoundOffCharge();
        roundOffCharge.setCnBookId(updatedConsignmentBook.getId());
      }
      roundOffCharge.setTotal(roundOffVasCharge);
      roundOffChargeService.save(roundOffCharge);
    }
  }

  /**
   * Any publish failure is logged and rethrown as ZoomBillingException, so the caller sees one
   * error type. serviceType must be non-null.
   */
  @Override
  public void sendInvalidateEvent(
          Long cnBookId,
          ServiceType serviceType,
          boolean failIfNotFound) {
    log.info("Preparing invalidate payload for cn book {} {}", cnBookId, serviceType.name());
    InvoiceInvalidatePayload invalidatePayload = new InvoiceInvalidatePayload();
    invalidatePayload.setCnBookId(cnBookId);
    invalidatePayload.setServiceType(serviceType.name());
    invalidatePayload.setFailIfNotFound(failIfNotFound);
    try {
      publisher.publish(invalidatePayload);
    } catch (Exception e) {
      log.error(
          "Error Publishing Invalidate Invoice Payload for CnBookId: {} - {}",
          invalidatePayload.getCnBookId(),
          e);
      throw new ZoomBillingException("Error communicating with Invoicing module.");
    }
  }

  @Override
  public void sendCreateDetailsToInvoicing(
      ConsignmentBook consignmentBook,
      RetailConsignmentDTO retailConsignmentDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean proForma) {

    // The state map must hold the GST state code, or the ISO lookup below fails with a
    // NullPointerException.
    Map<String, StateDTO> stateByCodeMap = metaStoreService.fetchStateMap();

    CreateInvoicePayload.CreateInvoicePayloadBuilder invoicePayloadBuilder =
        CreateInvoicePayload.builder();
    invoicePayloadBuilder
        .cnBookId(consignmentBook.getId())
        .totalPrice(
            retailChargesDTO
                .getTotalAmountWithoutTds()
                .subtract(
                    retailChargesDTO.getTotalCess() == null
                        ? BigDecimal.ZERO
                        : retailChargesDTO.getTotalCess()))
        .serviceType(consignmentBook.getServiceType().name())
        .baseInvoiceAmount(consignmentBook.getTotalCharges())
        .bookingTimestamp(consignmentBook.getBookingTimestamp())
        .clientCode(consignmentBook.getClientCode())
        .cnote(consignmentBook.getCnote())
        .cnMovementType(consignmentBook.getCnMovementType())
        .cnoteType(consignmentBook.getCnoteType())
        .igst(retailChargesDTO.getIgst())
        .sgst(retailChargesDTO.getSgst())
        .ugst(retailChargesDTO.getUgst())
        .cgst(retailChargesDTO.getCgst())
        .consignorName(consignmentBook.getConsignorName())
        .consignorAddress(consignmentBook.getConsignorAddress())
        .consigneeName(consignmentBook.getConsigneeName())
        .consigneeAddress(consignmentBook.getConsigneeAddress())
        .dortavikGst(gstDetailsDTO.getGstin())
        .dortavikState(gstDetailsDTO.getStateCode())
        .dortavikIsoState(stateByCodeMap.get(gstDetailsDTO.getStateCode()).getIsoCode())
        .dortavikAddress(gstDetailsDTO.getAddress())
        .registered(gstDetailsDTO.getRegistered())
        .consignorStateIsoCode(pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode()))
        .consigneeStateIsoCode(pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode()))
        .paymentMode(retailConsignmentDTO.getPaymentMode())
        .consignorPinCode(retailConsignmentDTO.getFromPincode())
        .consigneePinCode(retailConsignmentDTO.getToPincode())
        .clientGst(retailConsignmentDTO.getClientGstIn())
        .clientPan(retailConsignmentDTO.getClientPan());

    RetailBillToAddressDTO retailBillToAddressDTO = retailConsignmentDTO.getRetailBillToAddressDTO();

    // A non-empty bill-to address replaces the consignor and consignee names, addresses and state
    // ISO codes. It runs after the first builder chain, so these values win.
    if (retailBillToAddressDTO != null && StringUtils.isNotEmpty(retailBillToAddressDTO.getRetailBillToAddressString())) {
      invoicePayloadBuilder
          .consigneeName(retailBillToAddressDTO.getRetailBillToClientName())
          .consignorName(retailBillToAddressDTO.getRetailBillToClientName())
          .consigneeAddress(retailBillToAddressDTO.getRetailBillToAddressString())
          .consignorAddress(retailBillToAddressDTO.getRetailBillToAddressString())
          .billingPinCode(retailBillToAddressDTO.getRetailBillToPincode());

      String stateIsoCode = pincodeService.fetchStateIsoCode(retailBillToAddressDTO.getRetailBillToPincode());
      invoicePayloadBuilder.consigneeStateIsoCode(stateIsoCode).consignorStateIsoCode(stateIsoCode);
    }
    invoicePayloadBuilder.proFormaInvoice(retailConsignmentDTO.getCreateProFormaInvoice());
    CreateInvoicePayload invoicePayload = invoicePayloadBuilder.build();

    try {
      publisher.publish(invoicePayload);
    } catch (Exception e) {
      log.error(
          "Error Publishing Create Invoice Payload for CnBookId: {} - {}", consignmentBook.getId(), e);
      throw new ZoomBillingException("Error communicating with Invoicing module.");
    }
  }

  private void sendNoteDetailsToInvoicing(
      ConsignmentBookDTO originalCnBookDto, ConsignmentBook updatedCnBook) {
    ChangeLogDTO changeLogDTO = createChangeLogs(originalCnBookDto, updatedCnBook);
    // A null change log means nothing changed, so no note is sent.
    if (changeLogDTO != null) {
      try {
        CreateNotePayload createNotePayload =
            CreateNotePayload.builder()
                .componentId(updatedCnBook.getId().toString())
                .serviceType(originalCnBookDto.getServiceType().name())
                .changeLogIds(Collections.singletonList(changeLogDTO.getId()))
                .balance(changeLogDTO.getTotalChange())
                .build();
        publisher.publish(createNotePayload);
      } catch (Exception e) {
        log.error(
            "Error Publishing Create Note Payload for CnBookId: {} - {}", updatedCnBook.getId(), e);
        throw new ZoomBillingException("Error communicating with Invoicing module.");
      }
    }
  }

  private BigDecimal getNonNullValue(BigDecimal value) {
    return value != null ? value : BigDecimal.ZERO;
  }

  /**
   * On a tie the second operand is returned.
   */
  private BigDecimal getMax(BigDecimal operand1, BigDecimal operand2) {
    if (operand1.compareTo(operand2) > 0) {
      return operand1;
    } else {
      return operand2;
    }
  }

  private BigDecimal getMin(BigDecimal operand1, BigDecimal operand2) {
    if (operand1.compareTo(operand2) < 0) {
      return operand1;
    } else {
      return operand2;
    }
  }

  private BigDecimal getMax(BigDecimal operand1, BigDecimal operand2, BigDecimal operand3) {
    return getMax(getMax(operand1, operand2), operand3);
  }

  private void validatePayload(RetailConsignmentDTO retailConsignmentDTO, boolean saveWeightMatrix) {
    if (saveWeightMatrix) {
      validateBasicCNDetails(retailConsignmentDTO);
    }
    // Party details are required only when estimate is explicitly false; a null estimate skips
    // these checks.
    if (BooleanUtils.isFalse(retailConsignmentDTO.getEstimate())) {
      if (retailConsignmentDTO.getConsignorName() == null
          || retailConsignmentDTO.getConsignorAddress() == null) {
        throw new ZoomBillingException("Consignor Details Missing");
      }
      if (retailConsignmentDTO.getConsigneeName() == null
          || retailConsignmentDTO.getConsigneeAddress() == null) {
        throw new ZoomBillingException("Consignee Details Missing");
      }
    }
  }

  private void validateBasicCNDetails(RetailConsignmentDTO retailConsignmentDTO) {
    if (retailConsignmentDTO.getRatePerKg() == null) {
      throw new ZoomBillingException("Rate per kg cannot be null");
    }
    if (retailConsignmentDTO.getFuelSurchargePercent() == null) {
      throw new ZoomBillingException("Fuel Surcharge Percentage cannot be null");
    }
    if (retailConsignmentDTO.getFovPercent() == null) {
      throw new ZoomBillingException("Fov Percentage cannot be null");
    }
    if (retailConsignmentDTO.getWayBillCharge() == null) {
      throw new ZoomBillingException("Way Bill Charge cannot be null");
    }
    if (retailConsignmentDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailConsignmentDTO.getCustomerInvoiceValue() == null) {
      throw new ZoomBillingException("Customer Invoice Value value cannot be null");
    }
    // Values below 1 are set to 10, not 1, and values above 15 are capped at 15. So 0.5 becomes 10
    // and 20 becomes 15.
    if (retailConsignmentDTO.getCft().compareTo(BigDecimal.valueOf(1)) < 0) {
      retailConsignmentDTO.setCft(BigDecimal.valueOf(10));
    }
    if (retailConsignmentDTO.getCft().compareTo(BigDecimal.valueOf(15)) > 0) {
      retailConsignmentDTO.setCft(BigDecimal.valueOf(15));
    }
  }

  @Override
  public void publishUsageCount(List<DiscountInfoDTO> discounts) {
    // A null or empty list publishes nothing.
    if(CollectionUtils.isEmpty(discounts)) {
      return;
    }
    // Internal codes are collected into a set, so repeated discounts are counted once.
    Map<String, Integer> usageCountMap = discountUsageDetailsService
        .getUsageCount(discounts.stream().map(DiscountInfoDTO::getInternalCode).collect(Collectors.toSet()));
    log.info("Discount usage details {}", usageCountMap);
    doPublishUsageCount(usageCountMap);
  }

}
