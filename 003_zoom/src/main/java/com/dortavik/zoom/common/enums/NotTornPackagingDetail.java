/*
 * Records whether an untorn package was repackaged.
 */
package com.dortavik.zoom.common.enums;

public enum NotTornPackagingDetail {
  NOT_REPACKAGED, REPACKAGED
}
