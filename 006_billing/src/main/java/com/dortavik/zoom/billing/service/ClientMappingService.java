/*
 * Declares one method that takes and returns a ConsignmentDTO, populating a CMS client code.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;

public interface ClientMappingService {

  ConsignmentDTO populateCMSClientCode(ConsignmentDTO consignmentDTO);

}
