/*
 * Resolution actions for damaged or pilfered goods, each carrying a display label. toString
 * returns the label and fromString parses it back, so labels round-trip but constant names do not.
 */
package com.dortavik.zoom.common.enums;

public enum DamageOrPilferageResolutionAction {
    RETAPED("Re-taped"),
    RECARTONED("Re-cartoned"),
    SHRINK("Shrink-wrapped"),
    WRITEOFF("Write off");

    private String displayName;

    DamageOrPilferageResolutionAction(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }
    public static DamageOrPilferageResolutionAction fromString(String enumText) {
        if (enumText != null) {
            for (DamageOrPilferageResolutionAction dt : DamageOrPilferageResolutionAction.values()) {
                // Compares case-insensitively against the label, so "re-taped" gives RETAPED,
                // while "RETAPED" or null gives null.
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
