package com.dortavik.zoom.wms.client.enums;

public enum AssetClass {
    MOVABLE, // Eg: Laptop, Camera etc
    CONSUMABLES, // Eg: Tape, Shrinks etc
    VEHICLE_ASSET, // Eg: New vehicle allotment.
    OU_ASSET // Eg: Office Chairs, Computers etc
}
