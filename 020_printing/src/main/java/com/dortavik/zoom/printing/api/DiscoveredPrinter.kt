/*
 * Parcelable value describing one Bluetooth printer, so it can travel in Android bundles and
 * intents; both type flags are computed from type on every read.
 */
package com.dortavik.zoom.printing.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Represents a discovered Bluetooth printer
 */
@Parcelize
data class DiscoveredPrinter(
    val name: String,
    val macAddress: String,
    val type: PrinterType,
    val deviceClass: Int? = null
) : Parcelable {
    
    val isZebra: Boolean get() = type == PrinterType.ZEBRA
    
    val isPOS: Boolean get() = type == PrinterType.POS
    
    companion object {
        // Bluetooth device class for printers
        const val BLUETOOTH_PRINTER_DEVICE_CLASS = 0x0680
    }
}
