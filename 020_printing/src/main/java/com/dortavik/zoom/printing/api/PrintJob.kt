package com.dortavik.zoom.printing.api

/**
 * Represents a complete print job; content must not be empty
 */
data class PrintJob(
    /** The content to print (ECN string, barcode data, etc.) */
    val content: String,

    /** Type of print job */
    val jobType: PrintJobType,

    /** Optional identifier for tracking (e.g., ECN number) */
    val identifier: String? = null,

    /** Optional sequence number */
    val sequenceNumber: Int? = null
) {
    init {
        // Throws IllegalArgumentException on an empty string; whitespace-only content still
        // passes.
        require(content.isNotEmpty())
    }
}
