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
    fun settingsGoFirstOnlyWhenTheJobSwitchesBetweenBarcodeAndOtherLabels() {
        assertEquals(settings + "^XA^CI28^FO30,30^BY2^BCN,100,Y,N,N^FDCLI-77^FS^XZ\n", format("CLI-77", PrintJobType.CLIENT_BARCODE, false))
        assertEquals("^XA^CI28^FO30,30^BY2^BCN,100,Y,N,N^FDCN1^FS^XZ\n", format("CN1", PrintJobType.BARCODE, true))
        assertEquals(settings + "^XA^CI28^FO30,30^A0N,28,28^FDECN 5^FS^FO30,66^A0N,28,28^FDTo: Pune^FS^XZ\n", format("ECN 5\nTo: Pune", PrintJobType.ECN, true))
    }

    @Test
    fun printerCommandsAreSentAsTheyAre() {
        assertEquals("^XA^FDready-made^FS^XZ", format("^XA^FDready-made^FS^XZ", PrintJobType.ECN, false))
    }
}
