package com.dortavik.zoom.common.dto;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The form layout of one document type: its sections, each a named group of fields. Stored as
 * JSON on DocumentTypeConfiguration.
 */
@ToString
@Getter
@Setter
@NoArgsConstructor
public class DocumentConfigDto {
  List<DocumentSectionDto> sections;
}
