/*
 * Reads, saves and converts the demurrage charge of a consignment. Besides the usual charge basis,
 * unit charge, minimum, maximum and total, it carries an OU code, start and end timestamps, and
 * cooling, billable cooling and exclusion hours. Single reads go by consignment book id through
 * the shared CommonDao, while batch reads and saves use the repository. getDtoByCnBookId falls
 * back to a new empty entity, so its DTO is never null. The two convert methods copy the same
 * thirteen fields in opposite directions and must be kept in step.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.repository.mysql.DemurrageRepository;
import com.dortavik.zoom.billing.service.DemurrageService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DemurrageServiceImpl implements DemurrageService {

  private static final Logger log = LoggerFactory.getLogger(DemurrageServiceImpl.class);

  @Autowired private DemurrageRepository demurrageRepository;

  @Autowired private CommonDao commonDao;

  @Override
  public void save(Demurrage demurrage) {
    demurrageRepository.save(demurrage);
  }

  @Override
  public Demurrage getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, Demurrage.class);
  }

  @Override
  public DemurrageDTO getDtoByCnBookId(Long cnBookId) {
    return convert(Optional.ofNullable(getByCnBookId(cnBookId)).orElseGet(Demurrage::new));
  }

  @Override
  public Optional<List<Demurrage>> getByCnBookIdIn(Collection<Long> cnBookIds) {
    // The Optional is empty only if the repository returns null; an empty result comes back as a
    // present Optional holding an empty list, so callers have to check both.
    return Optional.ofNullable(demurrageRepository.findAllByCnBookIdIn(cnBookIds));
  }

  @Override
  public DemurrageDTO convert(Demurrage demurrage) {
    DemurrageDTO demurrageDTO = new DemurrageDTO();
    // A null entity gives an empty DTO, never null.
    if (demurrage == null) {
      return demurrageDTO;
    }
    demurrageDTO.setCnBookId(demurrage.getCnBookId());
    demurrageDTO.setChargeBasis(demurrage.getChargeBasis());
    demurrageDTO.setOuCode(demurrage.getOuCode());
    demurrageDTO.setChargePerUnit(demurrage.getChargePerUnit());
    demurrageDTO.setCalculatedCharge(demurrage.getCalculatedCharge());
    demurrageDTO.setMinimumCharge(demurrage.getMinimumCharge());
    demurrageDTO.setMaximumCharge(demurrage.getMaximumCharge());
    demurrageDTO.setTotal(demurrage.getTotal());
    demurrageDTO.setStartTimestamp(demurrage.getStartTimestamp());
    demurrageDTO.setEndTimestamp(demurrage.getEndTimestamp());
    demurrageDTO.setCoolingHours(demurrage.getCoolingHours());
    demurrageDTO.setBillableCoolingHours(demurrage.getBillableCoolingHours());
    demurrageDTO.setExclusionHours(demurrage.getExclusionHours());
    return demurrageDTO;
  }

  @Override
  public Demurrage convert(DemurrageDTO demurrageDTO) {
    // The DTO must not be null: with no guard, null fails with NullPointerException on the first
    // getter.
    Demurrage demurrage = new Demurrage();
    demurrage.setCnBookId(demurrageDTO.getCnBookId());
    demurrage.setChargeBasis(demurrageDTO.getChargeBasis());
    demurrage.setOuCode(demurrageDTO.getOuCode());
    demurrage.setChargePerUnit(demurrageDTO.getChargePerUnit());
    demurrage.setCalculatedCharge(demurrageDTO.getCalculatedCharge());
    demurrage.setMinimumCharge(demurrageDTO.getMinimumCharge());
    demurrage.setMaximumCharge(demurrageDTO.getMaximumCharge());
    demurrage.setTotal(demurrageDTO.getTotal());
    demurrage.setStartTimestamp(demurrageDTO.getStartTimestamp());
    demurrage.setEndTimestamp(demurrageDTO.getEndTimestamp());
    demurrage.setCoolingHours(demurrageDTO.getCoolingHours());
    demurrage.setBillableCoolingHours(demurrageDTO.getBillableCoolingHours());
    demurrage.setExclusionHours(demurrageDTO.getExclusionHours());
    return demurrage;
  }
}
