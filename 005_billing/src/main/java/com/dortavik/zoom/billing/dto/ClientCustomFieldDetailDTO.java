/*
 * Describes one client custom field for a cnBookId: its name, value, input type, fixed value and
 * dropdown options.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.CustomFieldInputType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
public class ClientCustomFieldDetailDTO {

  private Long cnBookId;
  private String fieldName;
  private String fieldValue;
  private CustomFieldInputType inputType;
  private String fixedValue;
  private List<String> dropdownOptions;

  /**
   * Sets only the id, name and value; inputType, fixedValue and dropdownOptions stay null.
   */
  public ClientCustomFieldDetailDTO(Long cnBookId, String fieldName, String fieldValue) {
    this.cnBookId = cnBookId;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }
}
