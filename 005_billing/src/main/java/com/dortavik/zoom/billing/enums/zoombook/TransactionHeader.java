/*
 * Enumerates transaction header categories, each holding a display label from getStr.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum TransactionHeader {
    CN("CN"),
    RECHARGE("Capacity"),
    PICKUP("PICKUP"),
    RECONCILIATION("Reconciliation");

    private String str;

    TransactionHeader(String desc) {
        this.str = desc;
    }

    public String getStr() {
        return str;
    }

    /**
     * Prints the label, not the constant name, so RECHARGE shows as
     * TransactionHeader(str=Capacity).
     */
    @Override
    public String toString() {
        return "TransactionHeader(str=" + this.getStr() + ")";
    }
}
