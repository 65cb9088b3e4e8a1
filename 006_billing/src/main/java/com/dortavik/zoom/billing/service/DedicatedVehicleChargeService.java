/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for dedicated vehicle
 * charges. Bulk lookups return plain lists, not Optional, in both entity and DTO form.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DedicatedVehicleChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;

import java.util.Collection;
import java.util.List;

public interface DedicatedVehicleChargeService {

  /**
   * Returns the saved entity, unlike DaccService.save, which is void.
   */
  DedicatedVehicleCharge save(DedicatedVehicleCharge dedicatedVehicleCharge);

  DedicatedVehicleCharge getByCnBookId(Long cnBookId);

  DedicatedVehicleChargeDTO getDtoByCnBookId(Long cnBookId);

  List<DedicatedVehicleCharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  List<DedicatedVehicleChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds);

  DedicatedVehicleChargeDTO convert(DedicatedVehicleCharge dedicatedVehicleCharge);

  DedicatedVehicleCharge convert(DedicatedVehicleChargeDTO dedicatedVehicleChargeDTO);
}
