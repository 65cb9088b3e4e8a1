package com.dortavik.invoicing.dtos;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The value-added services a client is not invoiced for.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VasExclusionDTO {

  private String clientCode;
  private Collection<String> excludedVas;
}
