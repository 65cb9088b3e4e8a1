/*
 * States of a network configuration, from incomplete through queued and running to an outcome or
 * deletion.
 */
package com.dortavik.zoom.common.enums;

public enum NetworkConfigStatus {
 INCOMPLETE, READY, QUEUED, RUNNING, SUCCESS, FAILED, STOPPED,
  DELETED
}
