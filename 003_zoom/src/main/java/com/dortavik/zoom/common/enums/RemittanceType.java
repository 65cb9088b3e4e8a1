/*
 * Remittance methods: cheque or NEFT.
 */
package com.dortavik.zoom.common.enums;

public enum RemittanceType {
    CHEQUE,
    NEFT
}
