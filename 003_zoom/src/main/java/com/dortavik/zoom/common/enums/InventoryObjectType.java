/*
 * Inventory object kinds; bag is the only one.
 */
package com.dortavik.zoom.common.enums;

public enum InventoryObjectType {
    BAG
}
