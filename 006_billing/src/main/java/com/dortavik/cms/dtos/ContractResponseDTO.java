/*
 * Pairs a request with the contract found, so replies to a batch can be matched to requests by the
 * request's equality.
 */
package com.dortavik.cms.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * The contract found for one ContractRequestDTO.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContractResponseDTO {

  private ContractRequestDTO contractRequestDTO;
  private ClientContractDTO clientContractDTO;
}
