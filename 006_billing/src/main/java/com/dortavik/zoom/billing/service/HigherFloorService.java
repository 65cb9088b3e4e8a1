/*
 * Declares saving HigherFloor records, looking them up by one or many consignment book ids, and
 * converting between entity and HigherFloorDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;

import java.util.Collection;
import java.util.List;

public interface HigherFloorService {

  /**
   * Returns void, unlike the save of most other charge services here.
   */
  void save(HigherFloor higherFloor);

  HigherFloor getByCnBookId(Long id);

  HigherFloorDTO getDtoByCnBookId(Long cnBookId);

  List<HigherFloor> getByCnotesIn(Collection<Long> cnBookIds);

  HigherFloorDTO convert(HigherFloor higherFloor);

  HigherFloor convert(HigherFloorDTO higherFloorDTO);
}
