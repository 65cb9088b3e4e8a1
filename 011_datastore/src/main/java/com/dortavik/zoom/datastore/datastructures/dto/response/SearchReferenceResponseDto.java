package com.dortavik.zoom.datastore.datastructures.dto.response;

import lombok.Data;

/**
 * An entity found by one of its reference numbers; the same shape as the backend client's
 * SearchReferenceResponseDto.
 */
@Data
public class SearchReferenceResponseDto {
  private String entityId;
  private String referenceType;
  private String referenceNumber;
}
