/*
 * Three fixed role values, whose ordinals run from zero in declaration order.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ZoomClientRole {
  ADMIN,
  CONSIGNOR,
  CONSIGNEE;
}
