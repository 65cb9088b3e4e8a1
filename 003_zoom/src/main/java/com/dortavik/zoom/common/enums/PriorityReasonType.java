/*
 * Names where a priority came from: client, ticket or manual entry.
 */
package com.dortavik.zoom.common.enums;

public enum PriorityReasonType {
  CLIENT, TICKET, MANUAL
}
