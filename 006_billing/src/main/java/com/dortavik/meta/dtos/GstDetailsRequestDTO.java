package com.dortavik.meta.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * What the GST details are asked for: the company state and the client state, GSTIN and PAN.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GstDetailsRequestDTO {

  private String dortavikState;
  private String clientState;
  private String clientGst;
  private String clientPan;
}
