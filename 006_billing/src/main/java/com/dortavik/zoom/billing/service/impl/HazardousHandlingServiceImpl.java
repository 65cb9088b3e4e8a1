/*
 * Persists, loads and converts the hazardous-handling charge attached to a consignment booking,
 * keyed by cnBookId. Saving and bulk reads go through HazardousHandlingRepository, while a
 * single-booking read goes through the shared CommonDao attribute lookup, so the two read paths
 * use different data-access objects. The two convert overloads copy the charge fields between
 * entity and DTO in either direction and both return null for null input. getDtoByCnBookId relies
 * on that null handling, so a booking with no record yields a null DTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.repository.mysql.HazardousHandlingRepository;
import com.dortavik.zoom.billing.service.HazardousHandlingService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazardousHandlingServiceImpl implements HazardousHandlingService {

  private static final Logger log = LoggerFactory.getLogger(HazardousHandlingServiceImpl.class);

  @Autowired
  private HazardousHandlingRepository hazardousHandlingRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public HazardousHandling save(HazardousHandling hazardousHandling) {
    return hazardousHandlingRepository.save(hazardousHandling);
  }


  @Override
  public HazardousHandling getByCnBookId(Long id) {
    // Passes the entity class to the generic CommonDao lookup; the infrastructure development
    // service calls the same DAO method with its own class.
    return commonDao.getConsignmentAttribute(id, HazardousHandling.class);
  }

  @Override
  public HazardousHandlingDTO getDtoByCnBookId(Long cnBookId) {
    // There is no defaulting here: if the lookup yields null, convert returns null, unlike the
    // higher-floor service, which substitutes an empty entity.
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<HazardousHandling> getByCnotesIn(Collection<Long> cnBookIds) {
    return hazardousHandlingRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public HazardousHandlingDTO convert(HazardousHandling hazardousHandling) {
    if (hazardousHandling == null) {
      return null;
    }
    // The fulfilled flag goes in through the constructor, and every other field, including the
    // booking id, is set afterwards.
    HazardousHandlingDTO hazardousHandlingDTO =
        new HazardousHandlingDTO(hazardousHandling.getHazardousHandlingFulfilled());
    hazardousHandlingDTO.setCnBookId(hazardousHandling.getCnBookId());
    hazardousHandlingDTO.setChargeBasis(hazardousHandling.getChargeBasis());
    hazardousHandlingDTO.setChargePerUnit(hazardousHandling.getChargePerUnit());
    hazardousHandlingDTO.setCalculatedCharge(hazardousHandling.getCalculatedCharge());
    hazardousHandlingDTO.setMinimumCharge(hazardousHandling.getMinimumCharge());
    hazardousHandlingDTO.setMaximumCharge(hazardousHandling.getMaximumCharge());
    hazardousHandlingDTO.setTotal(hazardousHandling.getTotal());
    return hazardousHandlingDTO;
  }

  @Override
  public HazardousHandling convert(HazardousHandlingDTO hazardousHandlingDTO) {
    if (hazardousHandlingDTO == null) {
      return null;
    }

    // The constructor takes six charge fields in this order: basis, fulfilled flag, per-unit
    // charge, calculated, minimum, maximum. Swapping two arguments of the same type would still
    // compile but would put the values in the wrong fields, so keep the order aligned with the
    // entity constructor. Total and booking id are set separately below.
    HazardousHandling hazardousHandling =
        new HazardousHandling(hazardousHandlingDTO.getChargeBasis(),
            hazardousHandlingDTO.getHazardousHandlingFulfilled(),
            hazardousHandlingDTO.getChargePerUnit(),
            hazardousHandlingDTO.getCalculatedCharge(),
            hazardousHandlingDTO.getMinimumCharge(),
            hazardousHandlingDTO.getMaximumCharge());
    hazardousHandling.setTotal(hazardousHandlingDTO.getTotal());
    hazardousHandling.setCnBookId(hazardousHandlingDTO.getCnBookId());

    return hazardousHandling;
  }
}
