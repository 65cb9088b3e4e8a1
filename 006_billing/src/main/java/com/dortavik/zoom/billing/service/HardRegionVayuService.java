/*
 * Declares storage and mapping for HardRegionVayuCharge records keyed by a consignment book id:
 * save, single and batch lookups, and conversion both ways between the entity and PinCodeVasDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;

import java.util.Collection;
import java.util.List;

public interface HardRegionVayuService {

  HardRegionVayuCharge save(HardRegionVayuCharge hardRegionVayuCharge);

  HardRegionVayuCharge getByCnBookId(Long id);

  PinCodeVasDTO getDtoByCnBookId(Long cnBookId);

  List<HardRegionVayuCharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  PinCodeVasDTO convert(HardRegionVayuCharge hardRegionVayuCharge);

  /**
   * The DTO side is the shared PinCodeVasDTO rather than a charge-specific type.
   */
  HardRegionVayuCharge convert(PinCodeVasDTO hardRegionVayuChargeDTO);
}
