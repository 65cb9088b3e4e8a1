/*
 * Declares a single fetch of ContractDetailsDTO for a given ServiceType, client code, Long booking
 * timestamp and CNMovementType.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;

public interface CmsService {

  ContractDetailsDTO fetchContract(ServiceType serviceType, String clientCode, Long bookingTimestamp, CNMovementType cnMovementType );

}
