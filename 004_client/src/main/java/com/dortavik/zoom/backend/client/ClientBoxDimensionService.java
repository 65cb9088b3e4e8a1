/*
 * Box dimension lookups for a client: by one box code, by a list of box codes, or by service type,
 * category, booking timestamp and an RTO flag. Every call passes a token, and only the RTO flag is
 * a primitive.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.ClientBoxDimensionDto;

import java.util.List;

import lombok.NonNull;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ClientBoxDimensionServiceImpl}.
 */
public interface ClientBoxDimensionService {

  ClientBoxDimensionDto getByBoxCodeAndClientCode(@NonNull String boxCode,
      @NonNull String clientCode, @NonNull String token);

  List<ClientBoxDimensionDto> getByBoxCodesInAndClientCode(@NonNull List<String> boxCodes,
      @NonNull String clientCode, @NonNull String token);

  List<ClientBoxDimensionDto> getZoomBoxDimension(@NonNull String clientCode,
      @NonNull String serviceType, @NonNull String serviceCategory, @NonNull Long bookingTimestamp,
      boolean isRTOCn, @NonNull String token);
}
