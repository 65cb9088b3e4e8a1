/*
 * Declares bulk retail billing: a list of consignment DTOs and a toPay flag give one
 * RetailChargesBulkDTO.
 */
package com.dortavik.zoom.billing.service.retail;

import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;

import java.util.List;

public interface RetailHelperWrapper {

  RetailChargesBulkDTO doBillRetailConsignmentBulk(List<RetailConsignmentDTO> dtoList,
      boolean toPay);
}
