/*
 * Declares persistence, lookup and conversion for ClientCustomFieldDetail rows attached to
 * consignment books by cnBookId. New entries are built from CustomField definitions and existing
 * ones are updated from DTO lists. Batch reads return a Guava Multimap, so one cnBookId can map to
 * several details.
 */
package com.dortavik.zoom.billing.service;

import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ClientCustomFieldDetailService {
  ClientCustomFieldDetail save(ClientCustomFieldDetail clientCustomFieldDetail);

  List<ClientCustomFieldDetail> saveAll(List<ClientCustomFieldDetail> clientCustomFieldDetails);

  List<ClientCustomFieldDetail> createNewEntries(Long cnBookId, List<CustomField> customFields);

  List<ClientCustomFieldDetail> updateExistingEntries(List<ConsignmentBook> consignmentBooks, List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS);

  List<ClientCustomFieldDetail> getByCnBookId(Long cnBookId);

  List<ClientCustomFieldDetailDTO> getDtosByCnBookId(Long cnBookId);

  /**
   * Overload that also takes a contract code along with the cnBookId.
   */
  List<ClientCustomFieldDetailDTO> getDtosByCnBookId(String contractCode, Long cnBookId);

  Multimap<Long,ClientCustomFieldDetailDTO> getClientCustomFieldDtosMultimap(List<Long> cnBookIds);

  /**
   * Both the List and the Collection overloads are declared, and a List argument binds to this
   * List version because Java overload resolution picks the more specific type.
   */
  List<ClientCustomFieldDetailDTO> convert(List<ClientCustomFieldDetail> clientCustomFieldDetails);

  List<ClientCustomFieldDetailDTO> convert(Collection<ClientCustomFieldDetail> clientCustomFieldDetails);

  ClientCustomFieldDetailDTO convert(ClientCustomFieldDetail clientCustomFieldDetail);

  ClientCustomFieldDetail convert(ClientCustomFieldDetailDTO clientCustomFieldDetailDTO);

  List<ClientCustomFieldDetail> addCustomFieldsForContractUpdate(List<Long> cnBookIds, List<CustomField> updatedCustomFields);

  /**
   * Returns at most one String value per cnBookId for the named field, because Map keys are
   * unique.
   */
  Map<Long, String> getCustomFieldValuesWithName(List<Long> cnBookIds, String fieldName);
}
