/*
 * Groups the fields of one named document section, where each field is a DocumentFieldDto carrying
 * its own dropdown options.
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
public class DocumentSectionDto {

  String name;
  List<DocumentFieldDto> fields;

}
