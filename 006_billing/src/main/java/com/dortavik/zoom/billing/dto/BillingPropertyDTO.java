package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A billing property (name and value) as the admin API takes and returns it. A null isActive is
 * stored as active.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BillingPropertyDTO {

  private String name;
  private String value;
  private Boolean isActive;
}
