package com.dortavik.financereporting.enums;

/**
 * Events published to the finance reporting error topic.
 */
public enum ContractingErrorEvent {
  CONTRACTING_ERROR
}
