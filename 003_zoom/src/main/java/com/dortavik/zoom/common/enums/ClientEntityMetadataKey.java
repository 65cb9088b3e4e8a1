/*
 * Keys for client entity metadata: a measurement-check flag, cluster code, minimum and maximum
 * limits, and count.
 */
package com.dortavik.zoom.common.enums;

public enum ClientEntityMetadataKey {
    measurementCheckNeeded,
    clusterCode,
    minWeight,
    minChargedWeightPerWeight,
    minInvoicePerWeight,
    maxWeight,
    maxChargedWeightPerWeight,
    maxInvoicePerWeight,
    count
}
