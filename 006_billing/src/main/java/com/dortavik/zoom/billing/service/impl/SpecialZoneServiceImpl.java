/*
 * Saves, reads and maps the special zone charge of a consignment booking id, exposing it as a
 * PinCodeVasDTO. A single read goes through CommonDao.getConsignmentAttribute with
 * SpecialZoneCharge.class, while saves and batch reads use SpecialZoneChargeRepository. Both
 * convert methods pass null through as null, so getDtoByCnBookId yields null when no charge comes
 * back.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;
import com.dortavik.zoom.billing.repository.mysql.SpecialZoneChargeRepository;
import com.dortavik.zoom.billing.service.SpecialZoneService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpecialZoneServiceImpl implements SpecialZoneService {

  @Autowired
  private SpecialZoneChargeRepository specialZoneChargeRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public SpecialZoneCharge save(SpecialZoneCharge specialZoneCharge) {
    return specialZoneChargeRepository.save(specialZoneCharge);
  }

  @Override
  public SpecialZoneCharge getByCnBookId(Long id) {
    // The class argument tells the shared DAO which entity type to return for this booking id.
    return commonDao.getConsignmentAttribute(id, SpecialZoneCharge.class);
  }

  @Override
  public PinCodeVasDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<SpecialZoneCharge> getByCnotesIn(Collection<Long> cnBookIds) {
    // The batch read calls the repository directly rather than CommonDao and returns its list as
    // is.
    return specialZoneChargeRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public PinCodeVasDTO convert(SpecialZoneCharge specialZoneCharge) {
    if (specialZoneCharge == null) {
      return null;
    }
    // Copies cnBookId, charge basis, applicable flag, per-unit, minimum, maximum and total into a
    // new DTO through setters.
    PinCodeVasDTO pinCodeVasDTO = new PinCodeVasDTO();
    pinCodeVasDTO.setCnBookId(specialZoneCharge.getCnBookId());
    pinCodeVasDTO.setChargeBasis(specialZoneCharge.getChargeBasis());
    pinCodeVasDTO.setIsApplicable(specialZoneCharge.getIsApplicable());
    pinCodeVasDTO.setChargePerUnit(specialZoneCharge.getChargePerUnit());
    pinCodeVasDTO.setMinimumCharge(specialZoneCharge.getMinimumCharge());
    pinCodeVasDTO.setMaximumCharge(specialZoneCharge.getMaximumCharge());
    pinCodeVasDTO.setTotal(specialZoneCharge.getTotal());
    // The entity's singular additionalCharge feeds the DTO's plural additionalCharges. Because the
    // names differ, a rename on either side must be applied in both convert methods.
    pinCodeVasDTO.setAdditionalCharges(specialZoneCharge.getAdditionalCharge());
    return pinCodeVasDTO;
  }

  @Override
  public SpecialZoneCharge convert(PinCodeVasDTO specialZoneChargeDTO) {
    if (specialZoneChargeDTO == null) {
      return null;
    }
    // Builds a fresh, unsaved entity from the same values in reverse; fields the DTO does not
    // carry keep the entity's defaults.
    SpecialZoneCharge specialZoneCharge = new SpecialZoneCharge();
    specialZoneCharge.setTotal(specialZoneChargeDTO.getTotal());
    specialZoneCharge.setCnBookId(specialZoneChargeDTO.getCnBookId());
    specialZoneCharge.setChargeBasis(specialZoneChargeDTO.getChargeBasis());
    specialZoneCharge.setChargePerUnit(specialZoneChargeDTO.getChargePerUnit());
    specialZoneCharge.setIsApplicable(specialZoneChargeDTO.getIsApplicable());
    specialZoneCharge.setMinimumCharge(specialZoneChargeDTO.getMinimumCharge());
    specialZoneCharge.setMaximumCharge(specialZoneChargeDTO.getMaximumCharge());
    specialZoneCharge.setAdditionalCharge(specialZoneChargeDTO.getAdditionalCharges());
    specialZoneCharge.setCnBookId(specialZoneChargeDTO.getCnBookId());
    return specialZoneCharge;
  }
}
