/*
 * Persists, loads and converts the infrastructure development charge for a consignment booking,
 * and decides from contract details whether that charge applies. Saving and bulk loading use the
 * charge repository, while a single-booking lookup uses the shared CommonDao attribute lookup by
 * entity class. getDtoByCnBookId chains that lookup into convert, and both convert overloads
 * return null for null input, so a missing record surfaces as a null DTO. The applicability check
 * does not touch stored charges; it looks only at the contract's charge basis.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.InfrastructureDevelopmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.repository.mysql.InfrastructureDevelopmentChargeRepository;
import com.dortavik.zoom.billing.service.InfrastructureDevelopmentService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InfrastructureDevelopmentServiceImpl implements InfrastructureDevelopmentService {

  @Autowired
  private InfrastructureDevelopmentChargeRepository infrastructureDevelopmentChargeRepository;


  @Autowired
  private CommonDao commonDao;

  @Override
  public InfrastructureDevelopmentCharge save(
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge) {
    return infrastructureDevelopmentChargeRepository.save(infrastructureDevelopmentCharge);
  }

  @Override
  public InfrastructureDevelopmentCharge getByCnBookId(Long cnBookId) {
    // Passes the entity class so the shared DAO method loads this charge type for the given
    // booking id.
    return commonDao.getConsignmentAttribute(cnBookId, InfrastructureDevelopmentCharge.class);
  }

  @Override
  public InfrastructureDevelopmentChargeDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<InfrastructureDevelopmentCharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
    // Rows for several bookings come back in one flat list, so callers that need them per booking
    // must group them by getCnBookId.
    return infrastructureDevelopmentChargeRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public InfrastructureDevelopmentChargeDTO convert(
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge) {
    if (infrastructureDevelopmentCharge == null) {
      return null;
    }
    // Copies the same six fields as the reverse convert, so adding a field to the entity means
    // updating both methods.
    InfrastructureDevelopmentChargeDTO dto = new InfrastructureDevelopmentChargeDTO();
    dto.setCnBookId(infrastructureDevelopmentCharge.getCnBookId());
    dto.setChargeBasis(infrastructureDevelopmentCharge.getChargeBasis());
    dto.setIsApplicable(infrastructureDevelopmentCharge.getIsApplicable());
    dto.setChargePerUnit(infrastructureDevelopmentCharge.getChargePerUnit());
    dto.setComponentsForIDC(infrastructureDevelopmentCharge.getComponentsForIDC());
    dto.setTotal(infrastructureDevelopmentCharge.getTotal());
    return dto;
  }

  @Override
  public InfrastructureDevelopmentCharge convert(
      InfrastructureDevelopmentChargeDTO infrastructureDevelopmentChargeDTO) {
    if (infrastructureDevelopmentChargeDTO == null) {
      return null;
    }
    InfrastructureDevelopmentCharge infrastructureDevelopmentCharge =
        new InfrastructureDevelopmentCharge();
    infrastructureDevelopmentCharge
        .setCnBookId(infrastructureDevelopmentChargeDTO.getCnBookId());
    infrastructureDevelopmentCharge
        .setChargeBasis(infrastructureDevelopmentChargeDTO.getChargeBasis());
    infrastructureDevelopmentCharge.setIsApplicable(infrastructureDevelopmentChargeDTO
        .getIsApplicable());
    infrastructureDevelopmentCharge
        .setChargePerUnit(infrastructureDevelopmentChargeDTO.getChargePerUnit());
    infrastructureDevelopmentCharge
        .setComponentsForIDC(infrastructureDevelopmentChargeDTO.getComponentsForIDC());
    infrastructureDevelopmentCharge.setTotal(infrastructureDevelopmentChargeDTO.getTotal());
    return infrastructureDevelopmentCharge;
  }

  @Override
  public Boolean infrastructureDevelopmentApplicability(ContractDetailsDTO contractDetailsDTO) {
    // The charge applies only when the contract basis is PERCENTAGE. Because equals is called on
    // the constant, any other basis or a null basis gives false, and the result is never null. A
    // null contractDetailsDTO throws NullPointerException.
    return ChargeBasis.PERCENTAGE.equals(contractDetailsDTO.getInfrastructureDevelopmentChargeBasis());
  }


}
