package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One suggested address of the client, with the latest lat/long captured for it (null when none
 * was).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientAddressSuggestionResponseDto {
  private String clientCode;
  private AddressDto address;
  private Double latitude;
  private Double longitude;
}
