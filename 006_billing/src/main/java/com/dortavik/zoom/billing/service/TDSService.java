/*
 * Declares reading a TDS multiplier for a timestamp and deciding whether a retail consignment
 * needs TDS adjustment.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;

import java.math.BigDecimal;

public interface TDSService {

  BigDecimal getTdsMultiplierForTimestamp(Long timestamp);

  boolean shouldAdjustTDS(RetailConsignmentDTO retailConsignmentDTO);
}
