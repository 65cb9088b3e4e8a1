package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An address of a client (consignor or consignee), with its client address code.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ClientAddressDto {

  private Long id;

  private String clientCode;

  private String clientAddressCode;

  private String name;

  private String detailedAddress;

  private String pincode;

  private String email;

  private String phone;
}
