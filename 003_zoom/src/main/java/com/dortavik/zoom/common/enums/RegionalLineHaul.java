/*
 * Regional line-haul vehicle sizes, each holding the number in its name.
 */
package com.dortavik.zoom.common.enums;

public enum RegionalLineHaul {
    FT_32(32),
    FT_22(22),
    CANTER_14_FT(14),
    CANTER_17_FT(17),
    FT_24(24);

    private int displayName;

    RegionalLineHaul(int displayName) {
        this.displayName = displayName;
    }

    public int getDisplayName() {
        // Returns the stored number, for example 14 for CANTER_14_FT.
        return displayName;
    }

}
