package com.dortavik.cms.constants;

/**
 * Kind of client contract document: a letter of intent or a signed contract.
 */
public enum ContractType {
  LOI, CONTRACT
}
