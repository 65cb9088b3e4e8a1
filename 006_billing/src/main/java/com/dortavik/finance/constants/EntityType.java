package com.dortavik.finance.constants;

/**
 * Kind of entity an action ledger entry or an invoicing event is about.
 */
public enum EntityType {
  CONSIGNMENT_BOOK,
  POLICY_EVENT
}
