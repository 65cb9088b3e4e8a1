/*
 * Links one entity id to a reference number of a given type.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SearchReferenceResponseDto {
  private String entityId;
  private String referenceType;
  private String referenceNumber;
}
