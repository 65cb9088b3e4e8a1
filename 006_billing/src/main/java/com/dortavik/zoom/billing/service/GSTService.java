/*
 * Declares GST detail lookups from state, GSTIN and PAN strings, singly or in bulk, and state-name
 * resolution.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;

import java.util.Map;
import java.util.Set;

import org.springframework.data.util.Pair;

public interface GSTService {

  /**
   * All four parameters are Strings.
   */
  GstDetailsDTO getGstDetails(
      String dortavikState, String clientState, String clientGst, String clientPan);

  /**
   * Results are keyed by request DTO, so lookups depend on that type's equals and hashCode.
   */
  Map<GstDetailsRequestDTO, GstDetailsDTO> getBulkGstDetails(
      Set<GstDetailsRequestDTO> gstDetailsRequestDTOs);

  /**
   * Returns state names as a Pair in argument order.
   */
  Pair<String, String> getDortavikAndClientStateNames(String dortavikState, String clientState);
}
