/*
 * Serializable record of a diesel rate change for a city, giving the source, the timestamp, and
 * the old and new rates.
 */
package com.dortavik.zoom.billing.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@Setter
public class DieselRateChangeDTO  implements Serializable {

  private String dieselSource;
  private String city;
  private Long timestamp;
  /**
   * Both rates are stored as text, not numbers.
   */
  private String oldDieselRate;
  private String newDieselRate;
}
