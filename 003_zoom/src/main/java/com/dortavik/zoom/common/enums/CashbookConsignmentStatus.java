/*
 * States of a cashbook consignment: pending, collected, disputed or resolved.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookConsignmentStatus {
    PENDING,
    COLLECTED,
    DISPUTED,
    RESOLVED
}
