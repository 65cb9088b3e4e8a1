/*
 * Runs native SQL that joins active consignment custom field values with their metadata rows and
 * maps the results to ConsignmentCustomFieldValueDTO. Both public lookups start from the shared
 * SELECT in getConsignmentCustomMetadataQuery and append their own WHERE clause, so the base text
 * must end with a space. One lookup filters by a collection of consignment ids. The other filters
 * by a single id plus a metadata identifier. Either lookup returns an empty list without querying
 * when its input is missing.
 */
package com.dortavik.zoom.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.common.dto.consignmentcustomfields.ConsignmentCustomFieldValueDTO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class ConsignmentCustomFieldsQueryUtils {

  private static final Logger log = LoggerFactory.getLogger(
      ConsignmentCustomFieldsQueryUtils.class);

  @PersistenceContext(unitName = "entityManagerFactory")
  private EntityManager entityManager;
  private final ObjectMapper objectMapper;


  public List<ConsignmentCustomFieldValueDTO> getActiveCustomFieldValuesByConsignmentIdsIn(
      Collection<Long> consignmentIds) {

    // An empty IN list is not valid SQL, so null or empty input skips the query entirely.
    if (CollectionUtils.isEmpty(consignmentIds)) {
      return Collections.emptyList();
    }

    final String sql = getConsignmentCustomMetadataQuery()
        + "where CCFV.consignment_id in :consignmentIds ";

    // The second argument names a JPA result-set mapping, which turns each row's aliased columns
    // into the DTO.
    Query query = entityManager.createNativeQuery(sql,
        "ConsignmentCustomFieldMapping");

    query.setParameter("consignmentIds", consignmentIds);

    // The list is unchecked; its element type depends on that mapping, not on the declared return
    // type.
    return query.getResultList();
  }

  public List<ConsignmentCustomFieldValueDTO> getActiveCustomFieldValuesByConsignmentIdAndIdentifier(
      Long consignmentId, String customFieldMetadaIdentifier) {

    // Both filters are required. A missing one returns no rows rather than widening the match.
    if (null == consignmentId || null == customFieldMetadaIdentifier) {
      return Collections.emptyList();
    }

    final String sql = getConsignmentCustomMetadataQuery()
        + "where CCFV.consignment_id = :consignmentId AND CCFM.identifier = :customFieldMetadaIdentifier ";

    Query query = entityManager.createNativeQuery(sql,
        "ConsignmentCustomFieldMapping");

    query.setParameter("consignmentId", consignmentId);
    query.setParameter("customFieldMetadaIdentifier", customFieldMetadaIdentifier);

    return query.getResultList();
  }


  private String getConsignmentCustomMetadataQuery() {
    // The is_active check sits in the join condition, so only active values appear. Backticks
    // quote the alias index, which is a reserved word in SQL.
    return "SELECT CCFM.identifier as customFieldsMetadataIdentifier, "
        + "CCFM.field_name as fieldName, CCFV.consignment_id as consignmentId, "
        + "CCFV.value as value, CCFV.array_index as `index`, CCFV.is_active as isActive from consignment_custom_field_value as CCFV "
        + "inner join consignment_custom_field_metadata as CCFM on CCFV.metadata_id = CCFM.id "
        + "and CCFV.is_active = 1 ";
  }

  @Autowired
  public ConsignmentCustomFieldsQueryUtils(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }
}
