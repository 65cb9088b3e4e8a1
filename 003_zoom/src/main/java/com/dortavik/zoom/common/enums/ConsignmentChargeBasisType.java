/*
 * Bases on which a consignment can be charged: CFT, ACT or BAG.
 */
package com.dortavik.zoom.common.enums;

public enum ConsignmentChargeBasisType {
    CFT,
    ACT,
    BAG
}
