/*
 * Input shapes a client metadata field can take: a plain value, a dropdown, or a table.
 */
package com.dortavik.zoom.common.enums;

public enum ClientMetadataFieldType {
  NORMAL,
  DROPDOWN,
  TABLE
}
