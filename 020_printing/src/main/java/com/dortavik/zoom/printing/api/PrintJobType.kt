package com.dortavik.zoom.printing.api

/**
 * Type of print job being submitted
 */
enum class PrintJobType {
    /** Print a barcode */
    BARCODE,

    /** Print an ECN */
    ECN,

    /** Print client barcode */
    CLIENT_BARCODE,

    /** Test print */
    TEST
}
