package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A place in a consignment's tracking: location code, name and city.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TrackLocationDto {

  private String locationCode;

  private String locationName;

  private String city;
}
