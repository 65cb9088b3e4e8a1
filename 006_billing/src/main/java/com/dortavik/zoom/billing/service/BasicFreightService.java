/*
 * Declares save, lookup by cnBookId (one id or many) and two-way conversion between the
 * BasicFreight entity and its DTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;

import java.util.Collection;
import java.util.List;

public interface BasicFreightService {
  BasicFreight save(BasicFreight basicFreight);

  BasicFreight getByCnBookId(Long id);

  BasicFreightDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The batch DTO lookup takes a List, while the batch entity lookup below accepts any Collection.
   */
  List<BasicFreightDTO> getDtoByCnBookIdIn(List<Long> cnBookIds);

  List<BasicFreight> getByCnBookIdIn(Collection<Long> cnBookIds);

  BasicFreightDTO convert(BasicFreight basicFreight);

  BasicFreight convert(BasicFreightDTO basicFreightDTO);
}
