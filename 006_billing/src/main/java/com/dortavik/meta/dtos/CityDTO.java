/*
 * Lombok data holder with accessors, a builder and both constructors.
 */
package com.dortavik.meta.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A city of the meta store.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CityDTO {

  private String code;
  private String name;
  /**
   * Held as a plain string; no StateDTO object is nested.
   */
  private String stateCode;
}
