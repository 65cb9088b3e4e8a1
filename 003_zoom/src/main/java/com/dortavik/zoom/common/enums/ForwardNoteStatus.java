/*
 * Lifecycle states a forward note can hold, from creation through dispatch and receipt, or loss.
 */
package com.dortavik.zoom.common.enums;

public enum ForwardNoteStatus {
  CREATED, DISPATCHED, RECEIVED, LOST,
  DISPATCHED_IN_CN, CREATED_IN_FN, RECEIVED_AT_OU
}
