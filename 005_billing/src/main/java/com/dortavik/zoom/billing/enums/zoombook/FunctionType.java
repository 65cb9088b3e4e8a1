/*
 * Names two function kinds, each with a display label returned by getStr.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum FunctionType {

    UNBILLED("Unbilled"),
    PASSBOOK("Passbook");
    private String str;

    FunctionType(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
