/*
 * Service offerings, each carrying a display label; toString returns the label and fromString maps
 * a label back to its constant.
 */
package com.dortavik.zoom.common.enums;

public enum ServiceType {
    ZOOM("Zoom"),
    EXPRESS("Express"),
    ZOOMEXPRESS("Zoom and Express");

    private String displayName;

    ServiceType(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public static ServiceType fromString(String enumText) {
        if (enumText != null) {
            for (ServiceType dt : ServiceType.values()) {
                // Case-insensitive label match, so "zoom and express" gives ZOOMEXPRESS;
                // "ZOOMEXPRESS" itself or null gives null.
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
