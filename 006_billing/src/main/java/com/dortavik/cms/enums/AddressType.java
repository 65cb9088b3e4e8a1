package com.dortavik.cms.enums;

/**
 * Kind of a client address held by the contract service.
 */
public enum AddressType {
  BILLING,
  MAILING
}
