/*
 * Data holder for a consignor's default address, pairing company identity (GSTIN, PAN or
 * gstinOrPan) with address, contact and locality details; Lombok generates accessors, a builder
 * and both constructors.
 */
package com.dortavik.zoom.datastore.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignorDefaultAddressResponseDTO {
  private String consignorCode;
  private String companyName;
  private String gstin;
  private String pan;
  private String gstinOrPan;
  /**
   * Boxed, so it can be null as well as true or false.
   */
  private Boolean isDefault;
  private Integer clientAddressId;
  private String clusterCode;
  private String addressLine;
  private String pincode;
  private String contactPerson;
  private String phone;
  private String addressType;
  private Long floorNumber;
  private String state;
  private String landmark;
  private String cityName;
  private Long localityId;
}
