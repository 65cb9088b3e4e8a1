/*
 * Robolectric tests of the printer manager against the imported Bluetooth and POS connection
 * classes. The tests read what each address received from those classes and set a per-printer
 * status. pair() sets which devices count as paired. The tests cover discovery order, connecting,
 * the exact bytes sent, and the failure results.
 */
package com.dortavik.zoom.printing

import com.dortavik.zoom.printing.StandInPrinters.app
import com.dortavik.zoom.printing.StandInPrinters.manager
import com.dortavik.zoom.printing.StandInPrinters.pair
import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrintJobType
import com.dortavik.zoom.printing.api.PrintResult
import com.dortavik.zoom.printing.api.PrinterType
import com.dortavik.zoom.printing.core.PrinterSettings
import com.dortavik.zoom.printing.core.TrampolineSchedulerProvider
import com.dortavik.zoom.printing.di.PrinterModule
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.printer.PrinterStatus
import net.posprinter.POSConnect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrinterManagerTest {

    @Test
    fun initialiseThenPrintConnectsToThePairedPrinterAndSendsTheLabel() {
        pair("ZQ520 Depot" to "AC:3F:A4:00:00:01")
        PrinterModule.setSchedulerProvider(TrampolineSchedulerProvider())
        PrinterModule.initialize(app)

        val result = PrinterModule.printerManager().print("CN1234567", PrintJobType.BARCODE, "CN1234567").blockingGet()

        assertEquals(PrintResult.Success::class.java, result.javaClass)
        // The expected bytes come in this order: a setvar for the printer languages, then the
        // saved printer settings (a barcode job follows no barcode), then the Code 128 label at
        // margin 30 with height 100.
        assertEquals(
            "! U1 setvar \"device.languages\" \"hybrid_xml_zpl\"\r\n" +
                PrinterModule.settings().getPrinterSettings() +
                "^XA^CI28^FO30,30^BY2^BCN,100,Y,N,N^FDCN1234567^FS^XZ\n",
            BluetoothConnection.received("AC:3F:A4:00:00:01")
        )
        // The barcode job is remembered, so a following barcode job would get no settings prefix.
        assertTrue(PrinterModule.settings().wasLastPrintBarcode())
    }

    @Test
    fun discoverListsPairedZebraPrintersFirstThenPosPrinters() {
        // Three paired devices are listed in mixed order. The result puts the ZEBRA printer before
        // the POS one and leaves out the device that is neither.
        pair("Xprinter XP-P300" to "66:22:00:00:00:02", "Headphones" to "66:22:00:00:00:03", "ZD420 Hub" to "AC:3F:A4:00:00:02")

        val printers = manager().discoverPairedPrinters().blockingGet()

        assertEquals(
            listOf(
                DiscoveredPrinter("ZD420 Hub", "AC:3F:A4:00:00:02", PrinterType.ZEBRA),
                DiscoveredPrinter("Xprinter XP-P300", "66:22:00:00:00:02", PrinterType.POS)
            ),
            printers
        )
    }

    @Test
    fun connectOpensThePosPrinterAndKeepsItsAddress() {
        // The settings are created here and passed in, so the test can read the stored address
        // afterwards.
        val settings = PrinterSettings(app)
        val manager = manager(settings)
        val printer = DiscoveredPrinter("MPT-II", "66:22:00:00:00:04", PrinterType.POS)

        manager.connect(printer).blockingGet()

        assertTrue(manager.isConnected())
        assertEquals(printer, manager.getCurrentPrinter())
        assertEquals("66:22:00:00:00:04", settings.getLastPrinterMacAddress())
        assertEquals(PrintResult.Success::class.java, manager.print("Receipt 42", PrintJobType.TEST).blockingGet().javaClass)
        // A TEST job is not a barcode, so it is laid out as one text line at 30,30 in font size
        // 28, with no settings before it.
        assertEquals("^XA^CI28^FO30,30^A0N,28,28^FDReceipt 42^FS^XZ\n", POSConnect.received("66:22:00:00:00:04"))
    }

    @Test
    fun printChecksTheStatusAndSendsNothingWhileTheHeadIsOpen() {
        val manager = manager()
        manager.connect(DiscoveredPrinter("ZQ630", "AC:3F:A4:00:00:05", PrinterType.ZEBRA)).blockingGet()
        // Whatever connect itself sent is the baseline, so the check below shows that the print
        // added nothing.
        val sentOnConnect = BluetoothConnection.received("AC:3F:A4:00:00:05")
        PrinterStatus.forPrinter("AC:3F:A4:00:00:05").isHeadOpen = true

        val result = manager.print("ECN 99", PrintJobType.ECN).blockingGet()

        // An open head is reported as PRINTER_HEAD_OPEN without sending the label.
        assertEquals(PrintResult.Failure(PrintError.PRINTER_HEAD_OPEN), result)
        assertEquals(sentOnConnect, BluetoothConnection.received("AC:3F:A4:00:00:05"))
    }

    @Test
    fun emptyContentAndNoPairedPrinterAreReportedAsFailures() {
        // With no arguments, nothing is paired.
        pair()
        val manager = manager()

        // Empty content fails as INVALID_CONTENT. Valid content then fails with NO_PRINTER_FOUND,
        // since no paired printer exists to connect to.
        assertEquals(PrintResult.Failure(PrintError.INVALID_CONTENT), manager.print("", PrintJobType.ECN).blockingGet())
        assertEquals(PrintError.NO_PRINTER_FOUND, (manager.print("ECN 1", PrintJobType.ECN).blockingGet() as PrintResult.Failure).error)
    }
}
