/*
 * Input for creating a snapshot of one consignment book; @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;

import lombok.Data;

@Data
public class ConsignmentSnapshotCreationDTO {

  private String identifier;
  private ConsignmentBookSnapshotType snapshotType;
  private Long cnBookId;
}
