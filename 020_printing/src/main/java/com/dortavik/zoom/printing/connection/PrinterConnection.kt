package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.PrinterType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface for printer connections.
 *
 * This abstraction allows different printer libraries (Zebra Link-OS, POSPrinter)
 * to be used interchangeably.
 */
interface PrinterConnection {

    /**
     * The printer type this connection is for.
     */
    val printerType: PrinterType

    /**
     * The MAC address of the printer.
     */
    val macAddress: String

    /**
     * Whether this connection supports detailed status information.
     *
     * Zebra printers support detailed status (paper out, head open, etc.),
     * while POS printers may only support basic connectivity status.
     */
    val supportsDetailedStatus: Boolean

    /**
     * Opens the connection to the printer.
     *
     * @return Completable that completes when connected successfully
     */
    fun open(): Completable

    /**
     * Checks if the connection is currently open.
     */
    fun isOpen(): Boolean

    /**
     * Gets the current printer status.
     *
     * @return Single with printer status
     */
    fun getStatus(): Single<PrinterStatus>

    /**
     * Sends data to the printer.
     *
     * @param data The raw bytes to send (typically ZPL or other print commands)
     * @return Completable that completes when data is sent
     */
    fun sendData(data: ByteArray): Completable

    /**
     * Closes the connection to the printer.
     */
    fun close(): Completable
}
