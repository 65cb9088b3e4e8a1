/*
 * Keeps the encoded client billing and mailing address hashes on consignment books in step with
 * the addresses held by the CMS service. For one book, setClientAddress asks
 * consignmentBookService for the billing state, looks up the address for that state in CMS,
 * encodes it with the configured salt, recalculates dependent charges and saves.
 * updateAddressForClient does the same for a client's editable books in id-ordered pages, grouped
 * by service type. doDelete clears hashes that match a removed CMS address. Both delete and add
 * triggers, and address resets, hand follow-up work to the schedule service through createTask.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Iterables;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.enums.AddressType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.scheduleTask.ScheduleTaskService;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.GstApplicabilityDTO;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RuleApplicabilityHelper;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.utils.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;

/**
 * Stateless Spring service; every collaborator is field-injected, and the only configuration it
 * holds is the salt below.
 */
@Service
public class ClientAddressHashServiceImpl implements ClientAddressHashService {

    private static final Logger log = LoggerFactory.getLogger(ClientAddressHashServiceImpl.class);

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private InvoiceServiceClient invoiceServiceClient;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    @Autowired
    private ScheduleTaskService scheduleTaskService;

    /**
     * Salt used by every hexEncode call here. Books store only the encoded hash, so doDelete finds
     * a book only if that book's hash was encoded with this same salt.
     */
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;

    /**
     * Null input is a no-op and BILLED books are never changed. Otherwise the book is saved once
     * at the end, whether or not any address was found.
     */
    @Override
    public void setClientAddress(ConsignmentBook consignmentBook) {
        if (consignmentBook == null) {
            return;
        }
        // getCnBookStatus() is dereferenced directly, so a book without a status fails here with a
        // NullPointerException.
        if (!consignmentBook.getCnBookStatus().equals(CnBookStatus.BILLED)) {
            // A one-element list limits the rule helper to this book, so the update lists it
            // returns can only contain this book's id.
            RuleApplicabilityHelper ruleHelper = consignmentBookService.getApplicableStateByConsignmentBook(
                    Collections.singletonList(consignmentBook),
                    consignmentBook.getClientCode(),
                    consignmentBook.getServiceType(),
                    true);
            MultiValueMap<String, Long> cnBookByState = ruleHelper.getBillingStateToCnBookIds();
            // The one state picked here is used for both the billing and the mailing lookups
            // below.
            String state = consignmentBookService.getBillingState(cnBookByState);
            // Only books that the rule helper lists for billing update get a CMS lookup. Any other
            // book keeps the billing hash it already has.
            if (ruleHelper.getBillingAddressUpdateList().contains(consignmentBook.getId())) {
                log.info("No fixed rule could be applied for cnBook : {}", consignmentBook.getId());
                // Fetch addresses from cms and set them on object.
                setClientAddress(consignmentBook, state, AddressType.BILLING);
            }
            // With mailing addresses disabled, the mailing hash copies the billing hash, which may
            // have been replaced just above, so this must run after the billing step. The mailing
            // invoice group is forced to "0".
            if (!ruleHelper.getMailingAddressEnabled()) {
                consignmentBook.setClientMailingAddressHash(consignmentBook.getClientAddressHash());
                consignmentBook.setMailingInvoiceGroup("0");
            } else if (ruleHelper.getMailingAddressUpdateList().contains(consignmentBook.getId())) {
                setClientMailingAddress(consignmentBook, state);
            }
            // check and update dependent charges
            consignmentBookService.checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
            // Charges are recalculated again here even when the billing branch has already done
            // so. The data-missing check runs first, on the hashes as they now stand.
            consignmentBookService.checkAndUpdateDependentCharges(consignmentBook);
            // Nothing in this class saves the book before this point. Every change above becomes
            // persistent only through this save.
            consignmentBookService.save(consignmentBook);
        }
    }

    /**
     * Public overload that neither checks status nor saves. A null or empty lookup result leaves
     * the existing hash in place and only logs. Dependent charges are recalculated only when the
     * hash really changes.
     */
    @Override
    public void setClientAddress(ConsignmentBook consignmentBook, String stateCode, AddressType addressType) {

        String addressHash = getClientAddressForState(consignmentBook.getClientCode(), stateCode, addressType);
        if (!StringUtils.isEmpty(addressHash)) {
            String encryptedAddress = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
            consignmentBook.setClientAddressHash(encryptedAddress);
            consignmentBookService.checkAndUpdateDependentCharges(consignmentBook);
        } else {
            log.info("No Address found for client: {} and state: {}",
                    consignmentBook.getClientCode(),
                    stateCode);
        }
    }

    /**
     * Mailing counterpart of the overload above. It sets only the mailing hash and recalculates no
     * charges.
     */
    private void setClientMailingAddress(ConsignmentBook consignmentBook, String stateCode) {
        String addressHash =
                getClientAddressForState(consignmentBook.getClientCode(), stateCode, AddressType.MAILING);
        if (!StringUtils.isEmpty(addressHash)) {
            String encryptedAddress = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
            consignmentBook.setClientMailingAddressHash(encryptedAddress);
        } else {
            log.info("No Address found for client: {} and state: {}",
                    consignmentBook.getClientCode(),
                    stateCode);
        }
    }

    /**
     * Returns the raw, unencoded address hash. It gives null for a null response, a null body, a
     * map with zero entries or a map with more than one entry. For example, two addresses returned
     * for one state give null, and the caller then logs "No Address found".
     */
    private String getClientAddressForState(String clientCode, String state, AddressType addressType) {
        try {
            log.info("Fetching {} address for client {} and state {}", addressType.toString(),
                    clientCode, state);
            Response<Map<String, ClientDTO.ClientAddressDTO>> addressResponse =
                    cmsServiceClient.getAddressHash(clientCode, state, addressType);
            log.info("address response recieved from cms: {}.", addressResponse);
            if (addressResponse == null || addressResponse.getResponse() == null) {
                return null;
            }
            Map<String, ClientDTO.ClientAddressDTO> addressMap = addressResponse.getResponse();
            if (addressMap.size() != 1) {
                return null;
            }
            // The hash is the single map key; the ClientAddressDTO value is not read.
            return addressMap.keySet().toArray()[0].toString();
        } catch (Exception e) {
            log.error("Error fetching address for client {} for state {} from cms. Error - {}", clientCode,
                    state, e);
            return null;
        }
    }

    /**
     * All hashes are processed in one transaction. A null list throws at forEach before any work
     * is done.
     */
    @Override
    @Transactional
    public void deleteClientAddressOnCmsTrigger(String clientCode, List<String> addressHash) {

        log.info("Client Code: {}, Addresses: {}", clientCode, addressHash);
        addressHash.forEach(hash -> doDelete(clientCode, hash));
    }

    /**
     * The CMS hash is encoded the same way as in the setters, so it can be compared directly with
     * the stored book hashes. Charge rows for all fetched books are loaded in bulk up front, so
     * each book's recalculation needs no query of its own.
     */
    private void doDelete(String clientCode, String addressHash) {
        /*fetch cnBooks for clientCode and address hash*/
        String encodedAddress = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
        log.info("Encoded Hash: {}", encodedAddress);
        List<ConsignmentBook> consignmentBooks =
                consignmentBookService.getEditableCnBooksWithClientAndAddressHashAndServiceType(
                        clientCode, encodedAddress, null, true, true, null, null);
        // A fetched book may match on its billing hash, its mailing hash or both. That is why each
        // of the two filters below checks its own field again.
        log.info("Found consignment books: {}", consignmentBooks.size());
        List<Long> cnBookIds = consignmentBooks.stream().map(BaseEntity::getId).collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException if two rows share a cnBookId, so at most
        // one row of each charge type per book is expected. Books with no row get null from get().
        Map<Long, BusinessDevelopmentSurcharge> businessDevelopmentSurchargeMap =
                consignmentBookService.getBDSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
                        Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));
        Map<Long, InfrastructureDevelopmentCharge> infrastructureDevelopmentChargeMap =
                consignmentBookService.getInfrastructureDevelopmentChargeFromCnBookIdIn(cnBookIds)
                        .stream().collect(Collectors.toMap(ConsignmentAttribute::getCnBookId,
                                Function.identity()));
        Map<Long, FuelSurcharge> fuelSurchargeMap =
                consignmentBookService.getFuelSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
                        Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));
        Map<Long, BasicFreightDTO> basicFreightDTOMap =
                consignmentBookService.getBasicFreightDTOFromCnBookIdIn(cnBookIds).stream().collect(
                        Collectors.toMap(BasicFreightDTO::getCnBookId, Function.identity()));

        // Only books whose billing hash matched lose it and get their charges recalculated. A book
        // that matches both fields is handled by both passes.
        consignmentBooks.stream().filter(cnBook ->
                cnBook.getClientAddressHash() != null && cnBook.getClientAddressHash().equals(encodedAddress))
                .forEach(
                        cnBook -> {
                            cnBook.setClientAddressHash(null);
                            consignmentBookService.checkAndUpdateDependentCharges(cnBook, businessDevelopmentSurchargeMap.get(cnBook.getId()),
                                    infrastructureDevelopmentChargeMap.get(cnBook.getId()), fuelSurchargeMap.get(cnBook.getId()),
                                    basicFreightDTOMap.get(cnBook.getId()));
                        });
        // Mailing matches are only cleared; no charges depend on this path.
        consignmentBooks.stream().filter(cnBook ->
                cnBook.getClientMailingAddressHash() != null
                        && cnBook.getClientMailingAddressHash().equals(encodedAddress))
                .forEach(
                        cnBook -> {
                            cnBook.setClientMailingAddressHash(null);
                        });
        // Cleared books are given a new address later by the scheduled handler. createTask skips
        // this if a runnable task of the same type already exists for the client.
        createTask(clientCode, ServiceType.COMMON_FOR_ALL.name(), TaskType.CMS_CLIENT_ADDRESS_UPDATE, false);
        // All fetched books are flagged and saved, including any that neither filter changed.
        consignmentBookService.checkAndUpdateDataMissing(consignmentBooks);
        consignmentBookService.save(consignmentBooks);
    }

    /**
     * The add trigger only schedules the client-wide update task; no book is changed here.
     */
    @Override
    public void processAddedClientAddress(String clientCode) {
        log.info("Address add Trigger recieved from cms for clientcode: {}", clientCode);
        createTask(clientCode, ServiceType.COMMON_FOR_ALL.name(), TaskType.CMS_CLIENT_ADDRESS_UPDATE, false);
    }

    /**
     * Walks all editable books of the client in pages of at most DEFAULT_MAX_PAGE_SIZE, updating
     * and saving each page inside one transaction.
     */
    @Transactional
    @Override
    public void updateAddressForClient(String clientCode, String serviceType, Boolean notifyInvoice) {

        // A random run id is put in front of every log line, so the lines of one run can be picked
        // out.
        String runId = UUID.randomUUID().toString();
        log.info("{} Updating client address in batches for client code: {}", runId, clientCode);
        Integer batchCounter = 1;
        // Cursor for keyset paging, starting at id 0. Each next page begins one past the last
        // book's id. A batch ending at id 500 gives 501, so batches must come back in ascending id
        // order, or some books are skipped.
        Long cnBookWithIdGreaterThanEqual = 0l;
        Integer totalConsignmentsUpdated = 0;
        List<ConsignmentBook> editableCnBooks =
                consignmentBookService.getEditableCnBooksWithClientAndAddressHashAndServiceType(clientCode,
                        null, serviceType, false, false, cnBookWithIdGreaterThanEqual,
                        Constants.DEFAULT_MAX_PAGE_SIZE);
        // The loop ends at the first empty page. An empty first page means no save and no update
        // count.
        while (CollectionUtils.isNotEmpty(editableCnBooks)) {
            log.info("{} Number of consignments to be updated in current batch: {}, Batch Counter: {}",
                    runId, editableCnBooks.size(), batchCounter++);
            // Books are grouped by service type because the rule helper takes a single service
            // type per call.
            MultiValueMap<ServiceType, ConsignmentBook> cnbByServiceType = new LinkedMultiValueMap<>();
            editableCnBooks.forEach(cnBook -> cnbByServiceType.add(cnBook.getServiceType(), cnBook));
            // Lookup over the whole batch. Every service-type group updates these same objects,
            // and they are saved together after all groups are done.
            Map<Long, ConsignmentBook> cnBookMap =
                    editableCnBooks.stream().collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
            cnbByServiceType.forEach((st, cnBooks) -> {
                log.info("{} Updating for service type {} and cnbook size: {}", runId, st, cnBooks.size());
                RuleApplicabilityHelper ruleHelper =
                        consignmentBookService.getApplicableStateByConsignmentBook(cnBooks, clientCode, st,
                                true);
                MultiValueMap<String, Long> cnBookByStateMap = ruleHelper.getBillingStateToCnBookIds();
                // A group with no billing-state mapping is skipped, so neither its billing nor its
                // mailing hash changes.
                if (!MapUtils.isEmpty(cnBookByStateMap)) {
                    setAddress(cnBookByStateMap, ruleHelper.getBillingAddressUpdateList(),
                            cnBookMap, clientCode, AddressType.BILLING);
                    if (ruleHelper.getMailingAddressEnabled()) {
                        setAddress(cnBookByStateMap, ruleHelper.getMailingAddressUpdateList(),
                                cnBookMap, clientCode, AddressType.MAILING);
                    } else {
                        // if mailing address not enabled, set mailing address equal to billing address
                        ruleHelper.getMailingAddressUpdateList().forEach(id -> {
                            // Reads the billing hash that setAddress may have just written, so the
                            // billing step must come first.
                            ConsignmentBook consignmentBook = cnBookMap.get(id);
                            consignmentBook.setClientMailingAddressHash(consignmentBook.getClientAddressHash());
                            consignmentBook.setMailingInvoiceGroup("0");
                        });
                    }
                }
            });
            // set data missing flag and save
            consignmentBookService.checkAndUpdateDataMissing(editableCnBooks);
            // Each page is saved before the next one is fetched.
            consignmentBookService.save(editableCnBooks);
            totalConsignmentsUpdated += editableCnBooks.size();
            // Falls back to the old cursor only if the last element is null. A page [..., id 740]
            // moves the cursor to 741.
            cnBookWithIdGreaterThanEqual = 1 + Optional.ofNullable(Iterables.getLast(editableCnBooks, null))
                    .map(BaseEntity::getId).orElse(cnBookWithIdGreaterThanEqual);
            editableCnBooks =
                    consignmentBookService.getEditableCnBooksWithClientAndAddressHashAndServiceType(
                            clientCode, null, serviceType, false, false,
                            cnBookWithIdGreaterThanEqual, Constants.DEFAULT_MAX_PAGE_SIZE);
        }
        log.info("{} Client Address updated for a total of {} consignments for client code: {}",
                runId, totalConsignmentsUpdated, clientCode);
        // notifyInvoice is unboxed here, so it must not be null. The exception thrown on a false
        // acknowledgement comes only after every batch has been saved.
        if (notifyInvoice) {
            Response<Boolean> invoiceResponse =
                    invoiceServiceClient.markInvoiceSettingAsProcessed(clientCode, serviceType);
            if (!invoiceResponse.getResponse()) {
                throw new ZoomBillingException("Invoicing System did not acknowledge status update request");
            }
        }
    }

    /**
     * Runs one CMS lookup per state and applies the encoded hash to every selected book of that
     * state. For example, state ids [1,2,3] with update list [2,3,9] give idsToUpdate [2,3].
     * Charge rows are loaded only for those ids.
     */
    private void setAddress(MultiValueMap<String, Long> cnBookByState,
            List<Long> cnBookIdsToUpdate, Map<Long, ConsignmentBook> cnBookMap,
            String clientCode, AddressType addressType) {
        cnBookByState.forEach((state, cnBookIdsForState) -> {
            // contains on a List is a linear scan, so the cost of this filter grows with the
            // product of the two list sizes.
            List<Long> idsToUpdate = cnBookIdsForState.stream().filter(cnBookIdsToUpdate::contains)
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(idsToUpdate)) {
                Map<Long, BusinessDevelopmentSurcharge> businessDevelopmentSurchargeMap =
                        consignmentBookService.getBDSurchargeFromCnBookIdIn(idsToUpdate).stream().collect(
                                Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));
                Map<Long, InfrastructureDevelopmentCharge> infrastructureDevelopmentChargeMap =
                        consignmentBookService.getInfrastructureDevelopmentChargeFromCnBookIdIn(idsToUpdate)
                                .stream().collect(Collectors.toMap(ConsignmentAttribute::getCnBookId,
                                        Function.identity()));
                Map<Long, FuelSurcharge> fuelSurchargeMap =
                        consignmentBookService.getFuelSurchargeFromCnBookIdIn(idsToUpdate).stream().collect(
                                Collectors.toMap(ConsignmentAttribute::getCnBookId, Function.identity()));
                Map<Long, BasicFreightDTO> basicFreightDTOMap =
                        consignmentBookService.getBasicFreightDTOFromCnBookIdIn(idsToUpdate).stream()
                                .collect(Collectors.toMap(BasicFreightDTO::getCnBookId, Function.identity()));

                log.info("setting client address for client code: {} state: {}", clientCode, state);
                String addressHash = getClientAddressForState(clientCode, state, addressType);
                log.info("Billing address hash returned for client: {} address type: {} hash: {}.", clientCode,
                        addressType, addressHash);

                // An empty or null hash leaves these books untouched. getClientAddressForState has
                // already logged why.
                if (!StringUtils.isEmpty(addressHash)) {
                    String encodedAddress = EncryptionUtils.hexEncode(addressHash, encryptionSalt);
                    idsToUpdate.forEach(cnBookId ->
                            _doSetAddress(cnBookMap.get(cnBookId), encodedAddress, addressType,
                                    businessDevelopmentSurchargeMap.get(cnBookId),
                                    infrastructureDevelopmentChargeMap.get(cnBookId),
                                    fuelSurchargeMap.get(cnBookId), basicFreightDTOMap.get(cnBookId))
                    );
                }
            }
        });
    }

    /**
     * BILLING sets the hash and recalculates charges from the preloaded rows. MAILING only sets
     * the mailing hash. Any other type does nothing.
     */
    private void _doSetAddress(ConsignmentBook cnBook, String encodedAddressHash,
            AddressType addressType, BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
            InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
            FuelSurcharge fuelSurcharge, BasicFreightDTO basicFreightDTO) {
        switch (addressType) {
            case BILLING:
                cnBook.setClientAddressHash(encodedAddressHash);
                consignmentBookService
                        .checkAndUpdateDependentCharges(cnBook, businessDevelopmentSurcharge,
                                infrastructureDevelopmentCharge, fuelSurcharge, basicFreightDTO);
                break;
            case MAILING:
                cnBook.setClientMailingAddressHash(encodedAddressHash);
                break;
            default:
                break;
        }
    }

    @Override
    @Transactional
    public Boolean resetClientAddress(String clientCode, GstApplicabilityDTO gstApplicabilityDTO) {

        // The service type comes from the current user context, so a business context must be set
        // for the calling thread.
        String serviceType = UserContext.current().getBusinessContext().name();

        log.info("RESETTING CLIENT ADDRESS: {}", new DateTime().getMillis());
        // Any reset failure is logged and rethrown as ZoomBillingException, and in that case no
        // task is created.
        try {
            consignmentBookService.resetClientAddress(clientCode, serviceType);
        } catch (Exception e) {
            log.error("Client Address Reset failed - Error : {}", e);
            throw new ZoomBillingException("Could not reset Client Address");
        }

        // create a new task for schedule service.
        createTask(clientCode, serviceType, TaskType.INVOICE_CLIENT_SETTING_UPDATE, true);
        log.info("RESETTING CLIENT ADDRESS! Task Created");
        // The only normal result is true; every failure path throws instead.
        return true;
    }

    /**
     * Deduplication checks only task type and client code, not service type. A pending task for
     * one service type therefore blocks one for another. The payload joins client and service type
     * with a comma, for example "C1,COMMON_FOR_ALL".
     */
    private void createTask(String clientCode, String serviceType, TaskType taskType,
            boolean doNotifyInvoice) {
        log.info("creating task for client {} service type: {} task type: {}.", clientCode, serviceType,
                taskType);
        if (!scheduleTaskService.existRunnableScheduleTaskForPayload(taskType, clientCode)) {
            ScheduleTask task = new ScheduleTask();
            task.setTaskType(taskType);
            task.setTaskStatus(TaskStatus.SCHEDULED);
            task.setPayload(clientCode + "," + serviceType);
            // The invoice-notifying handler is chosen only when doNotifyInvoice is true, which
            // here means the reset path. The other paths get the address-addition handler.
            if (doNotifyInvoice) {
                task.setHandlerClass("invoiceSettingUpdateHandler");
            } else {
                task.setHandlerClass("clientAddressAdditionHandler");
            }
            scheduleTaskService.create(task);
            log.info("Created Task: {}", task.toString());
        }
    }

}
