/*
 * Tracking result for one entity number and cnote, pairing a consignment company name with LR
 * details and a search-reference result; Lombok supplies builder, constructors and accessors.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.dto.response.cn.LrDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.cn.SearchReferenceResponseDto;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentCompanyName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class CITrackingResponseDTO {
  private ZoomConsignmentCompanyName consignmentCompanyName;
  private LrDetailsDto lrDetailsDto;
  private SearchReferenceResponseDto searchReferenceResponseDto;
  private String entityNumber;
  private String cnote;
}
