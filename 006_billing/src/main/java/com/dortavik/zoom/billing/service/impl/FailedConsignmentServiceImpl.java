/*
 * Records consignments whose processing failed and later replays them into the consignment book.
 * An incoming ConsignmentDTO is either copied onto the active row for its cnote or turned into a
 * new row. The reverse conversion rebuilds a DTO from a stored row, which autoTagLane books
 * through ConsignmentBookService once a lane and client contract are supplied. autoTagLane then
 * marks the row COMPLETED and, for DORTAVIK_LIABILITY consignments, publishes a finance-update
 * policy event. Rows are flagged in process and reset in bulk through repository calls. ODA
 * categories are stored as ODACategory enums but travel in DTOs as their constant names.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.dtos.AutoTagLaneToFailedCnDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FailedConsignment;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.FailedConsignmentRepository;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no mutable state of its own: the injected fields are only read. Callers share state solely
 * through the failed-consignment rows, which are looked up by cnote among active rows.
 */
@Service
public class FailedConsignmentServiceImpl implements FailedConsignmentService {

  private static final Logger log = LoggerFactory.getLogger(FailedConsignmentServiceImpl.class);

  /**
   * Every read and write of failed-consignment rows goes through this repository, including the
   * bulk in-process flag updates.
   */
  @Autowired
  private FailedConsignmentRepository failedConsignmentRepository;
  @Autowired
  private ConsignmentBookService consignmentBookService;
  /**
   * Used only by autoTagLane, right after the consignment book row is saved, to store the client
   * address for that row.
   */
  @Autowired
  private ClientAddressHashService clientAddressHashService;
  /**
   * Publishes the finance-update policy event at the end of autoTagLane. Its failures are caught
   * and logged there.
   */
  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  @Override
  public void saveAsFailedConsignment(ConsignmentDTO consignmentDTO,
                                      FailedConsignmentCause failedConsignmentCause,
                                      FailedConsignmentStatus status) {
    // Only an active row counts. With no active row for the cnote, a new row is created below.
    FailedConsignment failedConsignment =
            failedConsignmentRepository.findByCnoteAndIsActiveIsTrue(
                    consignmentDTO.getCnote());

    if (failedConsignment != null) {
      // Existing row: every field the in-place convert copies is overwritten, and the status
      // argument is applied. The cause argument is not used on this path, so the stored cause
      // stays as it was.
      updateFailedConsignment(consignmentDTO, failedConsignment, status);
    }
    else {
      // A new row always starts as CREATED, whatever status was passed. For example, a call with
      // status COMPLETED for a cnote with no active row stores CREATED with the given cause.
      failedConsignment = convert(consignmentDTO, failedConsignmentCause,
              FailedConsignmentStatus.CREATED);
      failedConsignmentRepository.save(failedConsignment);
    }

  }

  @Override
  public FailedConsignment getFailedConsignment(String cnote, boolean failFast) {
    FailedConsignment failedConsignment =
            failedConsignmentRepository.findByCnoteAndIsActiveIsTrue(cnote);

    // With failFast false a missing row yields null, so callers must null-check. With failFast
    // true the missing cnote raises ZoomBillingException naming that cnote.
    if (failedConsignment == null && failFast) {
      throw new ZoomBillingException("No Failed Consignment exists with cnote " + cnote);
    }

    return failedConsignment;
  }

  @Override
  public FailedConsignment save(FailedConsignment failedConsignment) {
    // Plain pass-through to the repository. No field is changed or validated here.
    return failedConsignmentRepository.save(failedConsignment);
  }

  @Override
  public FailedConsignment convert(ConsignmentDTO consignmentDTO,
                   FailedConsignmentCause failedConsignmentCause,
                   FailedConsignmentStatus failedConsignmentStatus) {
    RetailBillToAddressDTO retailBillToAddressDTO = consignmentDTO.getRetailBillToAddressDTO();
    // A missing bill-to address is replaced by an empty DTO so the three bill-to getters below
    // need no null checks. The row then gets whatever those getters return on an empty instance.
    if (retailBillToAddressDTO == null) {
      retailBillToAddressDTO = new RetailBillToAddressDTO();
    }

    // Arguments are positional and must follow the FailedConsignment constructor's order exactly.
    // Two adjacent arguments of the same type swapped by mistake would still compile.
    // cmsClientCode fills both of the first two slots. The delivery, old and new ODA strings are
    // parsed through getOdaCategoryValue, so an unknown name throws before any entity exists.
    return new FailedConsignment(consignmentDTO.getCmsClientCode(),
            consignmentDTO.getCmsClientCode(), consignmentDTO.getServiceType(),
            consignmentDTO.getCnoteType(), consignmentDTO.getCnMovementType(),
            consignmentDTO.getCnote(), consignmentDTO.getReferenceCnote(),
            consignmentDTO.getBfClientName(), consignmentDTO.getRetailType(),
            consignmentDTO.getConsignorName(), consignmentDTO.getConsigneeName(),
            consignmentDTO.getConsignorAddress(), consignmentDTO.getConsigneeAddress(),
            consignmentDTO.getConsignorContact(), consignmentDTO.getConsigneeContact(),
            consignmentDTO.getFromPcCode(), consignmentDTO.getToPcCode(),
            consignmentDTO.getFromBranchCode(), consignmentDTO.getToBranchCode(),
            consignmentDTO.getFromPincode(), consignmentDTO.getToPincode(),
            consignmentDTO.getOriginCity(), consignmentDTO.getDestinationCity(),
            retailBillToAddressDTO.getRetailBillToClientName(),
            retailBillToAddressDTO.getRetailBillToAddressString(),
            retailBillToAddressDTO.getRetailBillToPincode(),
            consignmentDTO.getUnionWaraiMathadiInstancePayloads(),
            consignmentDTO.getDedicatedVehicleInstancePayloads(),
            consignmentDTO.getMaterialHandlingEquipmentInstancePayloads(),
            consignmentDTO.getFromStateIsoCode(), consignmentDTO.getToStateIsoCode(),
            getOdaCategoryValue(consignmentDTO.getDeliveryOdaCategory()),
            consignmentDTO.getOpaCategory(), consignmentDTO.getPickupCityType(),
            consignmentDTO.getDeliveryCityType(), consignmentDTO.getActualWeight(),
            consignmentDTO.getVolume(), consignmentDTO.getBoxes(),
            consignmentDTO.getCustomerInvoiceValue(), consignmentDTO.getOdcActualWeight(),
            consignmentDTO.getOdcBoxes(), consignmentDTO.getConsignmentStatus(),
            consignmentDTO.getConsignmentLiability(), consignmentDTO.getIsFragile(),
            consignmentDTO.getMallDeliveryFulfilled(),
            consignmentDTO.getCanteenDeliveryFulfilled(),
            consignmentDTO.getIsAppointmentDelivery(), consignmentDTO.getSezDeliveryFulfilled(),
            consignmentDTO.getGovernmentCompoundDeliveryFulfilled(),
            consignmentDTO.getRailwayDeliveryFulfilled(), consignmentDTO.getPickupFloor(),
            consignmentDTO.getDeliveryFloor(), consignmentDTO.getDeliveryAttempt(),
            consignmentDTO.getCodDodApplicable(), consignmentDTO.getFodApplicable(),
            consignmentDTO.getBookingTimestamp(), consignmentDTO.getCreationTimestamp(),
            consignmentDTO.getDeliveryTimestamp(), consignmentDTO.getAppointmentTimestamp(),
            consignmentDTO.getPickupTimestamp(), consignmentDTO.getClientPromisedDeliveryTimestamp(),
            consignmentDTO.getCompletionTimestamp(), consignmentDTO.getCustomerInvoiceNumber(),
            consignmentDTO.getEventName(), consignmentDTO.getContents(),
            consignmentDTO.getPaymentMode(), getOdaCategoryValue(consignmentDTO.getOldOdaType()),
            getOdaCategoryValue(consignmentDTO.getNewOdaType()), failedConsignmentCause,
            failedConsignmentStatus, consignmentDTO.getCrossedSourceCluster(),
            consignmentDTO.getRtoBillingFlag(), consignmentDTO.getHolidayPickupFulfilled(),
            consignmentDTO.getHolidayDeliveryFulfilled(),
            consignmentDTO.getLiquidHandlingFulfilled(),
            consignmentDTO.getHazardousMaterialHandlingFulfilled(),
            consignmentDTO.getBdSurchargeApplicable(), consignmentDTO.getDaccApplicable(),
            consignmentDTO.getAddressExcludedForPolicy(), consignmentDTO.getDemurrageStartTime(),
            consignmentDTO.getDemurrageEndTime(), consignmentDTO.getDemurrageOuCode());
  }

  /**
   * Null maps to null. Any other string goes through Enum.valueOf, which needs the exact,
   * case-sensitive constant name and otherwise throws IllegalArgumentException. This is the
   * inverse of the name() calls in convert(FailedConsignment), so a stored category survives a
   * round trip unchanged.
   */
  private ODACategory getOdaCategoryValue(String value) {
    return Optional.ofNullable(value).map(ODACategory::valueOf).orElse(null);
  }

  /**
   * Overwrites an existing entity with the DTO's values. Unlike the constructor path, client code
   * here comes from getClientCode. Fields not set here keep their stored values. These include
   * contacts,
   * floors, delivery attempt, event name, contents, payment mode, old/new ODA types, cause and
   * status. Null values in the DTO do overwrite stored values.
   */
  public void convert(ConsignmentDTO consignmentDTO, FailedConsignment failedConsignment) {
    // Same empty-address fallback as the constructor path. Without it, a DTO lacking a bill-to
    // address would fail on the getters below.
    RetailBillToAddressDTO retailBillToAddressDTO = consignmentDTO.getRetailBillToAddressDTO();
    if (retailBillToAddressDTO == null) {
      retailBillToAddressDTO = new RetailBillToAddressDTO();
    }
    failedConsignment.setClientCode(consignmentDTO.getClientCode());
    failedConsignment.setCmsClientCode(consignmentDTO.getCmsClientCode());
    failedConsignment.setServiceType(consignmentDTO.getServiceType());
    failedConsignment.setCnoteType(consignmentDTO.getCnoteType());
    failedConsignment.setCnMovementType(consignmentDTO.getCnMovementType());
    // The cnote is overwritten too. saveAsFailedConsignment finds the row by the DTO's own cnote,
    // so on that path the value does not change.
    failedConsignment.setCnote(consignmentDTO.getCnote());
    failedConsignment.setReferenceCnote(consignmentDTO.getReferenceCnote());
    failedConsignment.setBfClientName(consignmentDTO.getBfClientName());
    failedConsignment.setRetailType(consignmentDTO.getRetailType());
    failedConsignment.setConsignorName(consignmentDTO.getConsignorName());
    failedConsignment.setConsigneeName(consignmentDTO.getConsigneeName());
    failedConsignment.setConsignorAddress(consignmentDTO.getConsignorAddress());
    failedConsignment.setConsigneeAddress(consignmentDTO.getConsigneeAddress());
    failedConsignment.setFromPcCode(consignmentDTO.getFromPcCode());
    failedConsignment.setToPcCode(consignmentDTO.getToPcCode());
    failedConsignment.setFromBranchCode(consignmentDTO.getFromBranchCode());
    failedConsignment.setToBranchCode(consignmentDTO.getToBranchCode());
    failedConsignment.setFromPincode(consignmentDTO.getFromPincode());
    failedConsignment.setToPincode(consignmentDTO.getToPincode());
    failedConsignment.setOriginCity(consignmentDTO.getOriginCity());
    failedConsignment.setDestinationCity(consignmentDTO.getDestinationCity());
    failedConsignment.setRetailBillToClientName(retailBillToAddressDTO.getRetailBillToClientName());
    failedConsignment.setRetailBillToAddressString(
            retailBillToAddressDTO.getRetailBillToAddressString());
    failedConsignment.setRetailBillToPincode(retailBillToAddressDTO.getRetailBillToPincode());
    failedConsignment.setUnionWaraiMathadiInstancePayloadList(
            consignmentDTO.getUnionWaraiMathadiInstancePayloads());
    failedConsignment.setDedicatedVehicleInstancePayloadList(
            consignmentDTO.getDedicatedVehicleInstancePayloads());
    failedConsignment.setMaterialHandlingEquipmentInstancePayloadList(
            consignmentDTO.getMaterialHandlingEquipmentInstancePayloads());
    failedConsignment.setFromStateIsoCode(consignmentDTO.getFromStateIsoCode());
    failedConsignment.setToStateIsoCode(consignmentDTO.getToStateIsoCode());
    // If the ODA name is unknown, the exception comes after the setters above have already changed
    // this entity in memory. updateFailedConsignment then never reaches its save call.
    failedConsignment.setDeliveryOdaCategory(
            getOdaCategoryValue(consignmentDTO.getDeliveryOdaCategory()));
    failedConsignment.setOpaCategory(consignmentDTO.getOpaCategory());
    failedConsignment.setPickupCityType(consignmentDTO.getPickupCityType());
    failedConsignment.setDeliveryCityType(consignmentDTO.getDeliveryCityType());
    failedConsignment.setActualWeight(consignmentDTO.getActualWeight());
    failedConsignment.setVolume(consignmentDTO.getVolume());
    failedConsignment.setBoxes(consignmentDTO.getBoxes());
    failedConsignment.setCustomerInvoiceValue(consignmentDTO.getCustomerInvoiceValue());
    failedConsignment.setOdcActualWeight(consignmentDTO.getOdcActualWeight());
    failedConsignment.setOdcBoxes(consignmentDTO.getOdcBoxes());
    failedConsignment.setConsignmentStatus(consignmentDTO.getConsignmentStatus());
    failedConsignment.setConsignmentLiability((consignmentDTO.getConsignmentLiability()));
    failedConsignment.setIsFragile(consignmentDTO.getIsFragile());
    failedConsignment.setMallDeliveryFulfilled(consignmentDTO.getMallDeliveryFulfilled());
    failedConsignment.setCanteenDeliveryFulfilled(consignmentDTO.getCanteenDeliveryFulfilled());
    // The DTO's isAppointmentDelivery flag is stored in the entity's appointmentDeliveryFulfilled
    // field. convert(FailedConsignment) reads it back from there.
    failedConsignment.setAppointmentDeliveryFulfilled(consignmentDTO.getIsAppointmentDelivery());
    // The DTO's applicable flags for COD/DOD and FOD map onto the entity's fulfilled fields.
    failedConsignment.setCodDodFulfilled(consignmentDTO.getCodDodApplicable());
    failedConsignment.setFodFulfilled(consignmentDTO.getFodApplicable());
    failedConsignment.setBookingTimestamp(consignmentDTO.getBookingTimestamp());
    failedConsignment.setCreationTimestamp(consignmentDTO.getCreationTimestamp());
    failedConsignment.setDeliveryTimestamp(consignmentDTO.getDeliveryTimestamp());
    failedConsignment.setAppointmentTimestamp(consignmentDTO.getAppointmentTimestamp());
    failedConsignment.setPickupTimestamp(consignmentDTO.getPickupTimestamp());
    failedConsignment
            .setClientPromisedDeliveryTimestamp(
                    consignmentDTO.getClientPromisedDeliveryTimestamp());
    failedConsignment.setCompletionTimestamp(consignmentDTO.getCompletionTimestamp());
    failedConsignment.setCustomerInvoiceNumber(consignmentDTO.getCustomerInvoiceNumber());

    // Besides the fields the Javadoc lists, bdSurchargeApplicable, daccApplicable,
    // addressExcludedForPolicy and the three demurrage fields are also not copied here. They keep
    // the values they got when the row was created through the constructor.
    failedConsignment.setCrossedSourceCluster(consignmentDTO.getCrossedSourceCluster());
    failedConsignment.setSezDeliveryFulfilled(consignmentDTO.getSezDeliveryFulfilled());
    failedConsignment.setRailwayDeliveryFulfilled(consignmentDTO.getRailwayDeliveryFulfilled());
    failedConsignment
            .setGovernmentCompoundDeliveryFulfilled(
                    consignmentDTO.getGovernmentCompoundDeliveryFulfilled());
    failedConsignment.setRtoBillingFlag(consignmentDTO.getRtoBillingFlag());
    failedConsignment.setHolidayPickupFulfilled(consignmentDTO.getHolidayPickupFulfilled());
    failedConsignment.setHolidayDeliveryFulfilled(consignmentDTO.getHolidayDeliveryFulfilled());
    failedConsignment
            .setHazardousMaterialFulfilled(consignmentDTO
                    .getHazardousMaterialHandlingFulfilled());
    failedConsignment.setLiquidHandlingFulfilled(consignmentDTO.getLiquidHandlingFulfilled());
  }

  @Override
  public ConsignmentDTO convert(FailedConsignment failedConsignment) {

    // Unlike the forward path, a bill-to DTO is always built, even when all three stored bill-to
    // fields are null. The rebuilt ConsignmentDTO therefore never carries a null bill-to address.
    RetailBillToAddressDTO retailBillToAddressDTO = RetailBillToAddressDTO
            .builder()
            .retailBillToClientName(failedConsignment.getRetailBillToClientName())
            .retailBillToAddressString(failedConsignment.getRetailBillToAddressString())
            .retailBillToPincode(failedConsignment.getRetailBillToPincode()).build();

    // Positional constructor call: every null and the literal false set the matching
    // ConsignmentDTO parameter, and the order must track that constructor exactly. cmsClientCode
    // fills the second and fourth slots. The three ODA enums are turned back into constant names
    // with name(), keeping null as null, so getOdaCategoryValue can parse them again.
    return new ConsignmentDTO(null, failedConsignment.getCmsClientCode(), null,
            failedConsignment.getCmsClientCode(), failedConsignment.getServiceType(), null,
            failedConsignment.getCnoteType(), failedConsignment.getCnMovementType(),
            failedConsignment.getCnote(), failedConsignment.getReferenceCnote(),
            failedConsignment.getCrossedSourceCluster(), failedConsignment.getRtoBillingFlag(),
            failedConsignment.getBfClientName(), failedConsignment.getRetailType(),
            failedConsignment.getConsignorName(), failedConsignment.getConsigneeName(),
            failedConsignment.getConsignorAddress(), failedConsignment.getConsigneeAddress(),
            failedConsignment.getConsignorContact(), failedConsignment.getConsigneeContact(),
            failedConsignment.getFromPcCode(), failedConsignment.getToPcCode(),
            failedConsignment.getFromBranchCode(), failedConsignment.getToBranchCode(),
            failedConsignment.getFromPincode(), failedConsignment.getToPincode(),
            failedConsignment.getOriginCity(), failedConsignment.getDestinationCity(),
            failedConsignment.getActualWeight(), failedConsignment.getVolume(),
            failedConsignment.getBoxes(), failedConsignment.getOdcBoxes(),
            failedConsignment.getOdcActualWeight(), failedConsignment.getCustomerInvoiceValue(),
            failedConsignment.getConsignmentStatus(), failedConsignment.getConsignmentLiability(),
            failedConsignment.getIsFragile(),
            failedConsignment.getMallDeliveryFulfilled(),
            failedConsignment.getCanteenDeliveryFulfilled(),
            failedConsignment.getSezDeliveryFulfilled(),
            failedConsignment.getGovernmentCompoundDeliveryFulfilled(),
            failedConsignment.getRailwayDeliveryFulfilled(),
            failedConsignment.getPickupFloor(), failedConsignment.getDeliveryFloor(),
            failedConsignment.getDeliveryAttempt(),
            failedConsignment.getAppointmentDeliveryFulfilled(), null,
            failedConsignment.getCodDodFulfilled(),
            failedConsignment.getBookingTimestamp(), failedConsignment.getCreationTimestamp(),
            failedConsignment.getDeliveryTimestamp(),
            failedConsignment.getAppointmentTimestamp(),
            failedConsignment.getPickupTimestamp(),
            failedConsignment.getClientPromisedDeliveryTimestamp(),
            failedConsignment.getCompletionTimestamp(), null,
            failedConsignment.getPickupCityType(), failedConsignment.getDeliveryCityType(),
            failedConsignment.getFromStateIsoCode(), failedConsignment.getToStateIsoCode(),
            null, null, null, null, null, null, null,
            failedConsignment.getFodFulfilled(),
            failedConsignment.getCustomerInvoiceNumber(), null,
            failedConsignment.getEventName(), failedConsignment.getContents(),
            failedConsignment.getPaymentMode(),
            failedConsignment.getOldOdaType() == null ? null : failedConsignment.getOldOdaType()
                    .name(),
            failedConsignment.getNewOdaType() == null ? null
                    : failedConsignment.getNewOdaType().name(),
            failedConsignment.getDeliveryOdaCategory() == null ? null :
                    failedConsignment.getDeliveryOdaCategory().name(),
            failedConsignment.getOpaCategory(),
            null, null,
                    null, null,
                    failedConsignment.getHolidayPickupFulfilled(),
                    failedConsignment.getHolidayDeliveryFulfilled(),
                    failedConsignment.getLiquidHandlingFulfilled(),
                    failedConsignment.getHazardousMaterialFulfilled(),
                    failedConsignment.getBdSurchargeApplicable(),
                    failedConsignment.getDaccApplicable(),
                    failedConsignment.getAddressExcludedForPolicy(),
                    failedConsignment.getDemurrageStartTime(),
                    failedConsignment.getDemurrageEndTime(),
                    failedConsignment.getDemurrageOuCode(),
                    failedConsignment.getUnionWaraiMathadiInstancePayloadList(),
                    failedConsignment.getDedicatedVehicleInstancePayloadList(),
                    failedConsignment.getMaterialHandlingEquipmentInstancePayloadList(),
            retailBillToAddressDTO, null, null, false, null, null, null);
  }

  @Override
  public void markComplete(String cnote) {
    // The repository query already skips COMPLETED rows, so a second call for the same cnote finds
    // nothing and does nothing.
    FailedConsignment failedConsignment =
            failedConsignmentRepository.findByCnoteAndStatusNotAndIsActiveIsTrue(cnote,
                            FailedConsignmentStatus.COMPLETED);
    // No active, non-completed row means a silent no-op, not an error.
    if (failedConsignment != null) {
      failedConsignment.setStatus(FailedConsignmentStatus.COMPLETED);
      failedConsignmentRepository.save(failedConsignment);
    }
  }

  @Override
  @Transactional
  public void markInProcess(List<FailedConsignment> failedConsignments) {
    List<String> codes = new ArrayList<>(500);
    // Only the cnotes are passed on. The repository flags rows by cnote, so two entries with the
    // same cnote affect the same rows.
    codes = failedConsignments
            .stream()
            .map(FailedConsignment::getCnote)
            .collect(Collectors.toList());
    // Runs inside this method's transaction. Whatever the repository bulk update changes is
    // committed or rolled back as one unit.
    failedConsignmentRepository.markInProcess(codes);
  }

  @Override
  @Transactional
  public void autoTagLane(String requestId, AutoTagLaneToFailedCnDTO autoTagLaneResponse,
                          FailedConsignment fc) {
    // The DTO is rebuilt from the stored row, so fields the reverse conversion fills with null
    // reach preProcessAndSave as null.
    ConsignmentDTO consignmentDTO = convert(fc);
    // The contract and lane come from the auto-tag response, not from the stored row.
    ConsignmentBook cnBook = consignmentBookService.preProcessAndSave(consignmentDTO,
            autoTagLaneResponse.getClientContractDTO(), autoTagLaneResponse.getZoomLaneDTO());
    // Needs the saved ConsignmentBook, so it must come after preProcessAndSave.
    clientAddressHashService.setClientAddress(cnBook);//save client address as well
    // Uses the cnote from the response, not fc's. The self-call runs in this method's transaction,
    // so an exception from the steps above leaves the row uncompleted under Spring's default
    // rollback on runtime exceptions.
    markComplete(autoTagLaneResponse.getCnote());
    log.info("{} successfully auto tagged consignment {} with lane {}", requestId,
                    autoTagLaneResponse.getCnote(), autoTagLaneResponse.getZoomLaneDTO().getCode());

    // The booking, address save and completion above stay in effect even if publishing fails. Any
    // exception from the liability check or the publish is caught and only logged, so it cannot
    // roll back the transaction.
    try {
      // The constant is on the left, so a null liability compares false and no event is published.
      if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentDTO.getConsignmentLiability())) {
        // This mutates the same DTO that was already handed to preProcessAndSave. The event name
        // change comes after the booking and only affects the published payload.
        consignmentDTO.setEventName(ZoomEventName.CN_UPDATE_FINANCE);

        PolicyPayloadDTO policyPayloadDTO = PolicyPayloadDTO
                .builder()
                .consignmentDTO(consignmentDTO)
                .build();
        // The payload carries only the consignment DTO built above.
        policyInternalEventPublisher.publish(policyPayloadDTO);
      }
    }catch (Exception e){
      log.error("Error publishing policy event. Error {}", ExceptionUtils.getStackTrace(e));
    }
  }

  @Override
  @Transactional
  public void resetInProcess() {
    // A bulk repository call in its own transaction. Row selection and the new state are defined
    // entirely by the repository method.
    failedConsignmentRepository.resetInProcess();
  }

  @Override
  public void updateFailedConsignment(ConsignmentDTO consignmentDTO,
                                      FailedConsignment failedConsignment,
                                      FailedConsignmentStatus status) {

    // Copies the DTO onto the entity in place. Fields the in-place convert skips, such as the
    // cause, keep their stored values.
    convert(consignmentDTO, failedConsignment);
    // The status is set after copying. The in-place convert never touches status, so the argument
    // is the only source of the new value.
    failedConsignment.setStatus(status);
    // Persists both the copied fields and the new status in one save.
    failedConsignmentRepository.save(failedConsignment);

  }

}
