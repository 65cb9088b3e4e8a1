/*
 * ODA types, each tied to an integer level from -1 for serviceable up to 5. A static map filled
 * once at class load turns a level back into its constant, and ODA_1_1 at level 1 is the default.
 */
package com.dortavik.zoom.common.enums;

import java.util.HashMap;
import java.util.Map;

public enum ODAType {
    SERVICEABLE(-1),
    ODA_1_0(0),
    ODA_1_1(1),
    ODA_1_2(2),
    ODA_2_0(3),
    ODA_2_1(4),
    ODA_2_2(5);

    private final int level;

    private static Map<Integer, ODAType> LevelVSOdaType = new HashMap<>();

    static {
        for (ODAType odaType : values()) {
            LevelVSOdaType.put(odaType.level, odaType);
        }
    }

    ODAType(int level) {
        this.level = level;
    }

    public ODAType getODAforLevel(final int level) {
        // For example, level 3 gives ODA_2_0, and any level outside -1 to 5 gives null.
        return LevelVSOdaType.get(level);
    }

    public static ODAType getDefaultODAType() {
        return ODA_1_1;
    }

    public int getLevel() {
        return level;
    }

}
