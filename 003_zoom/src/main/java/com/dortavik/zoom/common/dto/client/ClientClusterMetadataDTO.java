/*
 * Lombok-generated mutable carrier for a cluster code and a measurement-check flag.
 */
package com.dortavik.zoom.common.dto.client;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ClientClusterMetadataDTO {

  /**
   * Boxed Boolean, so it can be null as well as true or false.
   */
  private Boolean measurementCheckNeeded;

  private String clusterCode;
}
