/*
 * Names the kinds of box entity an audit record can target.
 */
package com.dortavik.zoom.common.enums;

public enum BoxAuditEntityType {
  NEXT_OU,
  NEXT_CLUSTER,
  PINCODE
}
