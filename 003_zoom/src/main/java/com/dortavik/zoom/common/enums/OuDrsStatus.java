/*
 * Whether an OU is blocked or unblocked for DRS.
 */
package com.dortavik.zoom.common.enums;

public enum OuDrsStatus {
  BLOCKED,
  UNBLOCKED
}
