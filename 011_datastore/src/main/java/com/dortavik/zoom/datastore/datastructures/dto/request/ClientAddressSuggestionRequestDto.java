package com.dortavik.zoom.datastore.datastructures.dto.request;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Asks for the addresses of one client that match the text typed so far.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientAddressSuggestionRequestDto {
  @NotBlank
  private String clientCode;
  @NotBlank
  private String searchText;
}
