package com.dortavik.cms.dtos;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A client's billing addresses, one per state name.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientStateToAddressDTO {

  private Map<String, ClientDTO.ClientAddressDTO> stateToAddress;
}
