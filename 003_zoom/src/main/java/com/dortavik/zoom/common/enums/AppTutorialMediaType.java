/*
 * Distinguishes the two media formats a tutorial entry can use, video or PDF.
 */
package com.dortavik.zoom.common.enums;

public enum AppTutorialMediaType {
  VIDEO, PDF
}
