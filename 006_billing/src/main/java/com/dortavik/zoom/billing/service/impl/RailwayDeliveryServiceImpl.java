/*
 * Stores, loads and maps railway delivery charges per consignment booking id, as the
 * SpecialDeliveryService bean chosen by the qualifier "railwayDelivery". Single-id reads use the
 * repository's active-row lookup. When nothing is found, getDtoByCnBookId either throws or
 * substitutes a blank RailwayDelivery. The two convert methods copy the same eight fields between
 * RailwayDelivery and RailwayDeliveryDTO: cnBookId, charge basis, fulfilled flag, per-unit,
 * calculated, minimum, maximum and total. Converting a null entity gives an empty DTO instead of
 * null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SpecialDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.RailwayDeliveryRepository;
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
@Qualifier("railwayDelivery")
public class RailwayDeliveryServiceImpl implements SpecialDeliveryService {

  private static final Logger log = LoggerFactory.getLogger(RailwayDeliveryServiceImpl.class);

  @Autowired
  private RailwayDeliveryRepository railwayDeliveryRepository;

  @Override
  public void save(SpecialDeliveryCharge delivery) {
    // A null charge is ignored. Any other value must be a RailwayDelivery, since the cast throws
    // ClassCastException for another SpecialDeliveryCharge subtype.
    Optional.ofNullable(delivery).ifPresent(charge -> {
      RailwayDelivery delivery1 = this.railwayDeliveryRepository.save((RailwayDelivery) charge);
    });
  }

  @Override
  public SpecialDeliveryCharge getByCnBookId(Long id) {
    return this.railwayDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(id);
  }

  @Override
  public SpecialDeliveryDTO getDtoByCnBookId(Long cnBookId, boolean failFast) {
    // With failFast set, a missing active row raises ZoomBillingException("Delivery Charge not
    // found"). Without it, a new RailwayDelivery stands in, so the caller still gets a DTO, filled
    // from that blank entity's getters.
    if (failFast) {
      return convert(Optional
          .ofNullable(
              this.railwayDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId))
          .orElseThrow(() ->
              new ZoomBillingException("Delivery Charge not found")
          ));
    }
    return convert(Optional
        .ofNullable(
            this.railwayDeliveryRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId))
        .orElseGet(RailwayDelivery::new));
  }

  @Override
  public List<SpecialDeliveryCharge> getByCnotesIn(Collection<Long> cnBookIds) {
    // Copying into a new ArrayList turns the repository result into the
    // List<SpecialDeliveryCharge> the interface declares and gives the caller a list of its own.
    return new ArrayList<>(railwayDeliveryRepository.findAllByCnBookIdIn(cnBookIds));
  }

  @Override
  public SpecialDeliveryDTO convert(SpecialDeliveryCharge delivery) {
    RailwayDeliveryDTO railwayDeliveryDTO = new RailwayDeliveryDTO();
    // A null entity maps to an empty RailwayDeliveryDTO, so this direction of convert never
    // returns null.
    if (delivery == null) {
      return railwayDeliveryDTO;
    }
    railwayDeliveryDTO.setCnBookId(delivery.getCnBookId());
    railwayDeliveryDTO.setChargeBasis(delivery.getChargeBasis());
    railwayDeliveryDTO.setIsFulfilled(delivery.getIsFulfilled());
    railwayDeliveryDTO.setChargePerUnit(delivery.getChargePerUnit());
    railwayDeliveryDTO.setCalculatedCharge(delivery.getCalculatedCharge());
    railwayDeliveryDTO.setMinimumCharge(delivery.getMinimumCharge());
    railwayDeliveryDTO.setMaximumCharge(delivery.getMaximumCharge());
    railwayDeliveryDTO.setTotal(delivery.getTotal());
    return railwayDeliveryDTO;
  }

  @Override
  public SpecialDeliveryCharge convert(SpecialDeliveryDTO deliveryDTO) {
    // Builds a fresh, unsaved RailwayDelivery. Only these eight fields come from the DTO; any
    // other field keeps the entity's own defaults.
    RailwayDelivery railwayDelivery = new RailwayDelivery();
    railwayDelivery.setCnBookId(deliveryDTO.getCnBookId());
    railwayDelivery.setChargeBasis(deliveryDTO.getChargeBasis());
    railwayDelivery.setIsFulfilled(deliveryDTO.getIsFulfilled());
    railwayDelivery.setChargePerUnit(deliveryDTO.getChargePerUnit());
    railwayDelivery.setCalculatedCharge(deliveryDTO.getCalculatedCharge());
    railwayDelivery.setMinimumCharge(deliveryDTO.getMinimumCharge());
    railwayDelivery.setMaximumCharge(deliveryDTO.getMaximumCharge());
    railwayDelivery.setTotal(deliveryDTO.getTotal());
    return railwayDelivery;
  }
}
