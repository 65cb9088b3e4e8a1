/*
 * Kinds of repackaging used under DEPS, from carton to tape.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSRepackageType {
    CARTON,
    SHRINK_WRAP,
    MOTHER_BAG,
    WOODEN_CRATE,
    TAPE
}
