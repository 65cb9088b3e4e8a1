package com.dortavik.cms.constants;

/**
 * Names of the attributes a client contract carries (ClientContractAttributeDTO.name).
 */
public enum ContractAttributeKey {
  CN_MOVEMENT_TYPE
}
