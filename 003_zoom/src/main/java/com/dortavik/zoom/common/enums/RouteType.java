/*
 * Classifies routes by reach or mode; each constant is a plain tag.
 */
package com.dortavik.zoom.common.enums;

public enum RouteType {
  NATIONAL,
  REGIONAL,
  CLUSTER,
  SHUTTLE,
  BF,
  AIR
}
