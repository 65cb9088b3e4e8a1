/*
 * Kinds of misrouting, such as dispatch without scanning, wrong unloading or unexpected arrival.
 */
package com.dortavik.zoom.common.enums;

public enum MisroutingType {
    DISPATCHED_WITHOUT_SCANNING,
    SYSTEM_GENERATED,
    OU_SKIPPED,
    WRONG_DISPATCH_TO_UNEXPECTED_OU,
    WRONG_PHYSICAL_DISPATCH,
    WRONG_UNLOADING,
    SKIPPED_UNLOADING,
    UNEXPECTED_ARRIVAL
}
