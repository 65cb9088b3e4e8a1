package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Id, code and name of an administrative entity (e.g. a cluster of locations).
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AdministrativeEntityBasicDetailsDto {

  private Long id;

  private String code;

  private String name;

  private String type;
}
