/*
 * Pilferage types that tell full from partial opening and missing from intact contents, each with
 * a label used by toString and fromString.
 */
package com.dortavik.zoom.common.enums;

public enum PilferageType {
    FOBCM("Full open box and contents missing"),
    FOBCI("Full open box and contents intact"),
    POBCM("Partially open box, contents missing"),
    POBCI("Partially open box, contents intact");

    private String displayName;

    PilferageType(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public static PilferageType fromString(String enumText) {
        if (enumText != null) {
            for (PilferageType dt : PilferageType.values()) {
                // Only the full label matches, in any case; the short constant name such as
                // "FOBCM" is not recognised and gives null.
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
