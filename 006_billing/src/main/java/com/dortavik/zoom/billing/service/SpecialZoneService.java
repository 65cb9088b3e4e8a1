/*
 * Declares saving SpecialZoneCharge records, fetching them by one consignment book id or a
 * collection of ids, and two-way conversion with the shared PinCodeVasDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;

import java.util.Collection;
import java.util.List;

public interface SpecialZoneService {

  SpecialZoneCharge save(SpecialZoneCharge specialZoneCharge);

  SpecialZoneCharge getByCnBookId(Long id);

  PinCodeVasDTO getDtoByCnBookId(Long cnBookId);

  List<SpecialZoneCharge> getByCnotesIn(Collection<Long> cnBookIds);

  PinCodeVasDTO convert(SpecialZoneCharge specialZoneCharge);

  SpecialZoneCharge convert(PinCodeVasDTO specialZoneChargeDTO);

}
