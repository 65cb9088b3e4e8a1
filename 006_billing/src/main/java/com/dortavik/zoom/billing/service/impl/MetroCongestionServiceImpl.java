/*
 * Stores and reads metro-congestion charge records keyed by consignment booking id and maps them
 * to and from MetroCongestionDTO. Single reads use CommonDao's generic attribute lookup keyed by
 * the entity class, and batch reads and saves use metroCongestionRepository. getDtoByCnBookId
 * feeds the single read into convert, so a booking with no record yields a null DTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.MetroCongestionDTO;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.repository.mysql.MetroCongestionRepository;
import com.dortavik.zoom.billing.service.MetroCongestionService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MetroCongestionServiceImpl implements MetroCongestionService {

  @Autowired
  private MetroCongestionRepository metroCongestionRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public MetroCongestion save(MetroCongestion metroCongestion) {
    return metroCongestionRepository.save(metroCongestion);
  }

  @Override
  public MetroCongestion getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, MetroCongestion.class);
  }

  @Override
  public MetroCongestionDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<MetroCongestion> getByCnotesIn(Collection<Long> cnBookIds) {
    return metroCongestionRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public MetroCongestionDTO convert(MetroCongestion metroCongestion) {
    if(metroCongestion == null) {
      return null;
    }
    MetroCongestionDTO metroCongestionDTO = new MetroCongestionDTO(
        metroCongestion.getMetroApplicable(), metroCongestion.getAdditionalCharge());
    metroCongestionDTO.setCnBookId(metroCongestion.getCnBookId());
    metroCongestionDTO.setChargeBasis(metroCongestion.getChargeBasis());
    metroCongestionDTO.setChargePerUnit(metroCongestion.getChargePerUnit());
    metroCongestionDTO.setMinimumCharge(metroCongestion.getMinimumCharge());
    metroCongestionDTO.setMaximumCharge(metroCongestion.getMaximumCharge());
    metroCongestionDTO.setTotal(metroCongestion.getTotal());
    return metroCongestionDTO;
  }

  @Override
  public MetroCongestion convert(MetroCongestionDTO metroCongestionDTO) {
    if (metroCongestionDTO == null) {
      return null;
    }
    MetroCongestion metroCongestion = new MetroCongestion(
        metroCongestionDTO.getChargeBasis(), metroCongestionDTO.getChargePerUnit(),
        metroCongestionDTO.getMetroDelivery(),
        metroCongestionDTO.getMinimumCharge(), metroCongestionDTO.getMaximumCharge(),
        metroCongestionDTO.getAdditionalCharges());
    metroCongestion.setTotal(metroCongestionDTO.getTotal());
    metroCongestion.setCnBookId(metroCongestionDTO.getCnBookId());
    return metroCongestion;
  }
}
