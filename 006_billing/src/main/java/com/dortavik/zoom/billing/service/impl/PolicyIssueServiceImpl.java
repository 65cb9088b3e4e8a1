/*
 * Turns consignment payloads into numbered policy events for each cnote, stores them and publishes
 * them as policy issue requests, with paths to cancel, restore and resend events. Each incoming
 * payload first passes a combined skip check built from dynamic properties, configured invoice
 * bounds, a client cache and the booking time. A new issue inserts a row with the next sequence
 * and publishes it at once. A re-issue compares the payload with the latest active row and then
 * updates that row, cancels it, or cancels it and inserts a PENDING successor for the scheduled
 * job to publish. Cancellations are written to an entity action ledger so the earlier status can
 * be restored later, and issue, re-issue, nullify and reissue-with-existing-details each carry a
 * per-cnote lock in the policy issue namespace.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.finance.entity.mysql.EntityActionLedger;
import com.dortavik.finance.zoom.dto.PolicyIssueRequestDTO;
import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.PolicyEvent;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.enums.PolicyEventStatus;
import com.dortavik.zoom.billing.enums.RetailType;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.PolicyIssuePublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.repository.mysql.PolicyEventRepository;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.PolicyIssueService;
import com.dortavik.zoom.billing.utils.Constants;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import lombok.SneakyThrows;

@Service
public class PolicyIssueServiceImpl implements PolicyIssueService {

    private static final Logger log = LoggerFactory.getLogger(PolicyIssueServiceImpl.class);

    @Autowired
    CmsServiceClient cmsServiceClient;

    @Autowired
    private PolicyIssuePublisher policyIssuePublisher;

    @Autowired
    private PolicyEventRepository policyEventRepository;

    @Autowired
    private PincodeService pincodeService;

    @Autowired
    private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;

    @Autowired
    private CacheFactory cacheFactory;

    @Autowired
    private DynamicPropertyService dynamicPropertyService;

    /**
     * Written into every built event and every outgoing request as the customer email, whatever
     * the consignment carries.
     */
    @Value("${rcs.email.address}")
    private String rcsEmailAddress;

    /**
     * Fallback lower bound, used only when the dynamic property is missing, blank or not a number.
     */
    @Value("${rcs.min.customer.invoice.value}")
    private BigDecimal minCustomerInvoiceValue;

    @Value("${rcs.max.customer.invoice.value}")
    private BigDecimal maxCustomerInvoiceValue;

    /**
     * True when any single skip rule matches, so the payload is logged and ignored and nothing is
     * saved or published.
     */
    private boolean skipPolicyCreation(PolicyPayloadDTO payloadDTO) {
        return shouldSkipPolicy().test(payloadDTO);
    }

    private BigDecimal getMinCustomerInvoiceValue() {
        DynamicProperty dynamicProperty = dynamicPropertyService.
                getProperty(DynamicPropertyType.RCS_MIN_CUSTOMER_INVOICE_VALUE, null, null);
        return getBigDecimal(dynamicProperty, minCustomerInvoiceValue);
    }

    private BigDecimal getMaxCustomerInvoiceValue() {
        DynamicProperty dynamicProperty = dynamicPropertyService.
                getProperty(DynamicPropertyType.RCS_MAX_CUSTOMER_INVOICE_VALUE, null, null);
        return getBigDecimal(dynamicProperty, maxCustomerInvoiceValue);
    }

    /**
     * Parses the property value as a number and otherwise falls back to the default. For example
     * "250.00" gives 250.00, while a blank value, or "abc" (which is also logged), gives the
     * configured default.
     */
    private BigDecimal getBigDecimal(DynamicProperty dynamicProperty, BigDecimal defaultValue) {
        if (dynamicProperty != null && StringUtils.isNotBlank(dynamicProperty.getValue())) {
            try {
                return new BigDecimal(dynamicProperty.getValue());
            } catch (Exception ignored) {
                log.error("Invalid Property Value {}", dynamicProperty.getValue());
            }
        }
        return defaultValue;
    }

    /**
     * Each evaluation rebuilds the chain, so both invoice bounds are read fresh from the dynamic
     * property service while it is assembled, before any rule is tested. When tested, the rules
     * short-circuit from left to right, so the client cache is not consulted for a household
     * retail payload.
     */
    private Predicate<PolicyPayloadDTO> shouldSkipPolicy() {
        return policyPayloadDTO -> isRetailTypeHousehold()
                .or(isAddressExcluded())
                .or(isClientExcluded())
                .or(isCustomerInvoiceValueNotSufficient())
                .or(isCustomerInvoiceValueMoreThanSufficient())
                .or(isCreationTimeBeforeLimit()).test(policyPayloadDTO);
    }

    /**
     * Only retail payloads can match; a payload with no retail consignment, or with no retail
     * type, gives false.
     */
    private Predicate<PolicyPayloadDTO> isRetailTypeHousehold() {
        return policyPayloadDTO ->  Optional.ofNullable(policyPayloadDTO.getRetailConsignmentDTO())
                .map(RetailConsignmentDTO::getRetailType)
                .map(r -> r.equals(RetailType.HOUSEHOLD.name()))
                .orElse(Boolean.FALSE);
    }

    /**
     * A null flag counts as not excluded.
     */
    private Predicate<PolicyPayloadDTO> isAddressExcluded() {
        return policyPayloadDTO -> Optional.ofNullable(policyPayloadDTO.getAddressExcludedForPolicy())
                .orElse(Boolean.FALSE);
    }

    /**
     * The cache result is returned directly, so exclusion is decided per client and service type
     * pair rather than per cnote.
     */
    private Predicate<PolicyPayloadDTO> isClientExcluded() {
        return policyPayloadDTO -> {
            Boolean clientExcluded = cacheFactory.getClientPolicyExcluded(policyPayloadDTO.getClientCode(),
                    policyPayloadDTO.getServiceType());
            log.info("client excluded for cnote {}, client {}, service {}, flag {}",
                    policyPayloadDTO.getCnote(), policyPayloadDTO.getClientCode(), policyPayloadDTO.getServiceType(),
                    clientExcluded);
            return clientExcluded;
        };
    }

    /**
     * The minimum is captured once, when the predicate is built, and reused for the test.
     */
    private Predicate<PolicyPayloadDTO> isCustomerInvoiceValueNotSufficient() {
        BigDecimal minInvoiceValue = getMinCustomerInvoiceValue();
        return payloadDTO -> {
                    log.info("cnote {} has value {} against min {}", payloadDTO.getCnote(),
                            payloadDTO.getCustomerInvoiceValue(),
                            minInvoiceValue);
                    // A null invoice value never triggers this skip. With a minimum of 500, a
                    // value of 499.99 is skipped and a value of exactly 500 is not, because only a
                    // strictly negative compareTo counts.
                    return payloadDTO.getCustomerInvoiceValue()!=null
                    && payloadDTO.getCustomerInvoiceValue()
                        .compareTo(minInvoiceValue) < 0;
                };
    }

    /**
     * Mirror of the minimum check: only a value strictly above the maximum is skipped, and a null
     * value passes.
     */
    private Predicate<PolicyPayloadDTO> isCustomerInvoiceValueMoreThanSufficient() {
        BigDecimal maxInvoiceValue = getMaxCustomerInvoiceValue();
        return payloadDTO -> {
                log.info("cnote {} has value {} against max {}", payloadDTO.getCnote(),
                        payloadDTO.getCustomerInvoiceValue(),
                        maxInvoiceValue);
                return payloadDTO.getCustomerInvoiceValue()!=null &&
                        payloadDTO.getCustomerInvoiceValue()
                    .compareTo(maxInvoiceValue) > 0;
            };
    }

    /**
     * Skips bookings that are too old: the creation time plus the configured number of days must
     * still be in the future, otherwise the payload is dropped. A null timestamp never skips.
     */
    private Predicate<PolicyPayloadDTO> isCreationTimeBeforeLimit() {
        return payloadDTO -> payloadDTO.getCreationTimestamp()!=null
                && new DateTime(payloadDTO.getCreationTimestamp())
                .plusDays(Constants.RCS_POLICY_CREATION_BOOKING_MAX_DIFF)
                .isBefore(DateTime.now());
    }

    /**
     * Creates the first event for a cnote, or the next one after a cancellation. If the latest
     * active event is still live, the work is handed to the re-issue path instead.
     */
    @Transactional
    @Override
    @Locks(@Lock(ns = LockNamespace.POLICY_ISSUE, key = "#{#args[0].cnote}"))
    public void newIssuePolicy(PolicyPayloadDTO payloadDTO) {
        log.info("Processing new policy issue request for {}", payloadDTO);
        if (skipPolicyCreation(payloadDTO)) {
            log.info("Invalid policy issue event {}, skipping.", payloadDTO);
            return;
        }
        PolicyEvent policyEvent = policyEventRepository.findLatestByCnoteAndIsActiveIsTrue(payloadDTO.getCnote());
        if (policyEvent == null || PolicyEventStatus.CANCELLED.equals(policyEvent.getStatus())) {
            // The sequence starts at 1 for a cnote with no active event, and otherwise continues
            // from the cancelled one; for example, a cancelled event with sequence 2 leads to a
            // new event with sequence 3.
            Integer sequence = 1;
            if (policyEvent != null) {
                sequence = policyEvent.getSequence() + 1;
            }
            try {
                // The standard consignment is preferred when both consignment forms are present.
                if (payloadDTO.getConsignmentDTO() != null) {
                    policyEvent = createPolicyEventFromConsignmentDTO(payloadDTO.getConsignmentDTO(), sequence);
                } else if (payloadDTO.getRetailConsignmentDTO() != null) {
                    policyEvent = createPolicyEventFromRetailConsignmentDTO(payloadDTO.getRetailConsignmentDTO(),
                            sequence);
                } else {
                    throw new ZoomBillingException("PolicyPayloadDTO for policy issue service should have " +
                            "consignmentDTO or retailConsignmentDTO.");
                }
                // Saved as PENDING until published, then marked CONSUMED; the nightly job only
                // picks up PENDING rows.
                policyEvent.setStatus(PolicyEventStatus.PENDING);
                policyEventRepository.save(policyEvent);
                // If publishing throws, the catch below logs the error and the saved row keeps its
                // PENDING status, so the scheduled job retries it.
                policyIssuePublisher.publish(convert(policyEvent));
                policyEvent.setStatus(PolicyEventStatus.CONSUMED);
                policyEventRepository.save(policyEvent);
                log.info("Successfully handled policy issue for cnote {}", payloadDTO.getCnote());
            } catch (Exception e) {
                log.error("Failed to new policy issue for cnote {}", ExceptionUtils.getStackTrace(e));
            }
        } else {
            // A live PENDING or CONSUMED event means this payload amends an existing policy.
            reIssuePolicy(payloadDTO);
        }
    }

    /**
     * Builds a candidate event with the next sequence and acts only when its invoice value differs
     * from the latest active event. A payload that changes other fields but not the value is
     * logged and ignored.
     */
    @Transactional
    @Override
    @Locks(@Lock(ns = LockNamespace.POLICY_ISSUE, key = "#{#args[0].cnote}"))
    public void reIssuePolicy(PolicyPayloadDTO payloadDTO) {
        log.info("Processing policy re-issue request for {}", payloadDTO);
        if (skipPolicyCreation(payloadDTO)) {
            log.info("Invalid policy re-issue event {}, skipping.", payloadDTO);
            return;
        }
        PolicyEvent policyEvent = policyEventRepository.findLatestByCnoteAndIsActiveIsTrue(payloadDTO.getCnote());
        // No live event to amend, so the request is handled as a fresh issue.
        if (policyEvent == null || PolicyEventStatus.CANCELLED.equals(policyEvent.getStatus())) {
            newIssuePolicy(payloadDTO);
        } else {
            try {
                PolicyEvent newPolicyEvent = null;
                if (payloadDTO.getConsignmentDTO() != null) {
                    newPolicyEvent = createPolicyEventFromConsignmentDTO(payloadDTO.getConsignmentDTO(), policyEvent
                            .getSequence() + 1);
                } else if (payloadDTO.getRetailConsignmentDTO() != null) {
                    newPolicyEvent = createPolicyEventFromRetailConsignmentDTO(payloadDTO.getRetailConsignmentDTO(),
                            policyEvent
                                    .getSequence() + 1);
                } else {
                    throw new ZoomBillingException("PolicyPayloadDTO for policy issue service should have " +
                            "consignmentDTO or retailConsignmentDTO.");
                }
                // The values are compared as boxed numbers with equals, so 1000.0 against 1000.0
                // counts as unchanged and the rest of the method does nothing.
                if (!policyEvent.getValue().equals(newPolicyEvent.getValue())) {
                    newPolicyEvent.setStatus(PolicyEventStatus.PENDING);
                    // Two cases cancel the current policy without replacing it: an org-change
                    // event whose new service type is franchise, or a new value below the current
                    // minimum. In either case the candidate event is never saved.
                    if ((ZoomEventName.CN_ORG_CHANGE_FINANCE.equals(payloadDTO.getEventName()) && ServiceType.ZOOM_FRANCHISE
                            .equals(newPolicyEvent.getServiceType()))
                            || newPolicyEvent.getValue() < getMinCustomerInvoiceValue().doubleValue()) {
                        log.info("Skipping policy re-issue due to Org change to Service type {} for cnote {} " +
                                "or because invoice value {} is less than minimum", newPolicyEvent
                                        .getServiceType().name(),
                                newPolicyEvent.getCnote(), newPolicyEvent.getValue());
                        policyEvent.setStatus(PolicyEventStatus.CANCELLED);
                        policyEventRepository.save(policyEvent);
                    } else if (PolicyEventStatus.PENDING.equals(policyEvent.getStatus())) {
                        newPolicyEvent.copyValuesTo(policyEvent);
                        policyEventRepository.save(policyEvent);
                    } else {
                        policyEvent.setStatus(PolicyEventStatus.CANCELLED);
                        policyEventRepository.saveAll(Arrays.asList(policyEvent, newPolicyEvent));
                    }
                    log.info("Successfully handled policy re-issue for cnote {}", payloadDTO.getCnote());
                } else {
                    log.info("Skipping policy re-issue as no supported change cnote {}", payloadDTO.getCnote());
                }
            } catch (Exception e) {
                log.error("Failed to process policy re-issue for cnote {}", ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Cancels the latest active event for the cnote and records the transition in the ledger. A
     * missing or already cancelled event is left alone, so repeated calls are harmless.
     */
    @Transactional
    @Override
    @Locks(@Lock(ns = LockNamespace.POLICY_ISSUE, key = "#{#args[0]}"))
    public void nullifyPolicy(String cnote) {
        log.info("Processing nullify policy request for cnote {}", cnote);
        PolicyEvent policyEvent = policyEventRepository.findLatestByCnoteAndIsActiveIsTrue(cnote);
        // The ledger entry records the status before cancellation, which is what the unstale
        // handler reads back later.
        if (null != policyEvent && !PolicyEventStatus.CANCELLED.equals(policyEvent.getStatus())) {
            EntityActionLedger entityActionLedger = EntityActionLedger.builder()
                    .entityCode(policyEvent.getId().toString())
                    .entityType(String.valueOf(EntityType.POLICY_EVENT))
                    .fromStateCode(policyEvent.getStatus().name())
                    .toStateCode(PolicyEventStatus.CANCELLED.name())
                    .createdTimestamp(DateTime.now())
                    .createdBy("system")
                    .build();
            policyEvent.setStatus(PolicyEventStatus.CANCELLED);
            entityActionLedgerLocalRepository.save(entityActionLedger);
            policyEventRepository.save(policyEvent);
        }
    }

    /**
     * Reverses a nullify by restoring the status the ledger recorded before cancellation. It acts
     * only when the latest active event is cancelled and a matching ledger entry exists.
     */
    @Transactional
    @Override
    public void handleUnstalePolicy(String cnote) {
        log.info("Processing cnote {} for unstale event", cnote);
        PolicyEvent policyEvent = policyEventRepository.findLatestByCnoteAndIsActiveIsTrue(cnote);
        if (null != policyEvent && PolicyEventStatus.CANCELLED.equals(policyEvent.getStatus())) {
            // Looks for the latest ledger entry that moved this event to CANCELLED from CONSUMED
            // or PENDING. A cancellation made by the re-issue path writes no ledger entry, so such
            // an event stays cancelled.
            EntityActionLedger entityActionLedger = entityActionLedgerLocalRepository
                    .findLatestEntryByEntityCodeAndToStatusCode(
                            policyEvent.getId().toString(),
                            EntityType.POLICY_EVENT.name(),
                            PolicyEventStatus.CANCELLED.name(),
                            Arrays.asList(PolicyEventStatus.CONSUMED.name(), PolicyEventStatus.PENDING.name()));
            if (null != entityActionLedger) {
                // For example, a CONSUMED event that was nullified goes back to CONSUMED and is
                // not published again; a PENDING one goes back to PENDING and is picked up by the
                // scheduled job.
                policyEvent.setStatus(PolicyEventStatus.valueOf(entityActionLedger.getFromStateCode()));
                policyEventRepository.save(policyEvent);
            }
        }
    }

    /**
     * Maps a standard consignment into an unsaved event. The sender's pincode supplies the
     * customer's state and city, and both pincodes supply the from and to cities.
     */
    private PolicyEvent createPolicyEventFromConsignmentDTO(ConsignmentDTO dto, Integer sequence) {
        PolicyEvent policyEvent = new PolicyEvent();
        policyEvent.setCnote(dto.getCnote());
        policyEvent.setSequence(sequence);
        policyEvent.setClientCode(dto.getCmsClientCode());
        policyEvent.setServiceType(ServiceType.valueOf(dto.getServiceType()));
        policyEvent.setContents(dto.getContents());
        policyEvent.setConsigneeAddress(dto.getConsigneeAddress());
        policyEvent.setConsigneeName(dto.getConsigneeName());
        policyEvent.setCustomerAddress(dto.getConsignorAddress());
        policyEvent.setCustomerPincode(dto.getFromPincode());
        policyEvent.setCustomerCompanyName(dto.getConsignorName());
        policyEvent.setCustomerPhone(dto.getConsignorContact());
        // If the pincode lookup returns null, the calls that follow throw, and the calling method
        // logs the error and gives up.
        Pincode pincode = pincodeService.fetchDetails(policyEvent.getCustomerPincode());
        policyEvent.setCustomerEmail(rcsEmailAddress);
        policyEvent.setCustomerState(pincode.getStateDisplayName());
        policyEvent.setCustomerCity(pincode.getDistrictName());
        policyEvent.setFromCity(pincodeService.fetchDetails(dto.getFromPincode()).getDistrictName());
        policyEvent.setToCity(pincodeService.fetchDetails(dto.getToPincode()).getDistrictName());
        // Retail type is cleared here and cnote type is cleared in the retail mapper, so each
        // event carries only the marker for its own consignment kind.
        policyEvent.setRetailType(null);
        policyEvent.setCnoteType(dto.getCnoteType());
        policyEvent.setCreatedAt(dto.getCreationTimestamp());
        // The box count and invoice value are unboxed, so a null in either throws here and no
        // event is produced.
        policyEvent.setTotalBoxes(dto.getBoxes().longValue());
        policyEvent.setValue(dto.getCustomerInvoiceValue().doubleValue());
        policyEvent.setIsFragile(dto.getIsFragile());
        return policyEvent;
    }

    /**
     * Same field mapping as the standard mapper, but it reads the retail client code and keeps the
     * retail type in place of the cnote type.
     */
    private PolicyEvent createPolicyEventFromRetailConsignmentDTO(RetailConsignmentDTO dto, Integer sequence) {
        PolicyEvent policyEvent = new PolicyEvent();
        policyEvent.setCnote(dto.getCnote());
        policyEvent.setSequence(sequence);
        policyEvent.setClientCode(dto.getClientCode());
        policyEvent.setServiceType(ServiceType.valueOf(dto.getServiceType()));
        policyEvent.setContents(dto.getContents());
        policyEvent.setConsigneeAddress(dto.getConsigneeAddress());
        policyEvent.setConsigneeName(dto.getConsigneeName());
        policyEvent.setCustomerAddress(dto.getConsignorAddress());
        policyEvent.setCustomerPincode(dto.getFromPincode());
        policyEvent.setCustomerCompanyName(dto.getConsignorName());
        policyEvent.setCustomerPhone(dto.getConsignorContact());
        Pincode pincode = pincodeService.fetchDetails(policyEvent.getCustomerPincode());
        policyEvent.setCustomerEmail(rcsEmailAddress);
        policyEvent.setCustomerState(pincode.getStateDisplayName());
        policyEvent.setCustomerCity(pincode.getDistrictName());
        policyEvent.setFromCity(pincodeService.fetchDetails(dto.getFromPincode()).getDistrictName());
        policyEvent.setToCity(pincodeService.fetchDetails(dto.getToPincode()).getDistrictName());
        policyEvent.setRetailType(dto.getRetailType());
        policyEvent.setCnoteType(null);
        policyEvent.setCreatedAt(dto.getCreationTimestamp());
        policyEvent.setTotalBoxes(dto.getBoxes().longValue());
        policyEvent.setValue(dto.getCustomerInvoiceValue().doubleValue());
        policyEvent.setIsFragile(dto.getIsFragile());
        return policyEvent;
    }

    /**
     * Builds the outgoing request, with the cnote sent as the entity and the sequence passed
     * through so the receiver can tell issues of the same cnote apart.
     */
    private PolicyIssueRequestDTO convert(PolicyEvent policyEvent) {
        PolicyIssueRequestDTO policyDTO = new PolicyIssueRequestDTO();
        policyDTO.setClientCode(policyEvent.getClientCode());
        policyDTO.setEntity(policyEvent.getCnote());
        policyDTO.setSequence(policyEvent.getSequence());
        policyDTO.setServiceType(policyEvent.getServiceType().name());
        policyDTO.setContents(policyEvent.getContents());
        policyDTO.setConsigneeAddress(policyEvent.getConsigneeAddress());
        policyDTO.setConsigneeName(policyEvent.getConsigneeName());
        policyDTO.setCustomerAddress(policyEvent.getCustomerAddress());
        policyDTO.setCustomerPincode(policyEvent.getCustomerPincode());
        policyDTO.setCustomerCompanyName(policyEvent.getCustomerCompanyName());
        policyDTO.setCustomerPhone(policyEvent.getCustomerPhone());
        policyDTO.setCustomerCity(policyEvent.getCustomerCity());
        // Set again from configuration rather than copied from the event.
        policyDTO.setCustomerEmail(rcsEmailAddress);
        policyDTO.setCustomerState(policyEvent.getCustomerState());
        policyDTO.setFromCity(policyEvent.getFromCity());
        policyDTO.setToCity(policyEvent.getToCity());
        policyDTO.setRetailType(policyEvent.getRetailType());
        policyDTO.setCnoteType(policyEvent.getCnoteType() != null ? policyEvent.getCnoteType().name() : null);
        policyDTO.setCreatedAt(policyEvent.getCreatedAt());
        policyDTO.setTotalBoxes(policyEvent.getTotalBoxes());
        policyDTO.setValue(policyEvent.getValue());
        policyDTO.setFragile(policyEvent.getIsFragile());
        return policyDTO;
    }

    /**
     * Runs daily at midnight IST. Each PENDING event is published and then saved as CONSUMED; a
     * failure on one event is logged and the rest still run.
     */
    @Override
    @Scheduled(cron = "${policy.pending.events.cron:0 0 0 * * *}", zone = "IST")
    public void sendUpdatedPolicyEvents() {
        // The status is passed as its enum name string; every row returned is attempted in one
        // pass.
        List<PolicyEvent> policyEventList = policyEventRepository
                .findAllByStatusAndIsActiveIsTrue(PolicyEventStatus.PENDING.name());
        log.info("Running scheduler to update {} PENDING policy events", policyEventList.size());
        policyEventList.forEach(policyEvent -> {
            try {
                policyIssuePublisher.publish(convert(policyEvent));
                policyEvent.setStatus(PolicyEventStatus.CONSUMED);
                policyEventRepository.save(policyEvent);
            } catch (Exception e) {
                log.error("Failed to new policy issue for cnote {}", ExceptionUtils.getStackTrace(e));
            }
        });
    }

    /**
     * Cancels the current policy and issues a copy of it with the next sequence. The copy is saved
     * as CONSUMED before it is published, so the scheduled job never resends it.
     */
    @Transactional
    @Override
    @Locks(@Lock(ns = LockNamespace.POLICY_ISSUE, key = "#{#args[0]}"))
    @SneakyThrows
    public void reIssuePolicyWithExistingDetails(String cnote) {
        // Runs first so that the lookup below sees the cancelled row and the ledger records its
        // earlier status. If the row was already cancelled, nullify does nothing but the reissue
        // still goes ahead.
        nullifyPolicy(cnote);
        PolicyEvent policyEvent = policyEventRepository.findLatestByCnoteAndIsActiveIsTrue(cnote);
        if (policyEvent != null) {
            PolicyEvent reissuedPolicyEvent = new PolicyEvent();
            // The status and sequence copied from the cancelled row are overwritten just below.
            policyEvent.copyValuesTo(reissuedPolicyEvent);
            reissuedPolicyEvent.setSequence(policyEvent.getSequence() + 1);
            reissuedPolicyEvent.setStatus(PolicyEventStatus.CONSUMED);
            policyEventRepository.save(reissuedPolicyEvent);
            policyIssuePublisher.publish(convert(reissuedPolicyEvent));
        }
    }
}
