package com.dortavik.cms.constants;

/**
 * Status of a contract lane; only active and expired lanes can be tagged to a consignment.
 */
public enum ZoomLaneStatus {
  ACTIVE, INACTIVE, EXPIRED
}
