/*
 * Request filter for detailed pincode serviceability lookups by user type, category, service type,
 * charge buckets and pincodes.
 */
package com.dortavik.zoom.datastore.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.datastore.enums.PincodeServiceType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class PincodeFilteringServiceabilityRequestDto {
  private String userType;
  private String serviceabilityCategoryName;
  private PincodeServiceType pincodeServiceType;
  private List<Integer> chargeBuckets;
  private List<Integer> pincodes;
}
