package com.dortavik.zoom.printing.discovery

import com.dortavik.zoom.printing.api.PrintError

/**
 * Exception thrown when Bluetooth operations fail.
 * Carries a PrintError for consistent error handling across modules.
 */
class BluetoothException(
    val error: PrintError,
    cause: Throwable? = null,
) : Exception(error.name, cause) {
    /**
     * Each factory sets no cause. The exception message is always the PrintError name.
     */
    companion object {
        fun disabled() = BluetoothException(PrintError.BLUETOOTH_DISABLED)

        fun permissionDenied() = BluetoothException(PrintError.BLUETOOTH_PERMISSION_DENIED)

        /**
         * A missing adapter is reported as NO_PRINTER_FOUND, not as a Bluetooth-specific error.
         */
        fun notAvailable() = BluetoothException(PrintError.NO_PRINTER_FOUND)
    }
}
