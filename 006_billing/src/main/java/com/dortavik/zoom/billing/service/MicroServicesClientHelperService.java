/*
 * Declares lookups of client contracts and lanes. Active ones are found by service type, client or
 * contract codes, pincodes, branches and a timestamp. Any of them can also be found directly by
 * code. Every result comes wrapped in Response, so callers read the DTO from that wrapper.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;

public interface MicroServicesClientHelperService {

  Response<ClientContractDTO> getCurrentActiveContract(String serviceType, String clientCode,
      CNMovementType cnMovementType, String retailType, String zoomMMCode, String zoomConsignorCode,
      Long timestamp);

  Response<ClientContractDTO> getContractByCode(String contractCode);

  Response<ZoomLaneDTO> getCurrentActiveLane(String serviceType, String contractCode,
      Integer cft, String fromPcCode, String toPcCode, String fromBranchCode,
      String toBranchCode, Long timestamp);

  /**
   * Unlike getCurrentActiveLane, this takes no serviceType argument. Its other parameters match
   * that method's.
   */
  Response<ZoomLaneDTO> getCurrentActiveLaneForRetailAndFallbackToStandard(String contractCode, Integer cft,
      String fromPcCode, String toPcCode, String fromBranchCode, String toBranchCode, Long timestamp);

  Response<ZoomLaneDTO> getLaneByCode(String laneRateCode);
}
