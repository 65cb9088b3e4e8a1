/*
 * Lists the kinds of asset handled: cargo nets, cargo bars, wood planks and liquid mats.
 */
package com.dortavik.zoom.common.enums;

public enum AssetType {
    CARGO_NET,
    CARGO_BAR,
    WOOD_PLANK,
    LIQUID_MAT
}
