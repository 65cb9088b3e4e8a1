/*
 * Reasons recorded for pilferage, each holding a readable label that toString returns and
 * fromString matches back to the constant.
 */
package com.dortavik.zoom.common.enums;

public enum PilferageReason {
    SEAL_BROKEN("Seal broken"),
    STOLEN("Stolen in-transit"),
    MISSING("Missing from origin");

    private String displayName;

    PilferageReason(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public static PilferageReason fromString(String enumText) {
        if (enumText != null) {
            for (PilferageReason dt : PilferageReason.values()) {
                // Ignores case against the label, so "seal broken" gives SEAL_BROKEN; "STOLEN" or
                // null gives null.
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
