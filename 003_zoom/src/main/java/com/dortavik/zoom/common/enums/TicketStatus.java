/*
 * Lists the states a ticket moves through, including reopening and escalation.
 */
package com.dortavik.zoom.common.enums;

public enum TicketStatus {
  INCOMPLETE,
  NEW,
  IN_PROGRESS,
  CLOSED,
  REOPENED,
  ESCALATED
}
