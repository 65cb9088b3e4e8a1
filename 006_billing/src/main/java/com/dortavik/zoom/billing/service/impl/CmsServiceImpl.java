/*
 * Fetches from the CMS client the contract active for a client and service type at a booking time
 * and wraps it as a ContractDetailsDTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.service.CmsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CmsServiceImpl implements CmsService {

  private static final Logger log = LoggerFactory.getLogger(CmsServiceImpl.class);

  @Autowired private CmsServiceClient cmsServiceClient;

  /**
   * Any exception from the client call is logged and swallowed. Callers therefore get null both on
   * failure and when the response or its body is absent, and must handle null. The three middle
   * arguments are passed as null.
   */
  @Override
  public ContractDetailsDTO fetchContract(
      ServiceType serviceType,
      String clientCode,
      Long bookingTimestamp,
      CNMovementType cnMovementType) {
    Response<ClientContractDTO> contractResponse = null;
    try {
      contractResponse =
          cmsServiceClient.getCurrentActiveContract(
              serviceType.name(),
              clientCode,
              cnMovementType,
              null,
              null,
              null,
              bookingTimestamp);
    } catch (Exception e) {
      log.error(
          "Error in fetching contract for simulation with Service Type : {}, "
              + "Client Code : {}, booking timestamp : {}.",
          serviceType.name(),
          clientCode,
          bookingTimestamp,
          e);
    }
    if (contractResponse != null && contractResponse.getResponse() != null) {
      ClientContractDTO currentContract = contractResponse.getResponse();
      return new ContractDetailsDTO(currentContract);
    }
    return null;
  }
}
