/*
 * Entities that draw sequence numbers; DISCOUNT is the only one.
 */
package com.dortavik.zoom.billing.enums;

public enum SequenceEntity {
  DISCOUNT;
}
