/*
 * Names what a blocker applies to, either an address or a client.
 */
package com.dortavik.zoom.common.enums;

public enum BlockerEntityType {
  ADDRESS,
  CLIENT
}
