package com.dortavik.zoom.printing.api

/**
 * Detailed print error types for user-friendly error messages
 */
enum class PrintError {
    /** No printer found during discovery */
    NO_PRINTER_FOUND,

    /** Connection to printer failed */
    CONNECTION_FAILED,

    /** Printer not ready (offline/disabled) */
    PRINTER_NOT_READY,

    /** Printer head is open */
    PRINTER_HEAD_OPEN,

    /** Printer is paused */
    PRINTER_PAUSED,

    /** Printer is out of paper */
    PRINTER_PAPER_OUT,

    /** Communication error with printer */
    COMMUNICATION_ERROR,

    /** Invalid print content */
    INVALID_CONTENT,

    /** Bluetooth is disabled on device */
    BLUETOOTH_DISABLED,

    /** Bluetooth permission not granted */
    BLUETOOTH_PERMISSION_DENIED,

    /** Printer model not supported */
    PRINTER_NOT_SUPPORTED,

    /** Unknown error */
    UNKNOWN
}
