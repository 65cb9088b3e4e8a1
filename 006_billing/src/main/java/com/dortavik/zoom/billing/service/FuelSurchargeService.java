/*
 * Declares saving, lookup by book id, and conversion of fuel surcharge records, plus recomputing
 * the surcharge when charges change.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public interface FuelSurchargeService {

  FuelSurcharge save(FuelSurcharge fuelSurcharge);

  FuelSurcharge getByCnBookId(Long id);

  FuelSurchargeDTO getDtoByCnBookId(Long cnBookId);

  List<FuelSurcharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  FuelSurchargeDTO convert(FuelSurcharge fuelSurcharge);

  FuelSurcharge convert(FuelSurchargeDTO fuelSurchargeDTO);

  /**
   * Recomputes from the stored surcharge, the basic freight and a delta, returning a BigDecimal.
   */
  BigDecimal recalculateFsc(
      FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO,
      BigDecimal delta
  );

  /**
   * Same inputs as recalculateFsc, but the delta is specifically a demurrage change.
   */
  BigDecimal recalculateFscForDemurrageChange(
      FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO,
      BigDecimal demurrageDelta
  );
}
