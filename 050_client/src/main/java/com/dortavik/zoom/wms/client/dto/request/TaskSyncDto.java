/*
 * Carries one task sync request as a mutable Lombok bean that Jackson can serialize, holding the
 * task, barcode, pallet, floor location, scanner and scan flags plus an event timestamp; instances
 * come from the builder, the all-args constructor or the no-args constructor with setters.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;
import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.enums.FloorLocationType;
import com.dortavik.zoom.wms.client.enums.ScanType;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The builder goes through the all-args constructor, so it only sets fields declared here, never
 * inherited ones.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
public class TaskSyncDto extends AbstractDto {

  private static final long serialVersionUID = 1L;
  private Long taskId;
  private String barcode;
  private String cnote;
  /**
   * Boolean flags are wrappers, so null stays distinct from false; unboxing a null one throws.
   */
  private Boolean isScanned;
  private Boolean isLocationUpdate;
  private Long palletId;
  private FloorLocationType floorLocationType;
  private Long floorLocationId;
  private Long scannedById;
  private ScanType scanType;
  private Boolean isBarcodeScanValid;
  /**
   * Both custom converters must stay paired so a written timestamp reads back identically.
   */
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  private LocalDateTime timestamp;

}
