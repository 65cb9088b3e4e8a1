/*
 * Lombok DTO with a builder; all fields are boxed, so any field left unset stays null.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A postal address of a location or a COD/DOD collection.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AddressDto {

  private Long id;

  private String pincode;

  private String detailedAddress;

  private String landmark;

  /**
   * City and locality are referenced by id, not by name.
   */
  private Long cityId;

  private Long localityId;

  private Double latitude;

  private Double longitude;
}
