/*
 * Opens a Bluetooth link to a Zebra printer by its MAC address and builds a Zebra SDK printer
 * object over it. It offers open, status, send and close as deferred Rx Completable or Single
 * calls that run only when subscribed. open must complete before getStatus or sendData, because
 * both read the connection and printer fields it fills. closeInternal clears both fields and is
 * reused by open, close and every open failure path. SDK errors are rethrown as
 * PrinterConnectionException with a PrintError code.
 */
package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrinterType
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.SGD
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Zebra-specific implementation of [PrinterConnection].
 *
 * Wraps [BluetoothConnection] + Zebra SDK ([ZebraPrinter], [ZebraPrinterLinkOs]).
 */
class ZebraConnectionAdapter(
    override val macAddress: String
) : PrinterConnection {

    companion object {
        private const val DEVICE_LANGUAGES_KEY = "device.languages"
        private const val DEVICE_LANGUAGES_VALUE = "hybrid_xml_zpl"
    }

    override val printerType: PrinterType = PrinterType.ZEBRA
    override val supportsDetailedStatus: Boolean = true

    private var connection: BluetoothConnection? = null
    private var printer: ZebraPrinter? = null

    override fun open(): Completable = Completable.fromAction {
        try {
            // Any earlier link is dropped first, so reopening leaves no stale connection or
            // printer behind.
            closeInternal()

            connection = BluetoothConnection(macAddress).also { it.open() }
            // getInstance queries the printer's language over the open link; an unknown language
            // throws ZebraPrinterLanguageUnknownException, which is reported as
            // COMMUNICATION_ERROR below.
            printer = ZebraPrinterFactory.getInstance(connection)

            // Best-effort: set printer to use hybrid_xml_zpl language
            try {
                // A failed SGD write is ignored, so open still succeeds and the printer keeps its
                // current language.
                SGD.SET(DEVICE_LANGUAGES_KEY, DEVICE_LANGUAGES_VALUE, connection)
            } catch (e: ConnectionException) {
            }
        } catch (e: ConnectionException) {
            closeInternal()
            throw PrinterConnectionException(PrintError.CONNECTION_FAILED, e)
        } catch (e: ZebraPrinterLanguageUnknownException) {
            closeInternal()
            throw PrinterConnectionException(PrintError.COMMUNICATION_ERROR, e)
        } catch (e: Exception) {
            // Any other failure is reported as CONNECTION_FAILED after the fields are reset.
            closeInternal()
            throw PrinterConnectionException(PrintError.CONNECTION_FAILED, e)
        }
    }

    /**
     * False before open and after close, because the field is null then.
     */
    override fun isOpen(): Boolean = connection?.isConnected == true

    override fun getStatus(): Single<PrinterStatus> = Single.fromCallable {
        // A null printer means open was never run or close has reset it, so the Single fails.
        val currentPrinter = printer
            ?: throw PrinterConnectionException(PrintError.CONNECTION_FAILED)

        try {
            val linkOsPrinter: ZebraPrinterLinkOs? =
                ZebraPrinterFactory.createLinkOsPrinter(currentPrinter)
            // Link-OS status is used when createLinkOsPrinter returns a printer; on null, the base
            // printer's status is read instead.
            val status = linkOsPrinter?.currentStatus ?: currentPrinter.currentStatus
            PrinterStatus(
                isReady = status.isReadyToPrint,
                isHeadOpen = status.isHeadOpen,
                isPaused = status.isPaused,
                isPaperOut = status.isPaperOut
            )
        } catch (e: ConnectionException) {
            // A connection error while reading status yields an error status instead of failing
            // the Single.
            PrinterStatus.error(e.message)
        }
    }

    override fun sendData(data: ByteArray): Completable = Completable.fromAction {
        val currentConnection = connection
            ?: throw PrinterConnectionException(PrintError.CONNECTION_FAILED)

        // Catches a link that dropped after open while the field is still set.
        if (!currentConnection.isConnected) {
            throw PrinterConnectionException(PrintError.CONNECTION_FAILED)
        }

        try {
            currentConnection.write(data)
        } catch (e: ConnectionException) {
            throw PrinterConnectionException(PrintError.COMMUNICATION_ERROR, e)
        }
    }

    override fun close(): Completable = Completable.fromAction {
        closeInternal()
    }

    private fun closeInternal() {
        try {
            // Close errors are swallowed so the fields below are always reset.
            connection?.close()
        } catch (e: ConnectionException) { }
        connection = null
        printer = null
    }
}
