/*
 * Declares save, lookup by cnBookId and entity–DTO conversion for CodDod, plus computation of an
 * online charge as a BigDecimal.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.CodDodOnlineRequestDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.CodDod;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public interface CodDodService {
  CodDod save(CodDod codDod);

  /**
   * Takes a Long id, and getDtoByCnBookId returns the DTO form for the same key.
   */
  CodDod getByCnBookId(Long id);

  CodDodDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The batch lookup accepts any Collection of Long ids and returns entities rather than DTOs.
   */
  List<CodDod> getByCnotesIn(Collection<Long> cnBookIds);

  CodDodDTO convert(CodDod codDod);

  CodDod convert(CodDodDTO codDodDTO);

  /**
   * Computes a BigDecimal charge from the contract and the online request. computeCharge is a boxed
   * Boolean.
   */
  BigDecimal computeOnlineCodDodCharge(ContractDetailsDTO contractDetailsDTO, CodDodOnlineRequestDTO
      onlineRequestDTO,Boolean computeCharge);
}
