/*
 * State of a consignment's link to a manifest: planned, loaded or unloaded.
 */
package com.dortavik.zoom.common.enums;

public enum ConsignmentManifestLinkStatus {
  PLANNED,
  LOADED,
  UNLOADED
}
