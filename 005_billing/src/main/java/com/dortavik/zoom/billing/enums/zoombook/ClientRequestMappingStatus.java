/*
 * Lists the states a client request mapping can move through, each paired with a human-readable
 * label that getStr returns.
 */
package com.dortavik.zoom.billing.enums.zoombook;

public enum ClientRequestMappingStatus {

    INIT("Initialised"),
    SUCCESS("Success"),
    FAILURE("Failure"),
    RECONCILED("Reconciled"),
    PASSBOOK_INIT("Passbook Creation Initialised"),
    RESOLVED("Unbilled Entry resolved");

    private String str;

    ClientRequestMappingStatus(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
