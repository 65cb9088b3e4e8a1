/*
 * Reads, saves and converts the delivery reattempt charge of a consignment. Single reads go by
 * consignment book id through the shared CommonDao, while saves and batch reads use the repository
 * directly. getDtoByCnBookId chains the read with convert and substitutes a new empty entity when
 * nothing is found, so callers always get a DTO. The two convert methods copy the same eleven
 * fields in opposite directions, so a field added to one must be added to the other to survive a
 * round trip.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.repository.mysql.DeliveryReattemptRepository;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliveryReattemptServiceImpl implements DeliveryReattemptService {

  private static final Logger log = LoggerFactory.getLogger(DeliveryReattemptServiceImpl.class);
  @Autowired private DeliveryReattemptRepository deliveryReattemptRepository;
  @Autowired private CommonDao commonDao;

  @Override
  public void save(DeliveryReattempt deliveryReattempt) {
    deliveryReattemptRepository.save(deliveryReattempt);
  }

  @Override
  public DeliveryReattempt getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, DeliveryReattempt.class);
  }

  @Override
  public DeliveryReattemptDTO getDtoByCnBookId(Long cnBookId) {
    // A missing record becomes a new DeliveryReattempt, so the result is never null and holds
    // whatever a freshly constructed entity holds; callers need no null check but cannot tell "no
    // record" from a record with empty fields.
    return convert(Optional.ofNullable(getByCnBookId(cnBookId)).orElseGet(DeliveryReattempt::new));
  }

  @Override
  public List<DeliveryReattempt> getByCnotesIn(Collection<Long> cnBookIds) {
    // Ids with no stored record add nothing, so the list can be shorter than the input collection.
    return deliveryReattemptRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public DeliveryReattemptDTO convert(DeliveryReattempt deliveryReattempt) {

    DeliveryReattemptDTO reattemptDTO = new DeliveryReattemptDTO();

    // A null entity yields an empty DTO rather than null, matching the fallback in
    // getDtoByCnBookId.
    if (deliveryReattempt == null) {
      return reattemptDTO;
    }

    reattemptDTO.setCnBookId(deliveryReattempt.getCnBookId());
    reattemptDTO.setChargeBasis(deliveryReattempt.getChargeBasis());
    reattemptDTO.setDeliveryAttempt(deliveryReattempt.getDeliveryAttempt());
    reattemptDTO.setIsPerAttempt(deliveryReattempt.getIsPerAttempt());
    reattemptDTO.setThresholdReattemptCount(deliveryReattempt.getThresholdReattemptCount());
    reattemptDTO.setChargeableDeliveryReattempt(deliveryReattempt.getChargeableDeliveryReattempt());
    reattemptDTO.setChargePerUnit(deliveryReattempt.getChargePerUnit());
    reattemptDTO.setCalculatedCharge(deliveryReattempt.getCalculatedCharge());
    reattemptDTO.setMinimumCharge(deliveryReattempt.getMinimumCharge());
    reattemptDTO.setMaximumCharge(deliveryReattempt.getMaximumCharge());
    reattemptDTO.setTotal(deliveryReattempt.getTotal());

    return reattemptDTO;
  }

  @Override
  public DeliveryReattempt convert(DeliveryReattemptDTO deliveryReattemptDTO) {

    // This direction has no null guard: a null DTO throws NullPointerException at the first
    // getter.
    DeliveryReattempt reattempt = new DeliveryReattempt();
    reattempt.setCnBookId(deliveryReattemptDTO.getCnBookId());
    reattempt.setChargeBasis(deliveryReattemptDTO.getChargeBasis());
    reattempt.setDeliveryAttempt(deliveryReattemptDTO.getDeliveryAttempt());
    reattempt.setIsPerAttempt(deliveryReattemptDTO.getIsPerAttempt());
    reattempt.setThresholdReattemptCount(deliveryReattemptDTO.getThresholdReattemptCount());
    reattempt.setChargeableDeliveryReattempt(deliveryReattemptDTO.getChargeableDeliveryReattempt());
    reattempt.setChargePerUnit(deliveryReattemptDTO.getChargePerUnit());
    reattempt.setCalculatedCharge(deliveryReattemptDTO.getCalculatedCharge());
    reattempt.setMinimumCharge(deliveryReattemptDTO.getMinimumCharge());
    reattempt.setMaximumCharge(deliveryReattemptDTO.getMaximumCharge());
    reattempt.setTotal(deliveryReattemptDTO.getTotal());

    return reattempt;
  }
}
