package com.dortavik.zoom.common.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This is not an entity: the PickupFailureLiteMapping result-set mapping on PickupHistory builds
 * it through the all-args constructor, which takes fields in declaration order, so keep that order
 * in step with the mapping.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PickupFailureLite {

  private Long id;
  private String failureReason;
}
