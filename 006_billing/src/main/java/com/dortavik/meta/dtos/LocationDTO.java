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
 * An operating location (OU) of the meta store.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LocationDTO implements Serializable {

  private String code;
  private String name;
  /**
   * The city is a plain string, not a nested CityDTO.
   */
  private String city;
}
