/*
 * Declares four kinds of attachment owner; TaskUtils only passes status through for TASK.
 */
package com.dortavik.zoom.wms.client.enums;

public enum AttachmentEntityType {
  CN, MANIFEST, OU, TASK
}
