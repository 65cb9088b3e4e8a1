package com.dortavik.cms.constants;

/**
 * Service level of a contract or consignment.
 */
public enum ServiceCategory {
  NORMAL, PREMIUM, AIR
}
