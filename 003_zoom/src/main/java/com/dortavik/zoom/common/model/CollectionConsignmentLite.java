/*
 * Flat, non-persisted holder of one collection record's consignment, collector, mode, amount and
 * client fields, with accessors, constructors and toString generated by Lombok.
 */
package com.dortavik.zoom.common.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class CollectionConsignmentLite {

  private Long id;
  private Long consignmentId;
  private String cNote;
  private Long collectionById;
  private String collectionMode;
  private Double amount;
  private String clientCode;
  private String clientName;
}
