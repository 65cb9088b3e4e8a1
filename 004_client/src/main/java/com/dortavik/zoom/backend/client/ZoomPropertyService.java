package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.ZoomPropertyDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomPropertyServiceImpl}.
 */
public interface ZoomPropertyService {

  Optional<ZoomPropertyDto> getByName(String name, String token) throws ZoomRestException;
}
