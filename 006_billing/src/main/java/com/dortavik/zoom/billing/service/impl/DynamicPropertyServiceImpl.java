/*
 * Manages typed configuration values stored in MongoDB, looked up by type, an optional key and an
 * optional service type among active documents only. getProperty builds the query that create,
 * update and deactivate all start from. create returns an existing match instead of inserting a
 * duplicate, deactivate marks the match inactive, and update retires the match and saves a fresh
 * active document with the new values. New documents of global types are stored under the
 * COMMON_FOR_ALL service type. Every write stamps the time and the current user from UserContext.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.billing.dto.DynamicPropertyDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.DynamicPropertyRepository;
import com.dortavik.zoom.billing.service.DynamicPropertyService;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class DynamicPropertyServiceImpl implements DynamicPropertyService {

  private static final Logger log = LoggerFactory.getLogger(DynamicPropertyServiceImpl.class);
  /**
   * These are the document field names the query criteria match on.
   */
  private static final String DYNAMIC_PROPERTY_TYPE_NS = "type";
  private static final String DYNAMIC_PROPERTY_KEY_NS = "key";
  private static final String IS_ACTIVE_NS = "is_active";
  private static final String SERVICE_TYPE_NS = "service_type";

  @Autowired
  @Qualifier("mongoTemplate")
  private MongoTemplate mongoTemplate;

  @Autowired private DynamicPropertyRepository dynamicPropertyRepository;

  @Override
  public DynamicProperty getProperty(
      DynamicPropertyType propertyType, String key, String serviceType) {

    if (propertyType == null) {
      throw new ZoomBillingException("property type cannot be null");
    }

    Query query = new Query();
    query.addCriteria(Criteria.where(DYNAMIC_PROPERTY_TYPE_NS).is(propertyType.name()));
    query.addCriteria(Criteria.where(IS_ACTIVE_NS).is(Boolean.TRUE));

    // A blank service type drops this filter, so documents of any service type can match. A
    // non-blank one is swapped for COMMON_FOR_ALL on global types, so a global type asked for with
    // any service type matches only COMMON_FOR_ALL documents.
    if (StringUtils.isNotBlank(serviceType)) {
      query.addCriteria(
          Criteria.where(SERVICE_TYPE_NS)
              .is(propertyType.isGlobal() ? ServiceType.COMMON_FOR_ALL.name() : serviceType));
    }

    // A blank key likewise drops the key filter.
    if (StringUtils.isNotBlank(key)) {
      query.addCriteria(Criteria.where(DYNAMIC_PROPERTY_KEY_NS).is(key));
    }

    // findOne returns a single matching document, so when filters are left out and several active
    // documents match, this query does not decide which one comes back.
    return mongoTemplate.findOne(query, DynamicProperty.class);
  }

  @Override
  public DynamicPropertyDTO create(DynamicPropertyDTO dynamicPropertyDTO) {

    DynamicProperty dynamicProperty =
        getProperty(
            dynamicPropertyDTO.getType(),
            dynamicPropertyDTO.getKey(),
            dynamicPropertyDTO.getServiceType());

    // An active match is returned unchanged even if its value differs from the requested one;
    // changing a value goes through update.
    if (dynamicProperty != null) {
      return convert(dynamicProperty);
    }

    dynamicProperty = doCreateDynamicProperty(dynamicPropertyDTO);
    return convert(dynamicPropertyRepository.save(dynamicProperty));
  }

  @Override
  public DynamicPropertyDTO deactivate(
      DynamicPropertyType propertyType, String key, String serviceType) {

    DynamicProperty property = getProperty(propertyType, key, serviceType);

    if (property == null) {
      throw new ZoomBillingException("Could not find required property to deactivate!");
    }

    property.setIsActive(Boolean.FALSE);
    return convert(dynamicPropertyRepository.save(property));
  }

  @Override
  public DynamicPropertyDTO update(DynamicPropertyDTO dynamicPropertyDTO) {

    DynamicProperty dynamicProperty =
        getProperty(
            dynamicPropertyDTO.getType(),
            dynamicPropertyDTO.getKey(),
            dynamicPropertyDTO.getServiceType());

    if (dynamicProperty == null) {
      throw new ZoomBillingException("Dynamic property does not exist");
    }

    // The old document is saved as inactive first, so each update leaves the previous version
    // behind as an inactive document that later lookups no longer match. If the second save fails,
    // that lookup has no active document left.
    dynamicProperty.setIsActive(Boolean.FALSE);
    dynamicProperty.setUpdatedAt(DateTime.now().getMillis());
    dynamicProperty.setUpdatedBy(UserContext.current().getUsername());
    dynamicPropertyRepository.save(dynamicProperty);

    DynamicProperty updatedDP = doCreateDynamicProperty(dynamicPropertyDTO);
    return convert(dynamicPropertyRepository.save(updatedDP));
  }

  private DynamicPropertyDTO convert(DynamicProperty dynamicProperty) {
    DynamicPropertyDTO dynamicPropertyDTO = new DynamicPropertyDTO();
    // valueOf throws IllegalArgumentException if a stored type string is not a DynamicPropertyType
    // name.
    dynamicPropertyDTO.setType(DynamicPropertyType.valueOf(dynamicProperty.getType()));
    dynamicPropertyDTO.setValue(dynamicProperty.getValue());
    dynamicPropertyDTO.setKey(dynamicProperty.getKey());
    dynamicPropertyDTO.setServiceType(dynamicProperty.getServiceType());
    dynamicPropertyDTO.setIsActive(dynamicProperty.getIsActive());

    return dynamicPropertyDTO;
  }

  private DynamicProperty doCreateDynamicProperty(DynamicPropertyDTO dynamicPropertyDTO) {

    DynamicProperty dynamicProperty = new DynamicProperty();
    dynamicProperty.setType(dynamicPropertyDTO.getType().name());
    dynamicProperty.setValue(dynamicPropertyDTO.getValue());
    dynamicProperty.setKey(dynamicPropertyDTO.getKey());
    // Global types ignore the requested service type so their documents match the COMMON_FOR_ALL
    // lookup in getProperty.
    dynamicProperty.setServiceType(
        dynamicPropertyDTO.getType().isGlobal()
            ? ServiceType.COMMON_FOR_ALL.name()
            : dynamicPropertyDTO.getServiceType());
    dynamicProperty.setIsActive(Boolean.TRUE);

    dynamicProperty.setCreatedAt(DateTime.now().getMillis());
    dynamicProperty.setCreatedBy(UserContext.current().getUsername());
    // A new document starts with its update stamp equal to its creation stamp.
    dynamicProperty.setUpdatedAt(dynamicProperty.getCreatedAt());
    dynamicProperty.setUpdatedBy(dynamicProperty.getCreatedBy());
    return dynamicProperty;
  }
}
