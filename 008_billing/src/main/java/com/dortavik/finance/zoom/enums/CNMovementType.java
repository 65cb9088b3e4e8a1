package com.dortavik.finance.zoom.enums;

/**
 * Direction of a consignment: a forward shipment or its return.
 */
public enum CNMovementType {
  FORWARD, RETURN
}
