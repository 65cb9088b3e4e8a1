/*
 * Stores and reads ODA charge records keyed by consignment booking id and maps them to and from
 * OdaDTO. Single reads go through CommonDao's generic attribute lookup, while batch reads and
 * saves use odaRepository. getDtoByCnBookId chains the single read into convert, so a booking with
 * no ODA record yields null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.repository.mysql.ODARepository;
import com.dortavik.zoom.billing.service.ODAService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ODAServiceImpl implements ODAService {

  private static final Logger log = LoggerFactory.getLogger(ODAServiceImpl.class);

  @Autowired
  private ODARepository odaRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public ODA save(ODA oda) {
    return odaRepository.save(oda);
  }

  @Override
  public ODA getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, ODA.class);
  }

  @Override
  public OdaDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<ODA> getByCnotesIn(Collection<Long> cnBookIds) {
    return odaRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public OdaDTO convert(ODA oda) {
    if(oda == null) {
      return null;
    }
    OdaDTO odaDTO = new OdaDTO(
        oda.getPickupPincode(), oda.getDeliveryPincode(), oda.getExemptedPincodes(),
        null, oda.getCategory(), oda.getOldOdaType(), oda.getNewOdaType(), oda.getChargeBucket(),
        oda.getSlabFrom(), oda.getSlabTo());
    odaDTO.setCnBookId(oda.getCnBookId());
    odaDTO.setChargeBasis(oda.getChargeBasis());
    odaDTO.setChargePerUnit(oda.getChargePerUnit());
    odaDTO.setCalculatedCharge(oda.getCalculatedCharge());
    odaDTO.setMinimumCharge(oda.getMinimumCharge());
    odaDTO.setMaximumCharge(oda.getMaximumCharge());
    odaDTO.setTotal(oda.getTotal());
    return odaDTO;
  }

  @Override
  public ODA convert(OdaDTO odaDTO) {
    if (odaDTO == null) {
      return null;
    }
    ODA oda = new ODA(
        odaDTO.getChargeBasis(), odaDTO.getPickupPincode(),
        odaDTO.getDeliveryPincode(),
        odaDTO.getExemptedPincodes(),
        odaDTO.getCategory(), odaDTO.getOldOdaType(), odaDTO.getNewOdaType(),
        odaDTO.getChargeBucket(), odaDTO.getSlabFrom(), odaDTO.getSlabTo(),
        odaDTO.getChargePerUnit(), odaDTO.getCalculatedCharge(),
        odaDTO.getMinimumCharge(), odaDTO.getMaximumCharge());
    oda.setTotal(odaDTO.getTotal());
    oda.setCnBookId(odaDTO.getCnBookId());
    return oda;
  }
}
