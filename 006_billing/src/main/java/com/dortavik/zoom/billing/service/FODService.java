/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for FOD records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.FodDTO;
import com.dortavik.zoom.billing.entity.mysql.FOD;

import java.util.Collection;
import java.util.List;

public interface FODService {

  FOD save(FOD fod);

  FOD getByCnBookId(Long id);

  FodDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Takes Long book ids despite the name.
   */
  List<FOD> getByCnotesIn(Collection<Long> cnBookIds);

  FOD convert(FodDTO fodDTO);

  FodDTO convert(FOD fod);
}
