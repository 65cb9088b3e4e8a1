/*
 * Actions a cashbook chat entry can carry: accept, reject, settle, or none.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookChatAction {
    ACCEPT,
    REJECT,
    SETTLE,
    NONE
}
