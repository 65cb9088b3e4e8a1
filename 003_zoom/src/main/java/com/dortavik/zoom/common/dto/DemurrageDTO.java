/*
 * Carries a demurrage window as start and end time values plus an OU code, with builder, accessors
 * and field-wise equality.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class DemurrageDTO {

  private Long demurrageStartTime;

  private Long demurrageEndTime;

  private String demurrageOuCode;
}
