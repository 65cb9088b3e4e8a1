/*
 * Declares an upsert of readiness data and a method that takes a BasicFreightDTO and a consignment
 * note string and returns a BasicFreightDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingReadinessDto;

public interface BillingReadinessService {
  void upsert(BillingReadinessDto billingReadinessDto);

  BasicFreightDTO setBillingReadinessDetail(BasicFreightDTO basicFreightDto, String cnote);
}
