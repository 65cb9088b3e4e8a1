/*
 * Holds two nullable integers, an additional TAT and a charge bucket, and can be created with the
 * builder, with either constructor, or through setters.
 */
package com.dortavik.zoom.datastore.datastructures.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
@ToString
public class ExternalServiceabilityResponseDto {

  /**
   * Both are boxed Integers, so an unset value stays null rather than zero; callers that unbox
   * must check first.
   */
  private Integer additionalTat;
  private Integer chargeBucket;

  public Integer getAdditionalTat() {
    return additionalTat;
  }

  public Integer getChargeBucket() {
    return chargeBucket;
  }

  public void setAdditionalTat(final Integer additionalTat) {
    this.additionalTat = additionalTat;
  }

  public void setChargeBucket(final Integer chargeBucket) {
    this.chargeBucket = chargeBucket;
  }
}
