package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;

import java.util.Map;
import java.util.Set;

import org.springframework.data.util.Pair;

/**
 * GST details lookups.
 */
public interface GSTService {

  /**
   * All four parameters are Strings, including cnBookId, which is a Long elsewhere.
   */
  GstDetailsDTO getGstDetails(
      String cnBookId, String applicableOn, String applicableDate, String hashAddress);

  /**
   * Results are keyed by the request objects themselves.
   */
  Map<GstDetailsRequestDTO, GstDetailsDTO> getBulkGstDetails(
      Set<GstDetailsRequestDTO> gstDetailsRequestDTOS);

  Pair<String, String> getDortavikAndClientStateNames(String dortavikStateCode, String fromStateName);
}
