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
  ClientCustomFieldDetail save(ClientCustomFieldDetail clientCustomFields);

  List<ClientCustomFieldDetail> saveAll(List<ClientCustomFieldDetail> clientCustomFieldDetails);

  List<ClientCustomFieldDetail> createNewEntries(Long cnBookId, List<CustomField> customFields);

  List<ClientCustomFieldDetail> updateExistingEntries(List<ConsignmentBook> consignmentBooks, List<ClientCustomFieldDetailDTO> customFields);

  List<ClientCustomFieldDetail> getByCnBookId(Long consignmentId);

  List<ClientCustomFieldDetailDTO> getDtosByCnBookId(Long consignmentId);

  List<ClientCustomFieldDetailDTO> getDtosByCnBookId(String clientCode, Long consignmentId);

  /**
   * A Multimap, because one consignment book id can map to several custom field DTOs.
   */
  Multimap<Long,ClientCustomFieldDetailDTO> getClientCustomFieldDtosMultimap(List<Long> cnBookIds);

  /**
   * A List argument binds to this overload at compile time. Other collections go to the Collection
   * overload below, and both return lists.
   */
  List<ClientCustomFieldDetailDTO> convert(List<ClientCustomFieldDetail> clientCustomFields);

  List<ClientCustomFieldDetailDTO> convert(Collection<ClientCustomFieldDetail> clientCustomFields);

  ClientCustomFieldDetailDTO convert(ClientCustomFieldDetail clientCustomField);

  ClientCustomFieldDetail convert(ClientCustomFieldDetailDTO clientCustomFieldDTO);

  /**
   * Adds custom fields across many consignment books at once for a contract update.
   */
  List<ClientCustomFieldDetail> addCustomFieldsForContractUpdate(List<Long> cnBookIds, List<CustomField> customFields);

  /**
   * Map result, so there is at most one value per consignment book id for the single named field.
   */
  Map<Long, String> getCustomFieldValuesWithName(List<Long> cnBookIds, String customFieldName);
}
