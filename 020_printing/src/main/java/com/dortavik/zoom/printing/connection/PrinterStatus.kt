package com.dortavik.zoom.printing.connection

import kotlin.jvm.JvmStatic

/**
 * Represents the current status of a printer.
 *
 * Different printer types may support different status information.
 * Zebra printers provide detailed status (paper out, head open, etc.),
 * while POS printers typically only report connected/disconnected.
 */
data class PrinterStatus(
    /**
     * Whether the printer is ready to print.
     */
    val isReady: Boolean,

    /**
     * Whether the print head is open.
     * - Zebra: Reported via status
     * - POS: Always false
     */
    val isHeadOpen: Boolean = false,

    /**
     * Whether the printer is paused.
     * - Zebra: Reported via status
     * - POS: Always false
     */
    val isPaused: Boolean = false,

    /**
     * Whether the printer is out of paper.
     * - Zebra: Reported via status
     * - POS: Cannot be determined (assumes ready)
     */
    val isPaperOut: Boolean = false,

    /**
     * Error message if any.
     */
    val errorMessage: String? = null
) {
    /**
     * These factories set only isReady and errorMessage, leaving the head, pause and paper flags
     * false. Because this is a data class, error() with no message equals notConnected().
     */
    companion object {
        /**
         * Creates a "ready" status.
         */
        @JvmStatic
        fun ready(): PrinterStatus = PrinterStatus(isReady = true)

        /**
         * Creates a "not connected" status.
         */
        @JvmStatic
        fun notConnected(): PrinterStatus = PrinterStatus(isReady = false)

        /**
         * Creates an "error" status.
         */
        @JvmStatic
        fun error(message: String? = null): PrinterStatus = PrinterStatus(
            isReady = false,
            errorMessage = message
        )
    }
}
