/*
 * Enumerates transaction sub-header categories with display labels; seven constants carry a CN_
 * prefix, and BF_ADVANCE is labelled Purchase.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum TransactionSubHeader {
    CN_CREATE("Creation"),
    CN_RESOLVE("Resolve"),
    CN_UPDATE("Update"),
    CN_REFUND("Refund"),
    CN_DELIVERY("Delivery"),
    CN_TAXATION("Taxation"),
    CN_DIESEL_RATE_CHANGE("Diesel Rate Change"),
    BF_ADVANCE("Purchase"),

    RECONCILIATION_REVERSAL("Reversal");

    private String str;

    TransactionSubHeader(String desc) {
        this.str = desc;
    }

    public String getStr() {
        return str;
    }

    /**
     * Shows the label rather than the name, so BF_ADVANCE prints as
     * TransactionSubHeader(str=Purchase).
     */
    @Override
    public String toString() {
        return "TransactionSubHeader(str=" + this.getStr() + ")";
    }
}
