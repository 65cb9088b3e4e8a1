/*
 * Adds a list of reference numbers to the request fields inherited from AbstractEsRequestDto;
 * equals, hashCode and toString also cover the inherited fields.
 */
package com.dortavik.zoom.datastore.datastructures.dto.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class SearchReferenceRequestDto extends AbstractEsRequestDto {
  private List<String> referenceNumbers;
}
