package com.dortavik.zoom.printing

import android.content.Context
import com.dortavik.zoom.printing.StandInPrinters.app
import com.dortavik.zoom.printing.core.PrinterSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrinterSettingsTest {

    @Test
    fun settingsAreKeptInSharedPreferences() {
        PrinterSettings(app).setLastPrintBarcode(true)
        PrinterSettings(app).saveLastPrinterMacAddress("AC:3F:A4:00:00:21")
        app.getSharedPreferences("printer_sdk_settings", Context.MODE_PRIVATE).edit()
            .putString("printer_settings", "~jc^xa^jus^xz\n").commit()

        val reopened = PrinterSettings(app)
        assertTrue(reopened.wasLastPrintBarcode())
        assertEquals("AC:3F:A4:00:00:21", reopened.getLastPrinterMacAddress())
        assertEquals("~jc^xa^jus^xz\n", reopened.getPrinterSettings())
    }
}
