/*
 * Declares an update of client rules from a trigger DTO and a lookup of ClientRuleSequence by
 * client code and ServiceType.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ClientRuleTriggerDto;
import com.dortavik.zoom.billing.entity.mongo.ClientRuleSequence;

public interface ClientRuleSequenceService {
  void updateClientRules(ClientRuleTriggerDto triggerDto);
  ClientRuleSequence getSequence(String clientCode, ServiceType serviceType);
}
