/*
 * Lombok data holder of GST figures; it computes nothing itself.
 */
package com.dortavik.meta.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * GST rates and the GSTIN that apply between two states.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GstDetailsDTO {

  private String gstin;
  private String stateCode;
  private String address;
  private Boolean registered;
  /**
   * The rates are nullable Double wrappers, so an absent rate reads as null, not zero.
   */
  private Double cgst;
  private Double sgst;
  private Double igst;
  private Double ugst;
}
