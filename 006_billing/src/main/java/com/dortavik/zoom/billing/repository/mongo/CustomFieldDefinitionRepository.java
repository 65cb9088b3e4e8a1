/*
 * Stores CustomFieldDefinition documents and reads them by one contract code, by a set of contract
 * codes in a single query, or by client code.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface CustomFieldDefinitionRepository extends
    MongoRepository<CustomFieldDefinition, String> {

  /**
   * The single-object return type assumes one definition per contract code, while the client
   * lookup below returns a list.
   */
  CustomFieldDefinition findByContractCode(String contractCode);

  List<CustomFieldDefinition> findByContractCodeIn(Set<String> contractCodes);

  List<CustomFieldDefinition> findByClientCode(String clientCode);
}
