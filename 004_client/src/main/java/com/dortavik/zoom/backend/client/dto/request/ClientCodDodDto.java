/*
 * Plain Lombok DTO with getters, setters, a builder and both constructors; every field is a boxed
 * type, so unset ones stay null.
 */
package com.dortavik.zoom.backend.client.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * COD/DOD settings of a client's value-added service.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ClientCodDodDto {

  private Long id;

  private Long clientId;

  private Double codDodCharges;

  private Boolean active;
}
