/*
 * Enumerates the views a transaction model can take, each with a spaced display label such as
 * Capacity Purchase.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum TransactionModelViewType {

    CONSIGNMENT("Consignment"),
    CAPACITY_PURCHASE("Capacity Purchase"),
    NOTES("Notes"),
    PICKUP("Pickup");

    private String str;

    TransactionModelViewType(String desc) {
        this.str = desc;
    }

    public String getStr() {
        return str;
    }
}
