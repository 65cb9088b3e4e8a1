package com.dortavik.cms.enums;

/**
 * GST registration status of a client address.
 */
public enum GSTStatus {
  APPLICABLE, EXEMPTED, NOT_REGISTERED
}
