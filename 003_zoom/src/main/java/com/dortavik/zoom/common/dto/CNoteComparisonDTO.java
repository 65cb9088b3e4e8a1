/*
 * Mutable holder of one consignment note's shipment attributes, with Lombok getters, setters and
 * toString and only the implicit no-arg constructor.
 */
package com.dortavik.zoom.common.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CNoteComparisonDTO {
  private String cnote;
  private String fromPincode;
  private String toPincode;
  private Double actualWeight;
  private Double volumetricWeight;
  private Integer boxes;
  private String serviceType;
  private Double invoiceValue;
  private String cnoteType;

}
