package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An address as the datastore keeps it, identified by its code; the fields are those the backend
 * sends the datastore to look for a similar address (DatastoreSimilarAddressRequestDto).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressDto {
  private String code;
  private String detailedAddress;
  private String pincode;
  private String landmark;
  private String state;
  private Integer cityId;
  private Integer localityId;
  private Long floorNumber;
}
