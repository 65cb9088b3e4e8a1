package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.StateDTO;

/**
 * Declares state lookups that return a StateDTO by state code, ISO code or display name.
 */
public interface StateCacheService {

  StateDTO getStateDetailsByStateCode(String stateCode);

  StateDTO getStateDetailsByStateIsoCode(String stateIsoCode);

  StateDTO getStateDetailsByStateDisplayName(String stateDisplayName);

}
