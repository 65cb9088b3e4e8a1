/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for handling charges.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.HandlingChargesDTO;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;

import java.util.Collection;
import java.util.List;

public interface HandlingChargesService {

  HandlingCharges save(HandlingCharges handlingCharges);

  HandlingCharges getByCnBookId(Long id);

  HandlingChargesDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Overload that also receives an FOV DTO alongside the book id.
   */
  HandlingChargesDTO getDtoByCnBookId(Long cnBookId, FovDTO fovDTO);

  /**
   * Takes Long book ids despite the name.
   */
  List<HandlingCharges> getByCnotesIn(Collection<Long> cnBookIds);

  HandlingChargesDTO convert(HandlingCharges handlingCharges);

  HandlingCharges convert(HandlingChargesDTO handlingChargesDTO);
}
