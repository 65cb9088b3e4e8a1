/*
 * Carries one client's box measurements as a response object, with Lombok generating accessors, a
 * builder, both constructors and toString.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.util.commons.enums.Unit;

import javax.validation.constraints.PositiveOrZero;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@ToString
@NoArgsConstructor
public class ClientBoxDimensionDto {

  private Long id;

  private String boxCode;

  private String boxDimensionCode;

  /**
   * Lombok null-checks this in the setter and all-args constructor, so build() throws
   * NullPointerException too; the no-args constructor leaves it null.
   */
  @NonNull
  private String clientCode;

  @NonNull
  @PositiveOrZero
  private Double length;

  @NonNull
  @PositiveOrZero
  private Double width;

  @NonNull
  @PositiveOrZero
  private Double height;

  @PositiveOrZero
  private Double weight;

  private Unit unit;
}
