/*
 * Reads, saves and maps the processing charge recorded against a consignment booking id
 * (cnBookId). A single read goes through CommonDao.getConsignmentAttribute with the entity class,
 * while saves and batch reads use ProcessingChargesRepository directly. Both convert methods copy
 * cnBookId, charge basis, charge per unit and total between the entity and ProcessingChargesDTO.
 * Both pass null straight through, so getDtoByCnBookId yields null when no entity comes back.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.ProcessingChargesDTO;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.repository.mysql.ProcessingChargesRepository;
import com.dortavik.zoom.billing.service.ProcessingChargesService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessingChargesServiceImpl implements ProcessingChargesService {

  private static final Logger log = LoggerFactory.getLogger(ProcessingChargesServiceImpl.class);

  @Autowired
  private ProcessingChargesRepository processingChargesRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public ProcessingCharges save(ProcessingCharges processingCharges) {
    return processingChargesRepository.save(processingCharges);
  }

  @Override
  public ProcessingCharges getByCnBookId(Long id) {
    // Passing ProcessingCharges.class selects the entity type the shared DAO returns for this
    // booking id.
    return commonDao.getConsignmentAttribute(id, ProcessingCharges.class);
  }

  @Override
  public ProcessingChargesDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<ProcessingCharges> getByCnotesIn(Collection<Long> cnBookIds) {
    // Returns the repository's list for the given ids as is, with no null handling or filtering
    // added here.
    return processingChargesRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public ProcessingChargesDTO convert(ProcessingCharges processingCharges) {
    if (processingCharges == null) {
      return null;
    }
    // The DTO starts from an empty builder result and is filled through setters, one per copied
    // field.
    ProcessingChargesDTO processingChargesDTO = ProcessingChargesDTO.builder().build();
    processingChargesDTO.setCnBookId(processingCharges.getCnBookId());
    processingChargesDTO.setChargeBasis(processingCharges.getChargeBasis());
    processingChargesDTO.setChargePerUnit(processingCharges.getChargePerUnit());
    processingChargesDTO.setTotal(processingCharges.getTotal());
    return processingChargesDTO;
  }

  @Override
  public ProcessingCharges convert(ProcessingChargesDTO processingChargesDTO) {
    if (processingChargesDTO == null) {
      return null;
    }
    // Charge basis and per-unit rate go through the constructor, and total and cnBookId are set
    // afterwards. The DTO's total therefore replaces any value the constructor might set.
    ProcessingCharges processingCharges = new ProcessingCharges(processingChargesDTO.getChargeBasis(),
        processingChargesDTO.getChargePerUnit());
    processingCharges.setTotal(processingChargesDTO.getTotal());
    processingCharges.setCnBookId(processingChargesDTO.getCnBookId());
    return processingCharges;
  }
}
