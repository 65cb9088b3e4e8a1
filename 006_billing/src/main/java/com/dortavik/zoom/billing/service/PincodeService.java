/*
 * Declares pincode lookups: details, green tax city, applicability checks for metro congestion,
 * hard region and special zone, a state ISO code, and a cache refresh.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.pojo.Pincode;

public interface PincodeService {

  Pincode fetchDetails(String pincode);

  GreenTaxApplicableCity greenTaxApplicability(String pincode);

  Boolean metroCongestionApplicability(String pincode);

  /**
   * The fully qualified ServiceType is the same type that is imported and used by
   * specialZoneApplicability.
   */
  Boolean hardRegionApplicability(String pincode, com.dortavik.cms.constants.ServiceType serviceType);

  Boolean specialZoneApplicability(String pincode, ServiceType serviceType);

  String fetchStateIsoCode(String pincode);

  void refreshCache();
}
