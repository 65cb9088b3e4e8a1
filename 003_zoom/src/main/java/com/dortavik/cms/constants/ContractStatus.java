package com.dortavik.cms.constants;

/**
 * Status of a client's contract, as shown on a pickup listing. No caller names a constant.
 */
public enum ContractStatus {
  ACTIVE, INACTIVE, EXPIRED
}
