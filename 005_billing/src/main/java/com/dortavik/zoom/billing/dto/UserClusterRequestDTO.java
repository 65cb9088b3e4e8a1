/*
 * Bundles a consignment and a client contract as one request object, with the same fields and
 * Lombok-generated accessors, builder and constructors as TestDTO.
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
public class UserClusterRequestDTO {
  ConsignmentDTO consignmentDTO;
  ClientContractDTO clientContractDTO;
}
