package com.dortavik.zoom.printing.example

import com.dortavik.zoom.printing.StandInPrinters
import com.dortavik.zoom.printing.api.PrintJobType
import com.dortavik.zoom.printing.di.PrinterModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Example: a host app prints an ECN label to a paired Zebra printer, here the SDK stand-in under
 * Robolectric. Run: mvn -f 020_printing/pom.xml test -Dtest=PrintExample
 */
@RunWith(RobolectricTestRunner::class)
class PrintExample {

    @Test
    fun printAnEcnLabel() {
        StandInPrinters.pair("ZQ520 Depot" to "AC:3F:A4:12:34:56")

        PrinterModule.initialize(StandInPrinters.app)
        val result = PrinterModule.printerManager()
            .print("ECN 4471002\nTo: Pune hub\n2 boxes", PrintJobType.ECN, "4471002")
            .blockingGet()

        println("Print result: $result")
    }
}
