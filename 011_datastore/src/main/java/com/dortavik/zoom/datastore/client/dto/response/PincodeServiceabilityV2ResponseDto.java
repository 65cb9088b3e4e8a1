/*
 * Holds one pincode's serviceability result: the pincode, its service type, an additionalTat
 * value, and a charge bucket number with an optional name.
 */
package com.dortavik.zoom.datastore.client.dto.response;

import com.dortavik.zoom.datastore.enums.PincodeServiceType;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PincodeServiceabilityV2ResponseDto {
  @NotNull
  private Integer pincode;

  @NotNull
  private Integer additionalTat;

  @NotNull
  private Integer chargeBucket;

  private String chargeBucketName;

  @NotNull
  private PincodeServiceType pincodeServiceType;
}
