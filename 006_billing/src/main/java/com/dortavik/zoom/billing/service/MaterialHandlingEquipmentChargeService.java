/*
 * Declares storage for MaterialHandlingEquipmentCharge records keyed by consignment book id, with
 * single and batch lookups that return entities or DTOs, plus conversion both ways.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.MaterialHandlingEquipmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;

import java.util.Collection;
import java.util.List;

public interface MaterialHandlingEquipmentChargeService {

  MaterialHandlingEquipmentCharge save(MaterialHandlingEquipmentCharge mheCharge);

  MaterialHandlingEquipmentCharge getByCnBookId(Long cnBookId);

  MaterialHandlingEquipmentChargeDTO getDtoByCnBookId(Long cnBookId);

  List<MaterialHandlingEquipmentCharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  /**
   * The batch DTO variant sits beside the batch entity lookup. Both accept any Collection of ids,
   * such as a List or a Set.
   */
  List<MaterialHandlingEquipmentChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds);

  MaterialHandlingEquipmentChargeDTO convert(MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge);

  MaterialHandlingEquipmentCharge convert(MaterialHandlingEquipmentChargeDTO materialHandlingEquipmentChargeDTO);
}
