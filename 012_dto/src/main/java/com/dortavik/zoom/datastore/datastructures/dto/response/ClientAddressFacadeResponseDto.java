/*
 * Bundles a client address result from three parts: the mapping that links client, address and
 * point of contact, the address itself and the point of contact. Jackson fills it through the
 * no-argument constructor and setters and drops unknown JSON properties; callers may use the
 * builder instead.
 */
package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ClientAddressFacadeResponseDto {

  /**
   * Nothing checks these parts, so each may be null. With no equals or hashCode declared, two
   * instances compare by identity.
   */
  private ClientAddressPocMappingDTO clientAddressPocMappingDTO;
  private AddressDto addressDTO;
  private PointOfContactDTO pointOfContactDTO;

  public ClientAddressPocMappingDTO getClientAddressPocMappingDTO() {
    return clientAddressPocMappingDTO;
  }

  public AddressDto getAddressDTO() {
    return addressDTO;
  }

  public PointOfContactDTO getPointOfContactDTO() {
    return pointOfContactDTO;
  }

  public void setClientAddressPocMappingDTO(
      final ClientAddressPocMappingDTO clientAddressPocMappingDTO) {
    this.clientAddressPocMappingDTO = clientAddressPocMappingDTO;
  }

  public void setAddressDTO(final AddressDto addressDTO) {
    this.addressDTO = addressDTO;
  }

  public void setPointOfContactDTO(final PointOfContactDTO pointOfContactDTO) {
    this.pointOfContactDTO = pointOfContactDTO;
  }
}
