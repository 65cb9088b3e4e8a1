package com.dortavik.zoom.backend.client.dto.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Barcodes to print for consignments, with the printer version they are laid out for.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BarcodePrintDto {

  private String printerVersion;

  private List<String> cnotes;

  private List<String> barcodes;

  private String printUrl;
}
