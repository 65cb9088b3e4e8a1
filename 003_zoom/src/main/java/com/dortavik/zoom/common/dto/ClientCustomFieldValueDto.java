/*
 * Pairs a client ID with one custom field's identifier and string value. Instances come from the
 * builder or setters, with no validation.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ClientCustomFieldValueDto {

  private Long clientId;
  private String value;
  private String identifier;

}
