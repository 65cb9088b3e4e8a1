/*
 * Holds an optional extra turnaround time and an optional extra charge. Both fields may be null;
 * the fetch methods return them as plain ints.
 */
package com.dortavik.zoom.backend.client.dto.response.location;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ServiceabilityDto {

  private Integer additionalTat;
  private Integer additionalCharge;

  public ServiceabilityDto(Integer additionalTat, Integer additionalCharge) {
    setAdditionalTat(additionalTat);
    setAdditionalCharge(additionalCharge);
  }

  /**
   * Unboxes with a zero default: a null additionalTat gives 0, and a stored 3 gives 3. Callers can
   * add the result without a null check.
   */
  public int fetchAdditionalTatDays() {
    return additionalTat == null ? 0 : additionalTat;
  }

  public int fetchAdditionalChargeFactor() {
    return additionalCharge == null ? 0 : additionalCharge;
  }

}
