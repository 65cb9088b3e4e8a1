/*
 * Mutable Lombok bean of plan filter criteria: Long createdFrom/createdTo bounds and lists of OU
 * and client codes.
 */
package com.dortavik.zoom.billing.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PlanFilterRequestDTO {
  private Long createdFrom;
  private Long createdTo;
  private List<String> ouCodes;
  private List<String> clientCodes;
}
