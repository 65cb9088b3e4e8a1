package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Delivery load of one pincode and delivery type, built by the "deliveryLoadMapping" result-set
 * mapping on ConsignmentSchedule. The all-args constructor takes fields in declaration order, so
 * keep that order in step with the mapping.
 */
@ToString
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DeliveryLoadQueryResponseDto {
  private String pincode;
  private String deliveryType;
  private Long countOfCNs;
  private Double weightOfCNs;
}
