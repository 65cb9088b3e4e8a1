/*
 * Result of validateRequest: a fragile-by-default flag, a service type string and serviceability
 * data for the destination pincode. The flag is a boxed Boolean, so it can also be null.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.dto.response.location.ServiceabilityDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentValidationResponseDTO {

  private Boolean isDefaultFragile;

  private String serviceType;

  @Deprecated
  private String toPincodeODAType;

  private ServiceabilityDto toPincodeServiceabilityDtoExternal;
}
