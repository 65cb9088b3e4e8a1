/*
 * Lombok-generated data holder pairing a field value with a book id, with accessors, builder and
 * both constructors.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ClientCustomFieldDetailLiteDTO {

  private Long cnBookId;
  private String fieldValue;
}
