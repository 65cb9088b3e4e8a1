/*
 * Kinds of visible package damage, each with a display label used both for printing through
 * toString and for parsing back through fromString.
 */
package com.dortavik.zoom.common.enums;

public enum DamageType {
    BROKEN_PACKAGE("Broken package"),
    OPEN_PACKAGE("Open package"),
    COMPRESSED_PACKAGE("Compressed package"),
    WET_PACKAGE("Wet package"),
    HOLE_IN_PACKAGE("Hole in package"),
    SCRATCH_IN_PACKAGE("Scratch in package");

    private String displayName;

    DamageType(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public static DamageType fromString(String enumText) {
        if (enumText != null) {
            for (DamageType dt : DamageType.values()) {
                // Case-insensitive match on the label only; "wet package" gives WET_PACKAGE, and
                // any unmatched or null text gives null.
                if (enumText.equalsIgnoreCase(dt.displayName)) {
                    return dt;
                }
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return displayName;
    }
}
