/*
 * Manages named billing properties that are soft-deleted and cached by name. Active properties are
 * looked up through the repository, and getByName caches those results under the property name.
 * Create and update validate the DTO, save through the repository, and then evict that name's
 * cache entry through the self proxy, so the next getByName reads the database again. deleteById
 * marks a record inactive instead of removing it, which also drops it from name lookups.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.entity.mysql.BillingProperty;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.BillingPropertyRepository;
import com.dortavik.zoom.billing.service.BillingPropertyService;

import java.beans.ConstructorProperties;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BillingPropertyServiceImpl implements BillingPropertyService {

  private static final Logger log = LoggerFactory.getLogger(BillingPropertyServiceImpl.class);
  private final BillingPropertyRepository billingPropertyRepository;
  /**
   * This bean as Spring proxies it, so the cache eviction below runs when called from within.
   */
  @Lazy
  @Autowired
  private BillingPropertyServiceImpl self;

  @Override
  @Transactional
  public BillingPropertyDTO create(BillingPropertyDTO billingPropertyDTO) {
    if (!isValid(billingPropertyDTO)) {
      throw new ZoomBillingException(String
          .format("Invalid billingPropertyDTO for creation: %s", billingPropertyDTO));
    }
    // The lookup only finds active records, so a name whose record was deleted can be created
    // again. Because getByName is called on this rather than self, its cache annotation does not
    // apply here.
    if (getByName(billingPropertyDTO.getName()).isPresent()) {
      throw new ZoomBillingException(String.format("BillingProperty with name %s already exist, "
          + "delete it first to create with same name.", billingPropertyDTO.getName()));
    }
    log.info("Creating new Billing Property: {}", billingPropertyDTO);
    BillingProperty billingProperty = convert(billingPropertyDTO);
    billingPropertyRepository.save(billingProperty);
    // Clears any cached result for this name, including an empty Optional stored by an earlier
    // lookup, so that getByName then sees the new record.
    self.evictGetByNameCache(billingProperty.getName());
    // Returns the caller's DTO rather than a conversion of the saved entity.
    return billingPropertyDTO;
  }

  @Override
  @Transactional
  public BillingPropertyDTO update(BillingPropertyDTO billingPropertyDTO) {
    if (!isValid(billingPropertyDTO)) {
      throw new ZoomBillingException(String
          .format("Invalid billingPropertyDTO for update: %s", billingPropertyDTO));
    }
    // Only active rows match, so a name that exists only as an inactive record is reported as
    // missing.
    BillingProperty billingProperty = billingPropertyRepository
        .findByNameAndIsActive(billingPropertyDTO.getName(), true);
    if (billingProperty == null || !billingProperty.getActive()) {
      throw new ZoomBillingException(
          String.format("Property with name %s doesnt already exist.",
              billingPropertyDTO.getName()));
    } else {
      // Only the value is copied; the name is the lookup key and any isActive in the DTO is
      // ignored.
      billingProperty.setValue(billingPropertyDTO.getValue());
      log.info("Updating Billing Property: {}", billingPropertyDTO);
      billingPropertyRepository.save(billingProperty);
      self.evictGetByNameCache(billingProperty.getName());
    }
    return billingPropertyDTO;
  }

  /**
   * Clears every entry in the cache; the empty body is intended, because the annotation does the
   * work when called through the Spring proxy.
   */
  @Override
  @CacheEvict(value = "billingProperty.getByName", allEntries = true)
  public void evictGetByNameCache() {

  }

  /**
   * Uses the same key expression as getByName, so it removes exactly the entry stored for that
   * name.
   */
  @CacheEvict(value = "billingProperty.getByName", key = "{#propertyName}")
  public void evictGetByNameCache(String propertyName) {

  }

  @Override
  @Cacheable(value = "billingProperty.getByName", key = "{#propertyName}")
  public Optional<BillingPropertyDTO> getByName(String propertyName) {
    // TODO: only finds active record, make sure it works fine in case cache has the key.
    log.info("Getting property {} from database", propertyName);
    // A null from the repository becomes Optional.empty rather than an exception.
    return Optional
        .ofNullable(billingPropertyRepository.findByNameAndIsActive(propertyName, true))
        .map(this::convert);
  }

  @Override
  @Transactional
  public BillingPropertyDTO deleteById(Long propertyId) {
    BillingProperty billingProperty = billingPropertyRepository
        .findByIdAndIsActive(propertyId, true);
    if (billingProperty == null) {
      throw new ZoomBillingException(
          String.format("BillingProperty with id %s is either not present of is already inactive",
              propertyId));
    }
    log.info("Disabling Billing Property: {}", billingProperty);
    // Soft delete: the row stays and only its active flag changes.
    billingProperty.setActive(false);
    billingPropertyRepository.save(billingProperty);
    self.evictGetByNameCache(billingProperty.getName());
    return convert(billingProperty);
  }

  private BillingProperty convert(BillingPropertyDTO billingPropertyDTO) {
    BillingProperty billingProperty = new BillingProperty();
    billingProperty.setName(billingPropertyDTO.getName());
    billingProperty.setValue(billingPropertyDTO.getValue());
    // isNotFalse maps null to true, so only an explicit false gives an inactive entity.
    billingProperty.setActive(BooleanUtils.isNotFalse(billingPropertyDTO.getIsActive()));
    return billingProperty;
  }

  private BillingPropertyDTO convert(BillingProperty billingProperty) {
    return BillingPropertyDTO.builder()
        .name(billingProperty.getName())
        .value(billingProperty.getValue())
        .isActive(billingProperty.getActive())
        .build();
  }

  /**
   * StringUtils.isEmpty rejects null and "", but a whitespace-only name or value such as " "
   * passes.
   */
  private boolean isValid(BillingPropertyDTO billingPropertyDTO) {
    if (billingPropertyDTO == null) {
      return false;
    } else if (StringUtils.isEmpty(billingPropertyDTO.getName())) {
      return false;
    } else if (StringUtils.isEmpty(billingPropertyDTO.getValue())) {
      return false;
    }
    return true;
  }

  @ConstructorProperties("billingPropertyRepository")
  @Autowired
  public BillingPropertyServiceImpl(
      final BillingPropertyRepository billingPropertyRepository) {
    this.billingPropertyRepository = billingPropertyRepository;
  }
}
