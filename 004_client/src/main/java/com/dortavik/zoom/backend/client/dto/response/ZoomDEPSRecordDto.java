/*
 * Holds one DEPS record as a plain Lombok data object with accessors, builder, equality and
 * toString. The three enum fields are set from strings by constant name, while the builder and
 * constructor take enum values directly.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.wms.client.enums.ZoomDEPSStatus;
import com.dortavik.zoom.wms.client.enums.ZoomDEPSType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Builder
public class ZoomDEPSRecordDto {

  private Long id;
  private String barcode;
  private String newBarcode;
  private Long consignmentId;
  private String cnote;
  private String newCnote;
  private Long taskId;
  private Long boxId;
  private ZoomDEPSType depsType;
  private ZoomDEPSStatus depsStatus;
  private ZoomDEPSType initialDEPSType;
  private Long createdBy;

  /**
   * valueOf needs the exact constant name. A null argument throws NullPointerException and an
   * unknown or differently cased name throws IllegalArgumentException, and the two setters below
   * behave the same way.
   */
  public void setDepsType(String depsType) {
    this.depsType = ZoomDEPSType.valueOf(depsType);
  }

  public void setDepsStatus(String depsStatus) {
    this.depsStatus = ZoomDEPSStatus.valueOf(depsStatus);
  }

  public void setInitialDEPSType(String initialDEPSType) {
    this.initialDEPSType = ZoomDEPSType.valueOf(initialDEPSType);
  }
}
