/*
 * Carries two pairs of GST applicability and state strings, one pair prefixed dortavik, with
 * Lombok generating constructors, accessors, builder and toString.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@Builder
public class GstApplicabilityDTO {

  private String gstApplicability;
  private String state;
  private String dortavikState;
  private String dortavikGstApplicability;

}
