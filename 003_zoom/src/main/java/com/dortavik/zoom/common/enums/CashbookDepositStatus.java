/*
 * States of a cashbook deposit: created, cleared, disputed and resolved.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookDepositStatus {
    CREATED,
    CLEARED,
    DISPUTED,
    RESOLVED // dispute resolved
}
