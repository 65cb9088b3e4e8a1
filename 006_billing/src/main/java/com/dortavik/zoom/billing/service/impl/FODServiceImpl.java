/*
 * Stores, loads and converts the FOD charge of a consignment. Single reads go by consignment book
 * id through CommonDao, while batch reads and saves use the repository. Both convert directions
 * pass null through as null, and getDtoByCnBookId gives null when no record exists.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.FodDTO;
import com.dortavik.zoom.billing.entity.mysql.FOD;
import com.dortavik.zoom.billing.repository.mysql.FODRepository;
import com.dortavik.zoom.billing.service.FODService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FODServiceImpl implements FODService {

  private static final Logger log = LoggerFactory.getLogger(FODServiceImpl.class);

  @Autowired private FODRepository fodRepository;
  @Autowired private CommonDao commonDao;

  @Override
  public FOD save(FOD fod) {
    return fodRepository.save(fod);
  }

  @Override
  public FOD getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, FOD.class);
  }

  @Override
  public FodDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<FOD> getByCnotesIn(Collection<Long> cnBookIds) {
    return fodRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public FodDTO convert(FOD fod) {
    if (fod == null) {
      return null;
    }

    // The fulfilment flag and additional charge go through the constructor, and the remaining
    // fields are set afterwards.
    FodDTO fodDTO = new FodDTO(fod.getFodFulfilled(), fod.getAdditionalCharge());
    fodDTO.setCnBookId(fod.getCnBookId());
    fodDTO.setChargeBasis(fod.getChargeBasis());
    fodDTO.setChargePerUnit(fod.getChargePerUnit());
    fodDTO.setMinimumCharge(fod.getMinimumCharge());
    fodDTO.setMaximumCharge(fod.getMaximumCharge());
    fodDTO.setTotal(fod.getTotal());
    return fodDTO;
  }

  @Override
  public FOD convert(FodDTO fodDTO) {
    if (fodDTO == null) {
      return null;
    }

    // The constructor takes six values in a fixed order: charge basis, unit charge, fulfilled
    // flag, minimum, maximum and additional charges. Total and cnBookId are not among them and are
    // set afterwards.
    FOD fod =
        new FOD(
            fodDTO.getChargeBasis(),
            fodDTO.getChargePerUnit(),
            fodDTO.getFodFulfilled(),
            fodDTO.getMinimumCharge(),
            fodDTO.getMaximumCharge(),
            fodDTO.getAdditionalCharges());
    fod.setTotal(fodDTO.getTotal());
    fod.setCnBookId(fodDTO.getCnBookId());
    return fod;
  }
}
