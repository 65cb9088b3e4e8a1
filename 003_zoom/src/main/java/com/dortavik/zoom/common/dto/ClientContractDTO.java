/*
 * Mutable contract summary for a client, built through the Lombok builder, the all-args
 * constructor or setters.
 */
package com.dortavik.zoom.common.dto;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"isFodApplicable", "status", "chargeBasis", "factor", "startDate", "endDate"})))
@Builder
public class ClientContractDTO {

  // For a primitive boolean with an "is" prefix, Lombok generates isFodApplicable() and
  // setFodApplicable(), so the property name seen by bean tools may differ from the constructor
  // name.
  private boolean isFodApplicable;

  private String status;

  private String chargeBasis;

  private Double factor;

  private Long startDate;

  private Long endDate;
}
