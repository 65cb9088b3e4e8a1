/*
 * Bases on which a client can be charged: CFT, ACT or BAG.
 */
package com.dortavik.zoom.common.enums;

public enum ClientChargeBasisType {
    CFT,
    ACT,
    BAG
}
