/*
 * Carries GST details for one party: four Double tax components, the state code, address, GSTIN
 * and a registration flag. Lombok generates the accessors, toString and both constructors.
 */
package com.dortavik.zoom.common.dto;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The names in ConstructorProperties follow the field order, which is the order of the all-args
 * constructor's parameters, so they must be reordered together.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor (onConstructor = @__(@ConstructorProperties(
    { "sgst",
      "cgst",
      "igst",
      "ugst",
      "stateCode",
      "address",
      "gstin",
      "registered" })))
@NoArgsConstructor
public class GstDetailsDTO {
  private Double sgst;
  private Double cgst;
  private Double igst;
  private Double ugst;
  private String stateCode;
  private String address;
  private String gstin;
  private Boolean registered;
}
