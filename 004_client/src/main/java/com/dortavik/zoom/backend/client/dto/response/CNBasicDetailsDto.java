package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Basic details of a consignment for a QC check: its note, client, boxes, weight and volume.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CNBasicDetailsDto {

  private Long id;

  private String cnote;

  private String clientCode;

  private Integer totalBoxes;

  private Double weight;

  private Double volume;

  private String status;
}
