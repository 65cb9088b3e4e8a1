package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A location (operating unit) a zoom user is mapped to, as the backend lists it in ZoomUserDto;
 * billing reads the locationCode.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ZoomUserLocationMappingDto {

  private Long id;

  private Long zoomUserId;

  private String locationType;

  private Long locationId;

  private String locationCode;
}
