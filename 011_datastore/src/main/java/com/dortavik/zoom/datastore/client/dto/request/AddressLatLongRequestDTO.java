/*
 * Request body that ties an address code to a latitude and longitude, with an optional owning
 * entity type and id.
 */
package com.dortavik.zoom.datastore.client.dto.request;

import com.dortavik.zoom.datastore.client.dto.AbstractDto;
import com.dortavik.zoom.datastore.enums.AddressLatLongEntityType;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality, hashing and toString also cover the fields inherited from AbstractDto.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class AddressLatLongRequestDTO extends AbstractDto {

  @NotNull private String addressCode;
  private Integer addressId;
  /**
   * These are primitives, so an unset value reads as 0.0 rather than null.
   */
  @NotNull private double latitude;
  @NotNull private double longitude;
  private double gpsAccuracy;
  private AddressLatLongEntityType entityType;
  private Integer entityId;
  /**
   * Lombok names the Boolean getter getIsUsed.
   */
  private Boolean isUsed;
}
