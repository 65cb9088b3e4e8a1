/*
 * Wraps CmsServiceClient's contract and lane lookups, passing every argument straight through and
 * returning the client's Response as is. Only the catch logic adds behaviour. A failure carrying
 * the matching not-found app error code is rethrown as ContractingException, and any other failure
 * propagates unchanged. Contract lookups test the contract-not-found code and lane lookups the
 * lane-not-found code. So a contract call that fails with the lane code, or the reverse, rethrows
 * the original exception.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.Constants;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__( {@Autowired}))
public class MicroServicesClientHelperServiceImpl implements MicroServicesClientHelperService {

  private static final Logger log = LoggerFactory.getLogger(MicroServicesClientHelperServiceImpl.class);

  private final CmsServiceClient cmsServiceClient;


  @Override
  public Response<ClientContractDTO> getCurrentActiveContract(String serviceType, String clientCode,
      CNMovementType cnMovementType, String retailType, String zoomMMCode,
      String zoomConsignorCode, Long timestamp) {
    try {
      return cmsServiceClient.getCurrentActiveContract(serviceType, clientCode,
          cnMovementType, retailType, zoomMMCode, zoomConsignorCode, timestamp);
    } catch (ZoomBillingException exception) {
      // The new ContractingException keeps the original app error code and message, so callers can
      // catch one type for "no contract" and still read the code. A ZoomBillingException with any
      // other code is rethrown untouched.
      if (Constants.CONTRACT_NOT_FOUND_ERROR_CODE.equals(exception.getAppErrorCode())) {
        throw new ContractingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
      }
      throw exception;
    }
  }


  @Override
  public Response<ClientContractDTO> getContractByCode(String contractCode) {
    try {
      return cmsServiceClient.getContractByCode(contractCode);
    } catch (ZoomBillingException exception) {
      if (Constants.CONTRACT_NOT_FOUND_ERROR_CODE.equals(exception.getAppErrorCode())) {
        throw new ContractingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
      }
      throw exception;
    }
  }

  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLane(String serviceType, String contractCode,
      Integer cft, String fromPcCode, String toPcCode, String fromBranchCode, String toBranchCode, Long timestamp) {
    try {
      return cmsServiceClient.getCurrentActiveLane(serviceType, contractCode,
              cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);
    } catch (ZoomBillingException exception) {
      if (Constants.LANE_NOT_FOUND_ERROR_CODE.equals(exception.getAppErrorCode())) {
        throw new ContractingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
      }
      throw exception;
    }
  }

  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLaneForRetailAndFallbackToStandard(
      String contractCode, Integer cft, String fromPcCode, String toPcCode,
      String fromBranchCode, String toBranchCode, Long timestamp) {
    try {
      return cmsServiceClient.getCurrentActiveLaneForRetailAndFallbackToStandard(
              contractCode, cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);
    } catch (ContractingException exception) {
      if (Constants.LANE_NOT_FOUND_ERROR_CODE.equals(exception.getAppErrorCode())) {
        throw new ContractingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
      }
      throw exception;
    }
  }


  @Override
  public Response<ZoomLaneDTO> getLaneByCode(String laneRateCode) {
    try {
      return cmsServiceClient.getLaneByCode(laneRateCode);
    } catch (ZoomBillingException exception) {
      if (Constants.LANE_NOT_FOUND_ERROR_CODE.equals(exception.getAppErrorCode())) {
        throw new ContractingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
      }
      throw exception;
    }
  }

}
