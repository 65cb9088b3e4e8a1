/*
 * Batch calls: a list of AD date updates yields a list of change responses, and a list of cnotes
 * yields their tracking details. Neither call wraps its result in an Optional or declares
 * ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.blinkit.BlinkItAdDateUpdateDTO;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItAdDateChangeResponseDTO;
import com.dortavik.zoom.backend.client.dto.response.blinkit.BlinkItCnTrackingDetailsDto;

import java.util.List;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomBlinkItServiceImpl}.
 */
public interface ZoomBlinkItService {

  List<BlinkItAdDateChangeResponseDTO> changeAdDate(
      List<BlinkItAdDateUpdateDTO> blinkItAdDateUpdateDTOs,
      String token);

  List<BlinkItCnTrackingDetailsDto> getBlinkItCnDetails(List<String> cnotes, String token);
}
