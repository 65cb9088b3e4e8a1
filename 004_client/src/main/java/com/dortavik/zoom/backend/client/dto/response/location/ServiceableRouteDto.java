package com.dortavik.zoom.backend.client.dto.response.location;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Whether a route between two pincodes is served, and in how many days.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ServiceableRouteDto {

  private String fromPincode;

  private String toPincode;

  private Boolean serviceable;

  private Integer tat;
}
