/*
 * Actions that can be taken on a cashbook consignment: resolve it or dispute it.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookConsignmentAction {
    RESOLVE,
    DISPUTE
}
