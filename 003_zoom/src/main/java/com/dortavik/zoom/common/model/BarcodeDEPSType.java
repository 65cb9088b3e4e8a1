/*
 * Lombok-built holder that pairs a barcode string with its DEPSType; it carries no JPA
 * annotations, so nothing here is persisted.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class BarcodeDEPSType {

  private DEPSType depsType;
  private String barcode;
}
