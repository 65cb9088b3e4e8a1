/*
 * Names the states an asset can be in, from loaded and unloaded to shortage, excess and damage.
 */
package com.dortavik.zoom.common.enums;

public enum AssetStatus {
    LOADED,
    UNLOADED,
    NA,
    SHORTAGE,
    EXCESS,
    DAMAGE
}
