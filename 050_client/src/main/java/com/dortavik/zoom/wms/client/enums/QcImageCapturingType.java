/*
 * Declares three capture settings: ENABLED, DISABLED or OPTIONAL.
 */
package com.dortavik.zoom.wms.client.enums;

public enum QcImageCapturingType {
    ENABLED,
    DISABLED,
    OPTIONAL
}
