/*
 * Plain data holder pairing a DEPS status string with two counts, built through the Lombok builder
 * or either constructor and printable with toString.
 */
package com.dortavik.zoom.common.mappings.deps;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
public class DEPSPackageStatusDetailDto {

  private String depsStatus;
  private Integer cnCount;
  private Integer packageCount;
}
