/*
 * Lombok-generated data holder for one location's name, type, address, pcName and pcCode.
 */
package com.dortavik.zoom.backend.client.dto.response.location;

import lombok.Data;

@Data
public class PincodeLocationDto {

  private String locationName;
  private String locationType;
  private String locationAddress;
  private String pcName;
  private String pcCode;
}
