/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for demurrage records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface DemurrageService {

  void save(Demurrage demurrage);

  Demurrage getByCnBookId(Long id);

  DemurrageDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The bulk result is wrapped in Optional.
   */
  Optional<List<Demurrage>> getByCnBookIdIn(Collection<Long> cnBookIds);

  DemurrageDTO convert(Demurrage demurrage);

  Demurrage convert(DemurrageDTO demurrageDTO);
}
