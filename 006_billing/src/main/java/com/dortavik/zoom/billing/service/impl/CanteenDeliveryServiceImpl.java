/*
 * Serves canteen delivery charge records keyed by booking id. Saves and batch lookups go through
 * the repository, while a single lookup goes through CommonDao's generic consignment-attribute
 * fetch. It also converts in both directions between the entity and its DTO, and both converters
 * turn null into null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.repository.mysql.CanteenDeliveryRepository;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CanteenDeliveryServiceImpl implements CanteenDeliveryService {

  private static final Logger log = LoggerFactory.getLogger(CanteenDeliveryServiceImpl.class);

  @Autowired
  private CanteenDeliveryRepository canteenDeliveryRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public CanteenDelivery save(CanteenDelivery canteenDelivery) {
    return canteenDeliveryRepository.save(canteenDelivery);
  }

  @Override
  public CanteenDelivery getByCnBookId(Long id) {
    // Fetches through the generic DAO by passing the entity class, not through the canteen
    // repository.
    return commonDao.getConsignmentAttribute(id, CanteenDelivery.class);
  }

  @Override
  public CanteenDeliveryDTO getDtoByCnBookId(Long cnBookId) {
    // A missing record reaches convert as null and comes back as a null DTO, not an exception.
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<CanteenDelivery> getByCnotesIn(Collection<Long> cnBookIds) {
    return canteenDeliveryRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public CanteenDeliveryDTO convert(CanteenDelivery canteenDelivery) {
    if (canteenDelivery == null) {
      return null;
    }
    // The timestamp and fulfilled flag go in through the constructor, while the charge fields,
    // total and booking id are set afterwards.
    CanteenDeliveryDTO canteenDeliveryDTO = new CanteenDeliveryDTO(
        canteenDelivery.getDeliveryTimestamp(), canteenDelivery.getCanteenDeliveryFulfilled());
    canteenDeliveryDTO.setCnBookId(canteenDelivery.getCnBookId());
    canteenDeliveryDTO.setChargeBasis(canteenDelivery.getChargeBasis());
    canteenDeliveryDTO.setChargePerUnit(canteenDelivery.getChargePerUnit());
    canteenDeliveryDTO.setCalculatedCharge(canteenDelivery.getCalculatedCharge());
    canteenDeliveryDTO.setMinimumCharge(canteenDelivery.getMinimumCharge());
    canteenDeliveryDTO.setMaximumCharge(canteenDelivery.getMaximumCharge());
    canteenDeliveryDTO.setTotal(canteenDelivery.getTotal());
    return canteenDeliveryDTO;
  }

  @Override
  public CanteenDelivery convert(CanteenDeliveryDTO canteenDeliveryDTO) {
    if (canteenDeliveryDTO == null) {
      return null;
    }
    // Arguments are positional, in the order charge basis, timestamp, fulfilled flag, charge per
    // unit, calculated charge, minimum and maximum. Reordering them would silently swap values of
    // the same type.
    CanteenDelivery canteenDelivery = new CanteenDelivery(
        canteenDeliveryDTO.getChargeBasis(), canteenDeliveryDTO.getDeliveryTimestamp(),
        canteenDeliveryDTO.getCanteenDeliveryFulfilled(), canteenDeliveryDTO.getChargePerUnit(),
        canteenDeliveryDTO.getCalculatedCharge(), canteenDeliveryDTO.getMinimumCharge(),
        canteenDeliveryDTO.getMaximumCharge());
    // Total and booking id are not constructor arguments, so without these two setters they would
    // be lost in conversion.
    canteenDelivery.setTotal(canteenDeliveryDTO.getTotal());
    canteenDelivery.setCnBookId(canteenDeliveryDTO.getCnBookId());
    return canteenDelivery;
  }
}
