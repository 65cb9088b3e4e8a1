package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definitions are keyed by client code, for one client or for a set of clients.
 */
public interface CustomFieldDefinitionService {

  /**
   * One method handles both create and update, chosen by isCreate.
   */
  void upsert(
      String userEmail, String clientCode, List<CustomField> customFields, boolean isCreate);

  CustomFieldDefinition get(String clientCode);

  Map<String, CustomFieldDefinition.FieldValidation> getValidations(String clientCode);

  /**
   * Unlike the boolean overload below, this form returns no result.
   */
  void validate(
      CustomFieldDefinition.FieldValidation fieldValidation, String customFieldInput,
      boolean isRequired);

  boolean validate(CustomField clientSpecificCustomField, String customFieldInput);

  Map<String, CustomFieldDefinition> get(Set<String> clientCodes);

  /**
   * Checks a map of Long keys to input Strings against a list of client custom field details.
   */
  void validate(
      Map<Long, String> consignmentCustomFieldMap,
      List<ClientCustomFieldDetailDTO> customFieldDetailDTOS);
}
