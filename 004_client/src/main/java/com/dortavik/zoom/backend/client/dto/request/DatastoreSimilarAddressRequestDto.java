/*
 * Address sent when asking the datastore for similar addresses. Only detailedAddress and pincode
 * are required, and any other field may be null, in which case it is dropped from the JSON.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@Setter
public class DatastoreSimilarAddressRequestDto {

  @NotNull
  private String detailedAddress;

  @NotNull
  private String pincode;

  private String landmark;

  private String state;

  private Integer cityId;

  private Integer localityId;

  private Integer replacedAddressId;

  private String replacedAddressSource;

  private String detailedAddressNew;

  private String code;

  private Long floorNumber;
}
