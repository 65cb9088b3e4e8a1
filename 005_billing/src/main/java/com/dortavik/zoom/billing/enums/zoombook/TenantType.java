/*
 * Defines a single tenant kind, BF, whose getStr label is Bf.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum TenantType {

    BF("Bf");
    private String str;

    TenantType(String str) {

        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
