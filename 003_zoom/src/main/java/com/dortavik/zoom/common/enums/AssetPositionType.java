/*
 * Lists the three positions an asset can take: free, mid or end.
 */
package com.dortavik.zoom.common.enums;

public enum AssetPositionType {
    FREE,
    MID,
    END
}
