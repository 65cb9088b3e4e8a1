package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;

public interface MicroServicesClientHelperService {

  /**
   * Here cnMovementType is the CNMovementType enum, but the lane lookups take it as a raw Integer.
   */
  Response<ClientContractDTO> getCurrentActiveContract(String clientCode, String vehicleType,
      CNMovementType cnMovementType, String originCode, String destinationCode, String serviceType,
      Long timestamp);

  Response<ClientContractDTO> getContractByCode(String contractCode);

  Response<ZoomLaneDTO> getCurrentActiveLane(String clientCode, String contractCode,
      Integer cnMovementType, String originCode, String destinationCode, String serviceType,
      String vehicleType, Long timestamp);

  /**
   * Parameter order differs from getCurrentActiveLane. Origin comes first and timestamp last, with
   * pincodes and city codes in between.
   */
  Response<ZoomLaneDTO> getCurrentActiveLaneForRetailAndFallbackToStandard(String origin, Integer cnMovementType,
      String pickupPincode, String deliveryPincode, String originCityCode, String destinationCityCode, Long timestamp);

  Response<ZoomLaneDTO> getLaneByCode(String laneCode);
}
