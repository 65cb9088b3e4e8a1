/*
 * Two EPOD states: APPLICABLE and NOT_APPLICABLE.
 */
package com.dortavik.zoom.common.enums;

public enum EpodStatus {

  APPLICABLE, NOT_APPLICABLE

}
