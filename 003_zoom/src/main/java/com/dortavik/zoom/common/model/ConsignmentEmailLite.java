package com.dortavik.zoom.common.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This is not an entity: the ConsignmentEmailLite result-set mapping on Consignment builds it
 * through the all-args constructor, which takes fields in declaration order, so keep that order in
 * step with the mapping.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ConsignmentEmailLite {

  private Long id;
  private String cnote;
  private Long userId;
  private String userName;
  private String userEmail;
  private String userPhone;
  private Double amount;
}
