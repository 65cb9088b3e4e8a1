/*
 * Stores and reads mall-delivery charge records keyed by consignment booking id, and maps them to
 * and from MallDeliveryDTO. Single reads go through CommonDao's generic attribute lookup, while
 * batch reads and saves go straight to mallDeliveryRepository. getDtoByCnBookId feeds the single
 * read into convert, so a booking with no record gives a null DTO rather than an error.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.MallDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.repository.mysql.MallDeliveryRepository;
import com.dortavik.zoom.billing.service.MallDeliveryService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallDeliveryServiceImpl implements MallDeliveryService {

  private static final Logger log = LoggerFactory.getLogger(MallDeliveryServiceImpl.class);

  @Autowired
  private MallDeliveryRepository mallDeliveryRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public MallDelivery save(MallDelivery mallDelivery) {
    return mallDeliveryRepository.save(mallDelivery);
  }

  @Override
  public MallDelivery getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, MallDelivery.class);
  }

  @Override
  public MallDeliveryDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<MallDelivery> getByCnotesIn(Collection<Long> cnBookIds) {
    return mallDeliveryRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public MallDeliveryDTO convert(MallDelivery mallDelivery) {
    if(mallDelivery == null) {
      return null;
    }
    MallDeliveryDTO mallDeliveryDTO = new MallDeliveryDTO(
        mallDelivery.getDeliveryTimestamp(), mallDelivery.getMallDeliveryFulfilled());
    mallDeliveryDTO.setCnBookId(mallDelivery.getCnBookId());
    mallDeliveryDTO.setChargeBasis(mallDelivery.getChargeBasis());
    mallDeliveryDTO.setChargePerUnit(mallDelivery.getChargePerUnit());
    mallDeliveryDTO.setCalculatedCharge(mallDelivery.getCalculatedCharge());
    mallDeliveryDTO.setMinimumCharge(mallDelivery.getMinimumCharge());
    mallDeliveryDTO.setMaximumCharge(mallDelivery.getMaximumCharge());
    mallDeliveryDTO.setTotal(mallDelivery.getTotal());
    return mallDeliveryDTO;
  }

  @Override
  public MallDelivery convert(MallDeliveryDTO mallDeliveryDTO) {
    if (mallDeliveryDTO == null) {
      return null;
    }
    MallDelivery mallDelivery = new MallDelivery(
        mallDeliveryDTO.getChargeBasis(),
        mallDeliveryDTO.getDeliveryTimestamp(), mallDeliveryDTO.getMallDeliveryFulfilled(),
        mallDeliveryDTO.getChargePerUnit(), mallDeliveryDTO.getCalculatedCharge(),
        mallDeliveryDTO.getMinimumCharge(), mallDeliveryDTO.getMaximumCharge());
    mallDelivery.setTotal(mallDeliveryDTO.getTotal());
    mallDelivery.setCnBookId(mallDeliveryDTO.getCnBookId());
    return mallDelivery;
  }
}
