/*
 * Pairs a consignment with a client contract in one mutable holder, built through Lombok's builder
 * or constructors and read through generated getters.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientContractDTO;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TestDTO {
  ConsignmentDTO consignmentDTO;
  ClientContractDTO clientContractDTO;
}
