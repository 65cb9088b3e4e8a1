/*
 * Identity card types for a fauji: Aadhaar or driving license.
 */
package com.dortavik.zoom.common.enums;

public enum FaujiIDCardType {
    AADHAAR,
    DRIVING_LICENSE
}
