/*
 * Two sources a document can come from, ZOOM_TECH or ZOOM_BILLING.
 */
package com.dortavik.zoom.billing.enums;

public enum DocumentSource {

  ZOOM_TECH, ZOOM_BILLING,
}
