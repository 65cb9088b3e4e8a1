/*
 * Declares save, lookup by cnBookId and entity–DTO conversion for BusinessDevelopmentSurcharge,
 * plus two applicability checks that return a boxed Boolean.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.Collection;
import java.util.List;

public interface BDSurchargeService {
  BusinessDevelopmentSurcharge save(BusinessDevelopmentSurcharge bdSurcharge);

  BusinessDevelopmentSurcharge getByCnBookId(Long id);

  BusinessDevelopmentSurchargeDTO getDtoByCnBookId(Long cnBookId);

  List<BusinessDevelopmentSurcharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  BusinessDevelopmentSurchargeDTO convert(BusinessDevelopmentSurcharge bdSurcharge);

  BusinessDevelopmentSurcharge convert(BusinessDevelopmentSurchargeDTO bdSurchargeDTO);

  /**
   * The result is a boxed Boolean, so unboxing it in a condition throws NullPointerException if an
   * implementation returns null.
   */
  Boolean isApplicable(ConsignmentBook consignmentBook);

  /**
   * Decides retail applicability from GSTIN and PAN strings alone, with no ConsignmentBook needed.
   */
  Boolean isApplicableForRetail(final String clientGstin, final String clientPan);
}
