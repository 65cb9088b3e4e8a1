/*
 * Declares two simulations that each return a ConsignmentBookDTO from a ConsignmentDTO, a
 * ContractDetailsDTO and a RetailConsignmentDTO, plus one more pricing input per method.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;

public interface ConsignmentBookSimulationService {

  ConsignmentBookDTO simulateCalculations(
          ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
          ZoomLaneDTO zoomLaneDTO, RetailConsignmentDTO retailConsignmentDTO);
  /**
   * Box variant, whose RetailBoxFreightDTO sits where the other method takes a ZoomLaneDTO.
   */
  ConsignmentBookDTO simulateCalculationsForBox(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, RetailBoxFreightDTO retailBoxFreightDTO, RetailConsignmentDTO retailConsignmentDTO);
  }
