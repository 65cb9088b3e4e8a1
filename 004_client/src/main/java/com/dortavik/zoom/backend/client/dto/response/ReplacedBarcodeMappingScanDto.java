package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A box barcode replaced by a new one, as scanned in a task.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ReplacedBarcodeMappingScanDto {

  private Long id;

  private String barcode;

  private String cnote;

  private String oldBarcode;
}
