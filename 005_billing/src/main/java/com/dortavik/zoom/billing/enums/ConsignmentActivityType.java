/*
 * Distinguishes a consignment being created from one being updated.
 */
package com.dortavik.zoom.billing.enums;

public enum ConsignmentActivityType {
  CN_CREATE,
  CN_UPDATE;
}
