package com.dortavik.zoom.datastore.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A retail client's code as the datastore keeps it: found by its code or by the client's mobile
 * number; the codes whose isLastMileQcEnabled is true are the consignor codes with last-mile QC.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetailClientCodeResponseDTO {
  private String code;
  private String mobileNumber;
  private String retailType;
  private Boolean isLastMileQcEnabled;
}
