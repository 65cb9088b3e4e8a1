/*
 * Persists, loads and converts the higher-floor charge for a consignment booking, which holds
 * separate pickup and delivery floors and charges, slab bounds and excluded floors. All data
 * access goes through HigherFloorRepository. The single-booking lookup matches only rows flagged
 * active, while the bulk lookup's derived query name has no active condition. Unlike the
 * hazardous-handling and infrastructure services, the DTO read path never yields null:
 * getDtoByCnBookId substitutes an empty entity, and convert(HigherFloor) returns an empty DTO on
 * null. Converting back to an entity requires a non-null DTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.repository.mysql.HigherFloorRepository;
import com.dortavik.zoom.billing.service.HigherFloorService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HigherFloorServiceImpl implements HigherFloorService {

  private static final Logger log = LoggerFactory.getLogger(HigherFloorServiceImpl.class);
  @Autowired
  private HigherFloorRepository higherFloorRepository;

  @Override
  public void save(HigherFloor higherFloor) {
    // A null argument is skipped instead of reaching the repository. The method returns nothing,
    // so the caller keeps only the object it passed in, not whatever the repository hands back.
    Optional.ofNullable(higherFloor).ifPresent(charge -> {
      HigherFloor floor = higherFloorRepository.save(charge);
    });
  }


  @Override
  public HigherFloor getByCnBookId(Long id) {
    // Only an active row matches, so a booking whose row is inactive looks the same as a booking
    // with no row.
    return higherFloorRepository.findByCnBookIdAndIsActiveIsTrue(id);
  }

  @Override
  public HigherFloorDTO getDtoByCnBookId(Long cnBookId) {
    // A missing record becomes a fresh HigherFloor, so the caller gets a DTO carrying whatever a
    // new entity holds rather than null. Callers therefore cannot detect a missing record with a
    // null check.
    return convert(Optional.ofNullable(getByCnBookId(cnBookId)).orElseGet(HigherFloor::new));
  }

  @Override
  public List<HigherFloor> getByCnotesIn(Collection<Long> cnBookIds) {
    return higherFloorRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public HigherFloorDTO convert(HigherFloor higherFloor) {
    // The DTO is created before the null check so that a null entity still produces an empty DTO.
    HigherFloorDTO chargesDTO = new HigherFloorDTO();
    if (higherFloor == null) {
      return chargesDTO;
    }
    chargesDTO.setCnBookId(higherFloor.getCnBookId());
    chargesDTO.setPickupDeliveryActivityBasis(higherFloor.getPickupDeliveryActivityBasis());
    chargesDTO.setChargeBasis(higherFloor.getChargeBasis());
    chargesDTO.setIsPerFloor(higherFloor.getIsPerFloor());
    chargesDTO.setExclusionFloors(higherFloor.getExclusionFloors());
    chargesDTO.setPickupFloor(higherFloor.getPickupFloor());
    chargesDTO.setDeliveryFloor(higherFloor.getDeliveryFloor());
    chargesDTO.setChargePerUnit(higherFloor.getChargePerUnit());
    chargesDTO.setSlabFrom(higherFloor.getSlabFrom());
    chargesDTO.setSlabTo(higherFloor.getSlabTo());
    chargesDTO.setPickupCalculatedCharge(higherFloor.getPickupCalculatedCharge());
    chargesDTO.setDeliveryCalculatedCharge(higherFloor.getDeliveryCalculatedCharge());
    chargesDTO.setPickupCharge(higherFloor.getPickupCharge());
    chargesDTO.setDeliveryCharge(higherFloor.getDeliveryCharge());
    chargesDTO.setMinimumCharge(higherFloor.getMinimumCharge());
    chargesDTO.setMaximumCharge(higherFloor.getMaximumCharge());
    chargesDTO.setTotal(higherFloor.getTotal());
    return chargesDTO;
  }

  @Override
  public HigherFloor convert(HigherFloorDTO higherFloorDTO) {
    // The DTO must not be null, because the first getter call would throw NullPointerException;
    // there is no guard as in convert(HigherFloor).
    HigherFloor charges = new HigherFloor();
    charges.setCnBookId(higherFloorDTO.getCnBookId());
    charges.setChargeBasis(higherFloorDTO.getChargeBasis());
    charges.setPickupDeliveryActivityBasis(higherFloorDTO.getPickupDeliveryActivityBasis());
    charges.setIsPerFloor(higherFloorDTO.getIsPerFloor());
    charges.setPickupFloor(higherFloorDTO.getPickupFloor());
    charges.setExclusionFloors(higherFloorDTO.getExclusionFloors());
    charges.setDeliveryFloor(higherFloorDTO.getDeliveryFloor());
    charges.setChargePerUnit(higherFloorDTO.getChargePerUnit());
    charges.setSlabFrom(higherFloorDTO.getSlabFrom());
    charges.setSlabTo(higherFloorDTO.getSlabTo());
    charges.setPickupCalculatedCharge(higherFloorDTO.getPickupCalculatedCharge());
    charges.setDeliveryCalculatedCharge(higherFloorDTO.getDeliveryCalculatedCharge());
    charges.setPickupCharge(higherFloorDTO.getPickupCharge());
    charges.setDeliveryCharge(higherFloorDTO.getDeliveryCharge());
    charges.setMinimumCharge(higherFloorDTO.getMinimumCharge());
    charges.setMaximumCharge(higherFloorDTO.getMaximumCharge());
    charges.setTotal(higherFloorDTO.getTotal());
    return charges;
  }


}
