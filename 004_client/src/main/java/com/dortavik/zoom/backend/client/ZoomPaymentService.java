/*
 * Declares payment calls to the backend: rejecting a UTR bank transfer, and applying adjustment or
 * manual plant charges to a consignment note.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.AdjustmentChargeDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomPaymentServiceImpl}.
 */
public interface ZoomPaymentService {

  Boolean rejectUtrBankTransfer(String utrNo, String authToken);

  /**
   * Applies a whole list of adjustment charges to one cnote.
   */
  Boolean handleAdjustmentCharges(String cnote, List<AdjustmentChargeDto> adjustmentChargeDtoList,
      String token) throws ZoomRestException;

  Boolean handleManualPlantCharges(String cnote, String newCharges, String token)
      throws ZoomRestException;
}
