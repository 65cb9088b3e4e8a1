/*
 * Metadata keys for QC readings such as weights, volume and value.
 */
package com.dortavik.zoom.common.enums;

public enum QcMetadataKey {
    weight,
    volume,
    chargedWeight,
    invoiceWeight,
    actualWeight,
    value,
    qcVolume
}
