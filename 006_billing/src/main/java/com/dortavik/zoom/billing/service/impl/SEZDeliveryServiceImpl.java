/*
 * Stores, loads and maps SEZ delivery charges per consignment booking id, as the
 * SpecialDeliveryService bean named by the qualifier "sezDelivery". Single-id reads use the
 * repository's active-row lookup. When none exists, getDtoByCnBookId either throws or falls back
 * to a blank SEZDelivery. Both convert methods copy cnBookId, charge basis, fulfilled flag,
 * per-unit, calculated, minimum, maximum and total between SEZDelivery and SEZDeliveryDTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SpecialDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.SEZDeliveryRepository;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
@Qualifier("sezDelivery")
public class SEZDeliveryServiceImpl implements SpecialDeliveryService {

  private static final Logger log = LoggerFactory.getLogger(SEZDeliveryServiceImpl.class);

  @Autowired
  private SEZDeliveryRepository sezDeliveryRepository;

  @Override
  public void save(SpecialDeliveryCharge delivery) {
    // Null is skipped silently. A non-null charge is cast to SEZDelivery, so passing another
    // SpecialDeliveryCharge subtype, such as a RailwayDelivery, throws ClassCastException.
    Optional.ofNullable(delivery).ifPresent(charge -> {
      SEZDelivery delivery1 = this.sezDeliveryRepository.save((SEZDelivery) charge);
    });
  }

  @Override
  public SpecialDeliveryCharge getByCnBookId(Long id) {
    return this.sezDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(id);
  }

  @Override
  public SpecialDeliveryDTO getDtoByCnBookId(Long cnBookId, boolean failFast) {
    // failFast decides the empty case. True throws ZoomBillingException("Delivery Charge not
    // found"). False converts a new SEZDelivery, so the result is a DTO whose fields come from an
    // unsaved blank entity.
    if (failFast) {
      return convert(Optional
          .ofNullable(
              this.sezDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId))
          .orElseThrow(() ->
              new ZoomBillingException("Delivery Charge not found")
          ));
    }
    return convert(Optional
        .ofNullable(
            this.sezDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId))
        .orElseGet(SEZDelivery::new));
  }

  @Override
  public List<SpecialDeliveryCharge> getByCnotesIn(Collection<Long> cnBookIds) {
    // The copy into an ArrayList widens the element type to SpecialDeliveryCharge and hands back a
    // list separate from the repository's.
    return new ArrayList<>(sezDeliveryRepository.findAllByCnBookIdIn(cnBookIds));
  }

  @Override
  public SpecialDeliveryDTO convert(SpecialDeliveryCharge delivery) {
    SEZDeliveryDTO sezDeliveryDTO = new SEZDeliveryDTO();
    // Null maps to an empty SEZDeliveryDTO, never to null.
    if (delivery == null) {
      return sezDeliveryDTO;
    }
    sezDeliveryDTO.setCnBookId(delivery.getCnBookId());
    sezDeliveryDTO.setChargeBasis(delivery.getChargeBasis());
    sezDeliveryDTO.setIsFulfilled(delivery.getIsFulfilled());
    sezDeliveryDTO.setChargePerUnit(delivery.getChargePerUnit());
    sezDeliveryDTO.setCalculatedCharge(delivery.getCalculatedCharge());
    sezDeliveryDTO.setMinimumCharge(delivery.getMinimumCharge());
    sezDeliveryDTO.setMaximumCharge(delivery.getMaximumCharge());
    sezDeliveryDTO.setTotal(delivery.getTotal());
    return sezDeliveryDTO;
  }

  @Override
  public SpecialDeliveryCharge convert(SpecialDeliveryDTO deliveryDTO) {
    // The new entity is unsaved and gets only these eight fields from the DTO; the rest keep the
    // entity's defaults.
    SEZDelivery sezDelivery = new SEZDelivery();
    sezDelivery.setCnBookId(deliveryDTO.getCnBookId());
    sezDelivery.setChargeBasis(deliveryDTO.getChargeBasis());
    sezDelivery.setIsFulfilled(deliveryDTO.getIsFulfilled());
    sezDelivery.setChargePerUnit(deliveryDTO.getChargePerUnit());
    sezDelivery.setCalculatedCharge(deliveryDTO.getCalculatedCharge());
    sezDelivery.setMinimumCharge(deliveryDTO.getMinimumCharge());
    sezDelivery.setMaximumCharge(deliveryDTO.getMaximumCharge());
    sezDelivery.setTotal(deliveryDTO.getTotal());
    return sezDelivery;
  }
}
