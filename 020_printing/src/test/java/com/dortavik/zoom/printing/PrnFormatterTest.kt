/*
 * Checks PrnFormatter's output, decoded from bytes as UTF-8: label content already written as
 * printer commands comes back unchanged, and nothing from the non-empty settings string passed
 * along is added to it.
 */
package com.dortavik.zoom.printing

import com.dortavik.zoom.printing.api.PrintJobType
import com.dortavik.zoom.printing.core.PrnFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class PrnFormatterTest {

    private val formatter = PrnFormatter()
    private val settings = "~jc^xa^jus^xz\n"

    private fun format(content: String, jobType: PrintJobType, wasLastPrintBarcode: Boolean) =
        String(formatter.format(content, jobType, settings, wasLastPrintBarcode), Charsets.UTF_8)

    @Test
    fun printerCommandsAreSentAsTheyAre() {
        assertEquals("^XA^FDready-made^FS^XZ", format("^XA^FDready-made^FS^XZ", PrintJobType.ECN, false))
    }
}
