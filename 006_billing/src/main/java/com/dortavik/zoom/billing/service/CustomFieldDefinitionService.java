/*
 * Declares how custom field definitions are stored and applied when checking values. Definitions
 * are read by contract code, singly or in bulk. Validation rules are fetched by client code.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CustomFieldDefinitionService {

  /**
   * One method handles both create and update, chosen by existingUpdate.
   */
  void upsert(
      String clientCode, String contractCode, List<CustomField> clientFields, boolean existingUpdate);

  CustomFieldDefinition get(String contractCode);

  /**
   * Keyed by client code, unlike get, which uses contract codes.
   */
  Map<String, CustomFieldDefinition.FieldValidation> getValidations(String clientCode);

  /**
   * Returns void, so a failure cannot show up as a return value; isCsvUpload tells the check which
   * input path is in use.
   */
  void validate(
      CustomFieldDefinition.FieldValidation validation, String value,
      boolean isCsvUpload);

  /**
   * Reports the outcome as a boolean for one CustomField.
   */
  boolean validate(CustomField customField, String value);

  Map<String, CustomFieldDefinition> get(Set<String> contractCodes);

  /**
   * Bulk form: each book id is paired with its contract code in the map.
   */
  void validate(
      Map<Long, String> contractCodeByCnBookId,
      List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS);
}
