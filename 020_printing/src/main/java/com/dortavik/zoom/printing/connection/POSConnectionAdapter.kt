/*
 * Wraps a Bluetooth device connection from the POSPrinter library behind PrinterConnection,
 * turning its listener-based connect into an Rx Completable. Call open before sendData. open first
 * drops any earlier connection, then blocks the subscribing thread until the listener reports or
 * the timeout passes. Status comes only from the library's connected flag, so getStatus yields
 * ready or notConnected and nothing more detailed. All methods share the single deviceConnection
 * field, which closeInternal resets whenever a connect fails or close runs.
 */
package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrinterType
import io.reactivex.Completable
import io.reactivex.Single
import net.posprinter.IConnectListener
import net.posprinter.IDeviceConnection
import net.posprinter.POSConnect
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * [PrinterConnection] implementation for POS printers.
 *
 * This adapter wraps the POSPrinter library's device connection API,
 * making it conform to our [PrinterConnection] interface.
 *
 * @property macAddress The MAC address of the printer.
 */
class POSConnectionAdapter(
    override val macAddress: String
) : PrinterConnection {

    override val printerType: PrinterType = PrinterType.POS
    override val supportsDetailedStatus: Boolean = false

    /**
     * Holds the library connection between open and close. It is null before open, after close and
     * after any failed open, which makes isOpen false and sendData fail with CONNECTION_FAILED.
     */
    private var deviceConnection: IDeviceConnection? = null

    override fun open(): Completable {
        return Completable.create { emitter ->
            // Clean up any existing connection first
            closeInternal()

            // The listener may be called on another thread, so its outcome is handed over through
            // these atomics. Each branch counts the latch down once, releasing the waiting open.
            val connectionSuccess = AtomicBoolean(false)
            val connectionError = AtomicReference<Throwable?>(null)
            val latch = CountDownLatch(1)

            try {
                // Create the device connection for the POS printer (library device type 2)
                deviceConnection = POSConnect.createDevice(POSConnect.DEVICE_TYPE_BLUETOOTH)

                deviceConnection?.connect(macAddress, object : IConnectListener {
                    override fun onStatus(code: Int, connectInfo: String?, message: String?) {
                        // Only code 0 counts as success. Every other code stores an exception
                        // built from the library's message, so open fails with that exception as
                        // its cause.
                        when (code) {
                            0 -> {
                                connectionSuccess.set(true)
                                latch.countDown()
                            }
                            -1,
                            4 -> {
                                connectionError.set(Exception(message))
                                latch.countDown()
                            }
                            else -> {
                                connectionError.set(Exception(message))
                                latch.countDown()
                            }
                        }
                    }
                })

                // Blocks the subscribing thread for up to 5000 ms. The result is false when no
                // callback arrived in that time.
                val connected = latch.await(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)

                // A timeout fails with no cause, while a reported failure carries the library's
                // message.
                if (!connected) {
                    closeInternal()
                    emitter.onError(PrinterConnectionException(PrintError.CONNECTION_FAILED))
                } else if (connectionSuccess.get()) {
                    emitter.onComplete()
                } else {
                    closeInternal()
                    emitter.onError(
                        PrinterConnectionException(PrintError.CONNECTION_FAILED, connectionError.get())
                    )
                }
            } catch (e: Exception) {
                // Also covers exceptions thrown by createDevice or connect, clearing any partly
                // created device.
                closeInternal()
                emitter.onError(PrinterConnectionException(PrintError.CONNECTION_FAILED, e))
            }
        }
    }

    override fun isOpen(): Boolean {
        return deviceConnection?.isConnect == true
    }

    override fun getStatus(): Single<PrinterStatus> {
        return Single.fromCallable {
            if (isOpen()) {
                PrinterStatus.ready()
            } else {
                PrinterStatus.notConnected()
            }
        }
    }

    override fun sendData(data: ByteArray): Completable {
        return Completable.fromAction {
            val connection = deviceConnection
                ?: throw PrinterConnectionException(PrintError.CONNECTION_FAILED)

            // Checks the library's live flag, not just non-null, since the link can drop after
            // open completed.
            if (!connection.isConnect) {
                throw PrinterConnectionException(PrintError.CONNECTION_FAILED)
            }

            try {
                connection.sendData(data)
            } catch (e: Exception) {
                // Library send failures become COMMUNICATION_ERROR, which separates them from a
                // missing connection.
                throw PrinterConnectionException(PrintError.COMMUNICATION_ERROR, e)
            }
        }
    }

    override fun close(): Completable {
        return Completable.fromAction {
            closeInternal()
        }
    }

    /**
     * Errors from the library's close are swallowed so the field is always cleared and a later
     * open starts from a new device.
     */
    private fun closeInternal() {
        try {
            deviceConnection?.close()
        } catch (_: Exception) {
            // Ignore errors during close
        }
        deviceConnection = null
    }

    companion object {
        private const val CONNECTION_TIMEOUT_MS = 5000L
    }
}
