package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dto.AddressHashHelperDto;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingAddressDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.FileDTO;
import com.dortavik.zoom.billing.dto.GstRuleApplicabilityDto;
import com.dortavik.zoom.billing.dto.RuleApplicabilityWrapper;
import com.dortavik.zoom.billing.dto.RuleInputDto;
import com.dortavik.zoom.billing.entity.mongo.ClientRuleSequence;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RuleApplicabilityHelper;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ClientRuleSequenceService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.StateCacheService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;

@Service
@Slf4j
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  /**
   * Upper bound on rule inputs sent in one invoicing request.
   */
  public static final Integer MAX_GST_APPLICABILITY_BATCH_SIZE = 500;

  @Autowired
  private FOVService fovService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired
  private ClientCustomFieldDetailService clientCustomFieldDetailService;

  @Autowired
  private StateCacheService stateCacheService;

  @Autowired
  private KafkaTemplate kafkaTemplate;

  @Autowired
  private ClientRuleSequenceService clientRuleSequenceService;

  @Value("${invoice.encryption.salt}")
  private String encryptionSalt;

  private BillingAddressDTO convertBillingAddress(ConsignmentBook consignmentBook) {
    if (consignmentBook == null) {
      return null;
    }

    BillingAddressDTO addressDto = new BillingAddressDTO();

    // A failed rule lookup is only logged, and the billing state is then left unset. The address
    // is still resolved from the stored hash.
    try {
      RuleApplicabilityHelper ruleHelper = getApplicableStateByConsignmentBook(
          Collections.singletonList(consignmentBook), consignmentBook.getClientCode(),
          consignmentBook.getServiceType(), false);
      MultiValueMap<String, Long> cnBookByState = ruleHelper.getBillingStateToCnBookIds();
      addressDto.setBillingState(getBillingState(cnBookByState));
    } catch (Exception e) {
      log.info("No response from invoicing system for client: {}, service: {}",
          consignmentBook.getClientCode(), consignmentBook.getServiceType());
    }

    if (!StringUtils.isEmpty(consignmentBook.getClientAddressHash())) {
      // Stored hashes are hex-encoded with the salt, matching hexEncode in _doComputeAddress, and
      // are decoded before the CMS lookup.
      String decryptedHash = EncryptionUtils
          .hexDecodeAsString(consignmentBook.getClientAddressHash(), encryptionSalt);
      addressDto.setAddressHash(decryptedHash);
      Response<ClientDTO.ClientAddressDTO> addressResponse =
          cmsServiceClient.getAddressFromHash(decryptedHash);
      if (addressResponse != null && addressResponse.getResponse() != null) {
        addressDto.setAddress(addressResponse.getResponse());
      }
    }
    return addressDto;
  }

  private BillingAddressDTO convertMailingAddress(ConsignmentBook consignmentBook) {

    if (consignmentBook == null) {
      return null;
    }

    BillingAddressDTO addressDto = new BillingAddressDTO();

    // Same rule lookup as for the billing address. The state it yields is replaced below when CMS
    // returns a mailing address.
    try {
      RuleApplicabilityHelper ruleHelper = getApplicableStateByConsignmentBook(
          Collections.singletonList(consignmentBook), consignmentBook.getClientCode(),
          consignmentBook.getServiceType(), false);
      MultiValueMap<String, Long> cnBookByState = ruleHelper.getBillingStateToCnBookIds();
      addressDto.setBillingState(getBillingState(cnBookByState));

    } catch (Exception e) {
      log.info("No response from invoicing system for client: {}, service: {}",
          consignmentBook.getClientCode(), consignmentBook.getServiceType());
    }

    if (!StringUtils.isEmpty(consignmentBook.getClientMailingAddressHash())) {
      String decryptedHash = EncryptionUtils
          .hexDecodeAsString(consignmentBook.getClientMailingAddressHash(), encryptionSalt);

      addressDto.setAddressHash(decryptedHash);
      Response<ClientDTO.ClientAddressDTO> addressResponse =
          cmsServiceClient.getAddressFromHash(decryptedHash);
      if (addressResponse != null && addressResponse.getResponse() != null) {
        addressDto.setAddress(addressResponse.getResponse());
        // For mailing, the state of the resolved address takes precedence over the rule-derived
        // state.
        addressDto.setBillingState(addressDto.getAddress().getState());
      }
    }
    return addressDto;
  }

  @Override
  public List<RuleInputDto> convertForRuleEvaluation(List<ConsignmentBook> consignmentBooks) {

    List<RuleInputDto> inputDtos = Lists.newArrayList();

    // All three lookups are made once for the whole list, keyed by consignment id, instead of once
    // per consignment.
    Map<Long, String> addressTagMap = clientCustomFieldDetailService
        .getCustomFieldValuesWithName(consignmentBooks.stream()
            .map(BaseEntity::getId).collect(Collectors.toList()), "Address Tag");

    Multimap<Long, ClientCustomFieldDetailDTO> clientCustomFieldMap =
        clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(consignmentBooks.stream()
            .map(BaseEntity::getId).collect(Collectors.toList()));

    // FOV rows with an empty customer invoice number are dropped. Two remaining rows for one
    // consignment make toMap throw.
    Map<Long, String> customerInvoiceNumberMap = fovService.getByCnotesIn(consignmentBooks.stream()
        .map(BaseEntity::getId).collect(Collectors.toList())).stream()
        .filter(fov -> !StringUtils.isEmpty(fov.getCustomerInvoiceNumber()))
        .collect(Collectors.toMap(ConsignmentAttribute::getCnBookId, FOV::getCustomerInvoiceNumber));

    consignmentBooks.forEach(consignmentBook -> {
      RuleInputDto inputDto = new RuleInputDto();
      inputDto.setId(consignmentBook.getId().toString());
      inputDto.setConsignorName(consignmentBook.getConsignorName());
      inputDto.setConsignorAddress(consignmentBook.getConsignorAddress());
      inputDto.setConsignorCity(consignmentBook.getOriginCity());
      inputDto.setConsignorOu(consignmentBook.getFromPcCode());
      inputDto.setConsignorPincode(consignmentBook.getFromPincode());
      // State names are sent as display names resolved from ISO codes through the state cache.
      inputDto.setConsignorState(
          stateCacheService.getStateDetailsByStateIsoCode(consignmentBook.getFromStateIsoCode())
              .getDisplayName());
      inputDto.setConsigneeName(consignmentBook.getConsigneeName());
      inputDto.setConsigneeAddress(consignmentBook.getConsigneeAddress());
      inputDto.setConsigneeCity(consignmentBook.getDestinationCity());
      inputDto.setConsigneeOu(consignmentBook.getToPcCode());
      inputDto.setConsigneePincode(consignmentBook.getToPincode());
      inputDto.setConsigneeState(
          stateCacheService.getStateDetailsByStateIsoCode(consignmentBook.getToStateIsoCode())
              .getDisplayName());

      if (addressTagMap.containsKey(consignmentBook.getId())) {
        inputDto.setAddressTag(addressTagMap.get(consignmentBook.getId()));
      }

      if (customerInvoiceNumberMap.containsKey(consignmentBook.getId())) {
        inputDto.setCustomerInvoiceNumber(customerInvoiceNumberMap.get(consignmentBook.getId()));
      }

      // The map starts empty so it is never null, even when the consignment has no custom fields.
      inputDto.setCustomClientFieldMap(Maps.newHashMap());
      if (clientCustomFieldMap.containsKey(consignmentBook.getId())) {

        // Keys get the "clientField" prefix; for example, field "PO" becomes "clientFieldPO".
        // Empty values are left out, and a field name repeated with values makes toMap throw.
        inputDto.setCustomClientFieldMap(clientCustomFieldMap.get(consignmentBook.getId())
            .stream()
            .filter(field -> !StringUtils.isEmpty(field.getFieldValue()))
            .collect(Collectors.toMap(
                field -> buildKey("clientField", field.getFieldName()),
                ClientCustomFieldDetailDTO::getFieldValue)));
      }

      inputDtos.add(inputDto);
    });

    return inputDtos;
  }

  private String buildKey(String prefix, String name) {

    return prefix.concat(name);
  }

  /**
   * With updateCnBook true, the passed consignment entities are changed in place (hashes and
   * invoice groups). Otherwise only the returned helper is filled.
   */
  @Override
  public RuleApplicabilityHelper getApplicableStateByConsignmentBook(
      List<ConsignmentBook> consignmentBooks, String clientCode, ServiceType serviceType,
      boolean updateCnBook) {
    log.info("Getting applicable State By Consignment Boook for Client {}.", clientCode);

    RuleApplicabilityHelper ruleHelper = new RuleApplicabilityHelper();

    // Rule inputs are built first, because the invoicing call consumes them in the same order as
    // the consignment list.
    List<RuleInputDto> inputDtos = convertForRuleEvaluation(consignmentBooks);

    // Keys are string ids so they match RuleInputDto ids returned by the invoicing service.
    // Duplicate consignment ids make toMap throw IllegalStateException.
    Map<String, ConsignmentBook> consignmentBookMap = consignmentBooks.stream()
        .collect(Collectors.toMap(tb -> tb.getId().toString(), Function.identity()));

    List<RuleApplicabilityWrapper> ruleApplicabilityDtos = getRuleResult(inputDtos, clientCode, serviceType);

    ClientRuleSequence clientRuleSequence = clientRuleSequenceService.getSequence(clientCode, serviceType);

    List<Long> cnBookIds =
        consignmentBooks.stream().map(ConsignmentBook::getId).collect(Collectors.toList());

    // A consignment with no matching charge row gets null for that charge. Two rows with the same
    // cnBookId make toMap throw.
    Map<Long, BusinessDevelopmentSurcharge> businessDevelopmentSurchargeMap =
        getBDSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(BusinessDevelopmentSurcharge::getCnBookId, Function.identity()));

    Map<Long, InfrastructureDevelopmentCharge> infrastructureDevelopmentChargeMap =
        getInfrastructureDevelopmentChargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(InfrastructureDevelopmentCharge::getCnBookId, Function.identity()));

    Map<Long, FuelSurcharge> fuelSurchargeMap =
        getFuelSurchargeFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(FuelSurcharge::getCnBookId, Function.identity()));

    Map<Long, BasicFreightDTO> basicFreightDTOMap =
        getBasicFreightDTOFromCnBookIdIn(cnBookIds).stream().collect(
            Collectors.toMap(BasicFreightDTO::getCnBookId, Function.identity()));

    log.info("Rule Applicability returned from invoicing: {}.", ruleApplicabilityDtos);

    ruleApplicabilityDtos.forEach(dto -> {
      // Every id in the rule results must be one of the input ids; otherwise consignmentBook is
      // null here.
      ConsignmentBook consignmentBook = consignmentBookMap.get(dto.getId());

      log.info("Processing for rule result {} and cn {}", dto, consignmentBook);

      setBillingAddressForConsignment(dto, consignmentBook, ruleHelper, clientRuleSequence,
          updateCnBook,
          businessDevelopmentSurchargeMap.get(consignmentBook.getId()),
          infrastructureDevelopmentChargeMap.get(consignmentBook.getId()),
          fuelSurchargeMap.get(consignmentBook.getId()),
          basicFreightDTOMap.get(consignmentBook.getId()));

      setMailingAddressForConsignment(dto, consignmentBook, ruleHelper, clientRuleSequence,
          updateCnBook);

    });

    return ruleHelper;
  }

  private List<RuleApplicabilityWrapper> getRuleResult(List<RuleInputDto> inputDtos, String clientCode, ServiceType serviceType) {

    List<RuleApplicabilityWrapper> ruleApplicabilityDtos = new ArrayList<>();

    Integer from = 0;
    Integer to = 0;

    // The invoicing service is queried in batches of at most MAX_GST_APPLICABILITY_BATCH_SIZE.
    while (to < inputDtos.size()) {
      to += MAX_GST_APPLICABILITY_BATCH_SIZE;
      // Batches cover [from, to) with the end capped at the list size. For example, 1200 inputs
      // give calls for 0–500, 500–1000 and 1000–1200. An empty list makes no call and returns an
      // empty list.
      List<RuleInputDto> subList = inputDtos.subList(from, to > inputDtos.size() ? inputDtos.size() : to);
      ruleApplicabilityDtos.addAll(invoiceServiceClient
          .getGstApplicabilityByRulesV2(serviceType, clientCode, subList).getResponse());

      from = to;
    }
    return ruleApplicabilityDtos;
  }


  private void setBillingAddressForConsignment(RuleApplicabilityWrapper dto,
      ConsignmentBook consignmentBook, RuleApplicabilityHelper ruleHelper,
      ClientRuleSequence clientRuleSequence, boolean updateCnBook,
      BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
      FuelSurcharge fuelSurcharge, BasicFreightDTO basicFreightDTO) {

    // Consignments whose billing result has no GST applicability are skipped entirely: no hash, no
    // invoice group, no state entry and no fetch-list entry.
    if (!StringUtils.isEmpty(dto.getBillingAddressResult().getGstApplicability())) {

      log.info("Processing billing address for cn {}", consignmentBook.getId());

      AddressHashHelperDto addressHashHelperDto =
          _doComputeAddress(dto.getBillingAddressResult(), clientRuleSequence);

      if (updateCnBook) {

        // The new hash is written before checkAndUpdateDependentCharges runs, so that step sees
        // the recomputed address.
        consignmentBook.setClientAddressHash(addressHashHelperDto.getAddressHash());
        checkAndUpdateDependentCharges(consignmentBook, businessDevelopmentSurcharge,
            infrastructureDevelopmentCharge, fuelSurcharge, basicFreightDTO);

        consignmentBook.setInvoiceGroup(addressHashHelperDto.getInvoiceGroup());
      }

      ruleHelper.getBillingStateToCnBookIds().add(
          CommonUtils.getState(dto.getBillingAddressResult().getGstApplicability(), dto
              .getBillingAddressResult().getState(), consignmentBook), consignmentBook.getId());

      // With updateCnBook this checks the hash just written. Without it, the check uses the stored
      // hash. Ids still lacking a hash are queued for an address fetch.
      if (addressHashHelperDto.isFetchAddressIfNotFound() && StringUtils
          .isEmpty(consignmentBook.getClientAddressHash())) {
        ruleHelper.getBillingAddressUpdateList().add(consignmentBook.getId());
      }

    }
  }

  private void setMailingAddressForConsignment(RuleApplicabilityWrapper dto,
      ConsignmentBook consignmentBook, RuleApplicabilityHelper ruleHelper,
      ClientRuleSequence clientRuleSequence, boolean updateCnBook) {

    AddressHashHelperDto addressHashHelperDto = new AddressHashHelperDto();
    if (dto.isMailingAddressEnabled() && dto.getMailingAddressResult() != null
        && !StringUtils
        .isEmpty(dto.getMailingAddressResult().getGstApplicability())) {

      addressHashHelperDto =
          _doComputeAddress(dto.getMailingAddressResult(), clientRuleSequence);

      if (updateCnBook) {
        consignmentBook.setClientMailingAddressHash(addressHashHelperDto.getAddressHash());
        consignmentBook.setMailingInvoiceGroup(addressHashHelperDto.getInvoiceGroup());
      }
    } else {
      // When mailing addresses are off, or there is no usable mailing result, the mailing group is
      // forced to "0" even when updateCnBook is false.
      consignmentBook.setMailingInvoiceGroup("0");
    }

    // This flag is overwritten for every consignment, so the last processed result decides it.
    ruleHelper.setMailingAddressEnabled(dto.isMailingAddressEnabled());

    if (addressHashHelperDto.isFetchAddressIfNotFound() && StringUtils
        .isEmpty(consignmentBook.getClientMailingAddressHash())) {
      ruleHelper.getMailingAddressUpdateList().add(consignmentBook.getId());
    }
  }


  private AddressHashHelperDto _doComputeAddress(GstRuleApplicabilityDto applicabilityDto,
      ClientRuleSequence clientRuleSequence) {
    // Defaults are invoice group "0" with address fetching on. The branches below may replace
    // them.
    AddressHashHelperDto addressHashHelperDto = new AddressHashHelperDto();
    addressHashHelperDto.setInvoiceGroup("0");
    addressHashHelperDto.setFetchAddressIfNotFound(true);

    // With segregation, the invoice group is the rule's sequence number from the client's active
    // rules. If the rule code has no active sequence, the group stays at the "0" default.
    if (applicabilityDto.isSegregateInvoice() && clientRuleSequence != null &&
        !MapUtils.isEmpty(clientRuleSequence.getActiveRules()) &&
        !StringUtils.isEmpty(applicabilityDto.getRuleCode())
        && clientRuleSequence.getActiveRules()
        .containsKey(applicabilityDto.getRuleCode())) {

      addressHashHelperDto
          .setInvoiceGroup(
              clientRuleSequence.getActiveRules().get(applicabilityDto.getRuleCode()).toString());
    }

    if (applicabilityDto.isGroupInvoice()) {
      // A grouped invoice needs both an active sequence for the rule and a group-by value. Without
      // either, the result has a null group, no address hash and no fetch request, and it returns
      // before the FIXED check.
      if (clientRuleSequence == null || MapUtils.isEmpty(clientRuleSequence.getActiveRules()) ||
          !clientRuleSequence.getActiveRules().containsKey(applicabilityDto.getRuleCode())
          || StringUtils.isEmpty(applicabilityDto.getInvoiceGroupByValue())) {

        addressHashHelperDto.setInvoiceGroup(null);
        addressHashHelperDto.setFetchAddressIfNotFound(false);
        return addressHashHelperDto;
      }

      // A grouped invoice overrides any segregation group. For example, sequence 3 with value
      // "NORTH" gives "3_NORTH".
      addressHashHelperDto.setInvoiceGroup(buildInvoiceGroup(
          clientRuleSequence.getActiveRules().get(applicabilityDto.getRuleCode()),
          applicabilityDto.getInvoiceGroupByValue()));
    }

    // Only FIXED applicability with a non-empty hash yields an address hash. In every other case
    // the hash stays unset, so an update writes that unset hash onto the consignment.
    if ("FIXED".equalsIgnoreCase(applicabilityDto.getGstApplicability()) && !StringUtils
        .isEmpty(applicabilityDto.getAddressHash())) {
      addressHashHelperDto.setAddressHash(
          EncryptionUtils.hexEncode(applicabilityDto.getAddressHash(), encryptionSalt));
    }

    return addressHashHelperDto;
  }

  private String buildInvoiceGroup(Integer ruleSequence, String value) {

    return String.format("%d_%s", ruleSequence, value);
  }



  @Override
  public void replayConsignmentEvents() {

    // count starts at 1 and is incremented after each send, so after n lines it equals n + 1.
    int count = 1;
    // Each non-empty line of the file is sent as one event. Reading stops at end of file or at the
    // first empty line.
    try (BufferedReader br = new BufferedReader(new FileReader("/tmp/consignmentReplay.txt"))) {
      String line = br.readLine();

      while (line != null && !StringUtils.isEmpty(line)) {
        // Every record goes to partition 1 with a null key.
        ProducerRecord<String, String> record =
            new ProducerRecord<>("ZOOM_CN_BOOK_EVENTS", 1, null, line);
        kafkaTemplate.send(record);
        line = br.readLine();
        log.info("[CONSIGNMENT-SYNC] : Sent {}", count);
        count++;
      }
    } catch (IOException e) {
      log.error("[CONSIGNMENT-SYNC-FATAL] : ERROR occoured while sending {}. Error - {}", count, e);
    }

    log.info("[CONSIGNMENT-SYNC] : Total Sent {}. Exiting...", count);
  }

  @Override
  public FileDTO getInvoiceForConsignment(String cnote) {

    ConsignmentBook cnBook = getByCnote(cnote, false);

    // The lookup is made with false as its flag; a missing consignment is reported as an
    // exception, not a null.
    if (cnBook == null) {
      throw new ZoomBillingException("No active consignment book found for cnote: " + cnote);
    }

    Response<FileDTO> invoiceForCnBook =
        invoiceServiceClient.getInvoiceForCnBook(cnBook.getServiceType().name(),
            String.valueOf(cnBook.getId()));

    // A null response or an empty body both mean no invoice and throw.
    if(invoiceForCnBook == null || invoiceForCnBook.getResponse() == null) {
      throw new ZoomBillingException("No Invoice found for cnote : " + cnote);
    }

    return invoiceForCnBook.getResponse();
  }
}
