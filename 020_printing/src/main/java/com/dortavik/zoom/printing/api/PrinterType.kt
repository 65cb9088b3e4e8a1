package com.dortavik.zoom.printing.api

/**
 * Printer types supported by the system
 */
enum class PrinterType {
    /**
     * Adding a value here makes isZebra and isPOS both false for it.
     */
    ZEBRA,  // Zebra printers (ZPL)
    POS     // Generic POS printers (ESC/POS)
}
