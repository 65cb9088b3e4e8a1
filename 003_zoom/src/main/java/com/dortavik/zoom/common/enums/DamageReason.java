/*
 * Causes of package damage, each carrying a readable label. toString prints the label and
 * fromString reads it back, so Enum.valueOf on toString output would not find the constant.
 */
package com.dortavik.zoom.common.enums;

public enum DamageReason {
    LEAKAGE("Leakage in vehicle"),
    LOSETAPE("Lose taping/Poor tape quality"),
    RUBBING("Rubbing with other boxes"),
    TOPPLED("Toppled in transit"),
    HEAVY("Heavy boxes placed on top"),
    INTERNALMOVEMENT("Too much internal movement"),
    HOOKS("Damage from hooks in the vehicle");

    private String displayName;

    DamageReason(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public static DamageReason fromString(String enumText) {
        if (enumText != null) {
            for (DamageReason dt : DamageReason.values()) {
                // Matching ignores case but needs the full label: "toppled in transit" gives
                // TOPPLED, while "TOPPLED" gives null.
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
