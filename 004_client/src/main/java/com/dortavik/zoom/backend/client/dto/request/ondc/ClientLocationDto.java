/*
 * Pairs a sender address and a receiver address for the address-saving call, with Lombok supplying
 * a builder, constructors, getters and setters.
 */
package com.dortavik.zoom.backend.client.dto.request.ondc;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ClientLocationDto {
  /**
   * Either address stays null when it is left out of the builder or when the no-argument
   * constructor is used.
   */
  AddressDetailsDto from;
  AddressDetailsDto to;

  @NoArgsConstructor
  @AllArgsConstructor
  @Getter
  @Setter
  public static class AddressDetailsDto {
    private Long id;
    private String detailedAddress;
    private String city;
    private String pincode;
    private String googlePlaceId;
    private String district;
    private String state;
  }
}
