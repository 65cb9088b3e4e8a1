/*
 * Lookup contract for billing reference data (pincodes, locations, states keyed by ISO and by
 * code, per client and service policy exclusion flags, and client contracts), plus calls that
 * refresh or empty these caches.
 */
package com.dortavik.zoom.billing.cache;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.pojo.Pincode;

import java.util.Map;
import java.util.Optional;

public interface CacheFactory {

  Map<String, Pincode> fetchPincodeStateDetailsMap();

  Pincode populatePincodeStateDetails(Pincode pincode);

  Map<String, LocationDTO> fetchLocationMap();

  Optional<String> getCityName(String locationCode);

  Map<String, StateDTO> fetchStateByIsoMap();

  Map<String, StateDTO> fetchStateByCodeMap();

  void refreshCache(boolean hardRefresh);

  void refreshPincodeCache();

  Boolean getClientPolicyExcluded(String clientCode, String serviceType);

  ClientContractDTO getContractDTOByCode(String contractCode);
}
