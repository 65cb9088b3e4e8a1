/*
 * Carries one dropdown option as a key and value pair, with Lombok generating the accessors,
 * builder and constructors.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DocumentDropDownFieldDto {

  String key;
  String value;

}
