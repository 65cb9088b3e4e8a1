/*
 * Keeps one active sequence record per client and service type, which numbers the client's active
 * rules and moves removed rules to an inactive map. updateClientRules checks the trigger and
 * creates or updates that record. It then sets the current user's business context from the
 * service type and asks the address hash service to reset the client's addresses. getSequence
 * reads the same active record that updateClientRules writes.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.api.client.util.Maps;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.enums.BusinessContext;
import com.dortavik.zoom.billing.dto.ClientRuleTriggerDto;
import com.dortavik.zoom.billing.entity.mongo.ClientRuleSequence;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.ClientRuleSequenceRepository;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ClientRuleSequenceService;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ClientRuleSequenceServiceImpl implements ClientRuleSequenceService {

  private static final Logger log = LoggerFactory.getLogger(ClientRuleSequenceServiceImpl.class);
  @Autowired
  private ClientRuleSequenceRepository sequenceRepository;

  @Autowired
  private ClientAddressHashService clientAddressHashService;

  @Override
  public void updateClientRules(ClientRuleTriggerDto triggerDto) {
    // A null trigger, or a missing client code or service type, is rejected as a bad request
    // before any lookup.
    if(triggerDto == null || StringUtils.isEmpty(triggerDto.getClientCode()) || StringUtils.isEmpty(triggerDto.getServiceType())){
      throw  new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),"Invalid Request Parameters");
    }
    ClientRuleSequence ruleSequence = sequenceRepository.findByClientCodeAndServiceTypeAndIsActiveIsTrue(triggerDto.getClientCode(),
        triggerDto.getServiceType());
    if (ruleSequence == null) {
      createNewSequence(triggerDto);
    }else {
      updateSequence(ruleSequence, triggerDto);
    }
    // The business context constant is looked up by the service type's name, so valueOf throws
    // when BusinessContext has no constant of that name.
    UserContext.current().setBusinessContext(BusinessContext.valueOf(triggerDto.getServiceType().name()));
    clientAddressHashService.resetClientAddress(triggerDto.getClientCode(), null);

  }

  @Override
  public ClientRuleSequence getSequence(String clientCode, ServiceType serviceType) {
    return sequenceRepository.findByClientCodeAndServiceTypeAndIsActiveIsTrue(clientCode, serviceType);
  }

  /**
   * Compares the trigger's rule codes with the saved active map. Codes not yet active get numbers
   * counting up from nextSequence, and active codes missing from the trigger move to the inactive
   * map with their number. Example: active {A:1, B:2}, next 3 and trigger [B, C] give active {B:2,
   * C:3}, inactive {A:1} and next 4. The new codes are collected in a Set, so when there are
   * several their numbering follows no fixed order.
   */
  private void updateSequence(ClientRuleSequence ruleSequence, ClientRuleTriggerDto triggerDto) {
    Map<String, Integer> savedActiveRules = ruleSequence.getActiveRules() != null ? ruleSequence.getActiveRules() : Maps.newHashMap();
    Set<String> newClientRules = triggerDto.getRuleCodes().stream().filter(code -> !savedActiveRules.containsKey(code)).collect(Collectors.toSet());
    Set<String> deletedRules = savedActiveRules.keySet().stream().filter(ruleCode -> !triggerDto.getRuleCodes().contains(ruleCode)).collect(Collectors.toSet());

    if(MapUtils.isEmpty(ruleSequence.getInactiveRules())){
      ruleSequence.setInactiveRules(Maps.newHashMap());
    }
    if(MapUtils.isEmpty(ruleSequence.getActiveRules())){
      ruleSequence.setActiveRules(Maps.newHashMap());
    }
    if(!CollectionUtils.isEmpty(deletedRules)) {
      deletedRules.forEach(ruleCode -> {
        ruleSequence.getInactiveRules().put(ruleCode, ruleSequence.getActiveRules().get(ruleCode));
        ruleSequence.getActiveRules().remove(ruleCode);
      });
    }
    if(!CollectionUtils.isEmpty(newClientRules)){
      newClientRules.forEach(ruleCode -> {
        ruleSequence.getActiveRules().put(ruleCode, ruleSequence.getNextSequence());
        ruleSequence.setNextSequence(ruleSequence.getNextSequence() + 1);
      });
    }

    sequenceRepository.save(ruleSequence);
  }

  /**
   * Numbers the trigger's rule codes from 1 in list order and stores the next free number, so [A,
   * B] gives {A:1, B:2} with next 3. A repeated code keeps its later number, and the earlier
   * number is still used up.
   */
  private void createNewSequence(ClientRuleTriggerDto triggerDto) {
    ClientRuleSequence ruleSequence = new ClientRuleSequence();
    ruleSequence.setClientCode(triggerDto.getClientCode());
    ruleSequence.setServiceType(triggerDto.getServiceType());
    ruleSequence.setIsActive(Boolean.TRUE);
    Map<String, Integer> activeRules = Maps.newHashMap();
    Integer sequence = 1;
    for (String ruleCode : triggerDto.getRuleCodes()) {
      activeRules.put(ruleCode, sequence++);
    }
    ruleSequence.setNextSequence(sequence);
    ruleSequence.setActiveRules(activeRules);
    sequenceRepository.save(ruleSequence);
  }
}
