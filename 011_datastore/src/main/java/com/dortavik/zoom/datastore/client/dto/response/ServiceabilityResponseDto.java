package com.dortavik.zoom.datastore.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer to one ServiceabilityRequestDto: the extra days and the charge bucket of that
 * pincode for the type and category asked.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceabilityResponseDto {

  private int additionalTat;

  private int chargeBucket;

}
