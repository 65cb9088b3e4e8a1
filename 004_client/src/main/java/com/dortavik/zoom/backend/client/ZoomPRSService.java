package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.CreateDummyPRSDto;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomPRSServiceImpl}.
 */
public interface ZoomPRSService {

  Boolean createDummyPRS(CreateDummyPRSDto createDummyPRSDto, String token);
}
