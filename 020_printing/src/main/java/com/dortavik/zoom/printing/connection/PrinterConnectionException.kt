package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.PrintError

/**
 * Internal exception for printer connection issues.
 */
class PrinterConnectionException(
    val error: PrintError,
    cause: Throwable? = null
) : Exception(cause?.message, cause)
