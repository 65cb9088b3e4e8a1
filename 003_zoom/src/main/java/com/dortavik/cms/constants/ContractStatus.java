package com.dortavik.cms.constants;

/**
 * Status of a client's contract, as shown on a pickup listing. No caller names a constant, so
 * none is declared.
 */
public enum ContractStatus {
}
