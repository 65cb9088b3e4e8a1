package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Part of the datastore's address replies; nothing here reads a field of it, so it declares none.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimilarAddressResponseDto {
}
