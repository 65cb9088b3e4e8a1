/*
 * Kinds of billing template: an annexure or a unit invoice.
 */
package com.dortavik.zoom.billing.enums;

public enum TemplateType {
  ANNEXURE,
  UNIT_INVOICE  ;
}
