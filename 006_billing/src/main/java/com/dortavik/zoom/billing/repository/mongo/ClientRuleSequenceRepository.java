/*
 * Spring Data MongoDB repository for ClientRuleSequence, fetching the active sequence for a client
 * and service type; the single-object return type expects at most one match.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mongo.ClientRuleSequence;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ClientRuleSequenceRepository extends MongoRepository<ClientRuleSequence, String> {

  ClientRuleSequence findByClientCodeAndServiceTypeAndIsActiveIsTrue(String clientCode,
      ServiceType serviceType);
}
