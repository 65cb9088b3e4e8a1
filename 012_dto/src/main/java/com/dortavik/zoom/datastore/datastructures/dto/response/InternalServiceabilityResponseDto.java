/*
 * Holds the same two nullable integers, additional TAT and charge bucket, but has no builder, so
 * it is made through a constructor and setters.
 */
package com.dortavik.zoom.datastore.datastructures.dto.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class InternalServiceabilityResponseDto {

  /**
   * Without ignoreUnknown, a default Jackson mapper rejects JSON that carries any extra property.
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
