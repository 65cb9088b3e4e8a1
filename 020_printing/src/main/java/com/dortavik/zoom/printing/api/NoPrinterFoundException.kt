package com.dortavik.zoom.printing.api

/**
 * Exception for no printer scenarios
 */
class NoPrinterFoundException : Exception() {
    /**
     * Always NO_PRINTER_FOUND, so callers can map this exception to a PrintError.
     */
    val error: PrintError = PrintError.NO_PRINTER_FOUND
}
