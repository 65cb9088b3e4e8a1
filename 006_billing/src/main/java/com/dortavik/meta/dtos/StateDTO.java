/*
 * Lombok data holder; implementing Serializable lets it go through Java serialization.
 */
package com.dortavik.meta.dtos;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A state of the meta store.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StateDTO implements Serializable {

  private String name;
  private String displayName;
  /**
   * Its key field is isoCode, where CityDTO and BankDTO use code.
   */
  private String isoCode;
}
