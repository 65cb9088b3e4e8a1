/*
 * Enumerates entity types; the only constant defined is CN.
 */
package com.dortavik.zoom.error.correction.client.enums;

public enum EntityType {
  CN
}
