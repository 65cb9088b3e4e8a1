/*
 * Holds one document field with its type, raw values, dropdown options and selected value.
 */
package com.dortavik.zoom.common.dto;

import java.util.List;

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
public class DocumentFieldDto {

  String name;
  String type;
  String values;
  List<DocumentDropDownFieldDto> dropdownValues;
  /**
   * Only the no-args constructor applies this empty default; the builder leaves it null unless it
   * is set.
   */
  String selectedValue="";

}
