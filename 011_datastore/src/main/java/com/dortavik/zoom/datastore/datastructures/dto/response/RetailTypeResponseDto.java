package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A retail type, found by its name.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetailTypeResponseDto {
  private String name;
}
