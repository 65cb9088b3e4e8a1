package com.dortavik.zoom.printing.core

import com.dortavik.zoom.printing.api.PrintJobType

/**
 * Turns a print job's content into the printer file (PRN) sent to the printer.
 *
 * Content that already is printer commands (a ZPL label starting with `^`, or a `~` / `!` command)
 * is sent as it is. Plain content is laid out as a ZPL label: barcode jobs as a Code 128 barcode
 * with its value printed under it, ECN and test jobs as one text line per content line.
 *
 * The printer settings (label media, gap sensing, calibration) go before the label whenever the
 * job switches between barcode and other labels, so the printer measures the new media first.
 */
class PrnFormatter {

    fun format(
        content: String,
        jobType: PrintJobType,
        printerSettings: String,
        wasLastPrintBarcode: Boolean
    ): ByteArray {
        val isBarcode = jobType == PrintJobType.BARCODE || jobType == PrintJobType.CLIENT_BARCODE

        val label = when {
            content.first() in PRINTER_COMMAND_PREFIXES -> content
            isBarcode -> barcodeLabel(content)
            else -> textLabel(content)
        }

        val setup = if (isBarcode != wasLastPrintBarcode) printerSettings else ""

        return (setup + label).toByteArray(Charsets.UTF_8)
    }

    private fun barcodeLabel(value: String): String =
        "^XA^CI28^FO$MARGIN,$MARGIN^BY2^BCN,$BARCODE_HEIGHT,Y,N,N^FD$value^FS^XZ\n"

    private fun textLabel(text: String): String {
        val fields = text.lines().mapIndexed { index, line ->
            "^FO$MARGIN,${MARGIN + index * LINE_HEIGHT}^A0N,$FONT_SIZE,$FONT_SIZE^FD$line^FS"
        }
        return "^XA^CI28" + fields.joinToString("") + "^XZ\n"
    }

    private companion object {
        /** ZPL format and control commands, and SGD commands. */
        val PRINTER_COMMAND_PREFIXES = setOf('^', '~', '!')

        const val MARGIN = 30
        const val BARCODE_HEIGHT = 100
        const val FONT_SIZE = 28
        const val LINE_HEIGHT = 36
    }
}
