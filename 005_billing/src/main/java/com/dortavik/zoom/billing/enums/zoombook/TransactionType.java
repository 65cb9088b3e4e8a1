package com.dortavik.zoom.billing.enums.zoombook;

/**
 * Distinguishes credit from debit transactions, each with a capitalised display label from getStr.
 */
public enum TransactionType {

    CREDIT("Credit"),
    DEBIT("Debit");

    private String str;

    TransactionType(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

}
