package com.dortavik.zoom.printing.core

import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.NoPrinterFoundException
import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrintJob
import com.dortavik.zoom.printing.api.PrintJobType
import com.dortavik.zoom.printing.api.PrintResult
import com.dortavik.zoom.printing.api.PrinterSelector
import com.dortavik.zoom.printing.connection.PrinterConnection
import com.dortavik.zoom.printing.connection.PrinterConnectionException
import com.dortavik.zoom.printing.discovery.BluetoothDiscovery
import com.dortavik.zoom.printing.discovery.BluetoothException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmOverloads
import timber.log.Timber

/**
 * Main entry point for printing.
 * Provides one-line printing with automatic printer discovery and connection management.
 *
 * This class is responsible for:
 * - Discovering paired and available printers
 * - Managing printer connections
 * - Executing print jobs
 * - Smart connection handling (auto-connect if one printer, show dialog if multiple)
 *
 * @property discovery Used for discovering Bluetooth printers
 * @property connectionManager Manages printer connections
 * @property jobExecutor Executes print jobs on connected printers
 * @property printerSelector UI for selecting a printer when multiple are available
 * @property schedulers Provides RxJava schedulers
 */
class PrinterManager internal constructor(
    private val discovery: BluetoothDiscovery,
    private val connectionManager: PrintConnectionManager,
    private val jobExecutor: PrintJobExecutor,
    private val printerSelector: PrinterSelector,
    private val schedulers: SchedulerProvider
) {

    /**
     * Print content to a printer with smart connection handling.
     * Handles all scenarios:
     * - Already connected → Prints directly
     * - No connection, one printer → Auto-connects and prints
     * - No connection, multiple printers → Shows dialog and prints
     *
     * This is the main method you should use for printing.
     *
     * @param content The content to print
     * @param jobType The type of the print job
     * @param identifier Optional identifier for the job
     * @return Single emitting the print result
     */
    fun print(
        content: String?,
        jobType: PrintJobType,
        identifier: String? = null
    ): Single<PrintResult> {
        // Validate input
        if (content.isNullOrEmpty()) {
            // Null or empty content is reported as a Failure result, not an error, and no
            // connection is checked or made.
            return Single.just(PrintResult.Failure(PrintError.INVALID_CONTENT))
        }

        // content is non-null here because of the check above.
        val printJob = PrintJob(
            content,
            jobType,
            identifier
        )

        return executeWithSmartConnection(printJob)
    }

    /**
     * Discover paired Bluetooth printers (already paired in system settings).
     *
     * @return Single emitting list of paired printers
     */
    fun discoverPairedPrinters(): Single<List<DiscoveredPrinter>> {
        // Discovery is subscribed on the io scheduler. Results are delivered on that thread unless
        // the caller adds observeOn.
        return discovery.discoverPairedPrinters()
            .subscribeOn(schedulers.io())
    }

    /**
     * Discover available Bluetooth printers.
     *
     * @return Single emitting list of discovered printers
     */
    fun discoverAvailablePrinters(): Single<List<DiscoveredPrinter>> {
        return discovery.discoverAvailablePrinters()
            .subscribeOn(schedulers.io())
    }

    /**
     * Connect to a specific printer.
     * Use this if you want to manually manage printer connections.
     *
     * @param printer The printer to connect to
     * @return Single emitting the printer connection
     */
    fun connect(printer: DiscoveredPrinter): Single<PrinterConnection> {
        return connectionManager.connect(printer)
    }

    /**
     * Connect to the best available printer automatically.
     * Reuses the current connection if it is still valid.
     * Use this if you don't care which printer is used.
     *
     * @return Single emitting the connected printer
     */
    fun connectToBest(): Single<DiscoveredPrinter> {
        // No subscribeOn is applied in this chain, unlike the print path, so the check starts on
        // the subscriber's thread.
        return connectionManager.validateConnection()
            .flatMap { isValid ->
                when {
                    // If connection is valid, reuse it
                    isValid -> {
                        // A valid connection with no current printer is not reused. It falls
                        // through to discovery as if the connection were invalid.
                        val currentPrinter = connectionManager.getCurrentPrinter()
                        if (currentPrinter != null) {
                            Timber.d("Current connection is still valid, reusing it")
                            Single.just(currentPrinter)
                        } else {
                            discoverAndConnect()
                        }
                    }

                    // Connection invalid, discover and connect
                    else -> {
                        Timber.d("Current connection invalid, discovering available printers")
                        discoverAndConnect()
                    }
                }
            }
    }

    /**
     * Validate the current printer connection health.
     * Call this before printing if you want to check connection status.
     *
     * @return Single emitting true if connection is valid
     */
    fun validateConnection(): Single<Boolean> {
        return connectionManager.validateConnection()
    }

    /**
     * Disconnect from the current printer.
     * Call this when done printing to clean up resources.
     *
     * @return Completable that completes when disconnection is done
     */
    fun disconnect(): Completable {
        return connectionManager.disconnect()
    }

    /**
     * Smart print execution with callback.
     * Handles all connection scenarios automatically.
     *
     * - Already connected: Print immediately
     * - Not connected + 1 printer: Auto-connect and print
     * - Not connected + 2+ printers: Show dialog, then print
     *
     * @param content Content to print
     * @param jobType The type of the print job
     * @param identifier Optional identifier for the job
     * @param callback Callback for result or error
     * @return Disposable to cancel the operation
     */
    @JvmOverloads
    fun executePrint(
        content: String?,
        jobType: PrintJobType,
        identifier: String? = null,
        callback: PrintCallback
    ): Disposable {
        // Callbacks run on the main scheduler. onResult gets both successes and Failure results;
        // onError only gets errors that escape the chain.
        return print(content, jobType, identifier)
            .observeOn(schedulers.main())
            .subscribe(
                { result ->
                    callback.onResult(result)
                },
                { error ->
                    Timber.e(error, "Print failed")
                    callback.onError(error)
                }
            )
    }

    /**
     * Connect to a printer with callback.
     *
     * @param printer The printer to connect to
     * @param callback Callback for connection success or error
     * @return Disposable to cancel the operation
     */
    fun connectToPrinter(
        printer: DiscoveredPrinter,
        callback: ConnectionCallback
    ): Disposable {
        return connect(printer)
            .observeOn(schedulers.main())
            .subscribe(
                {
                    // The emitted PrinterConnection is ignored, and the callback gets the printer
                    // that was passed in.
                    callback.onConnected(printer)
                },
                { error ->
                    callback.onError(error)
                }
            )
    }

    /**
     * Connect to the best available printer with callback.
     *
     * @param callback Callback for connection success or error
     * @return Disposable to cancel the operation
     */
    fun connectToBestPrinter(callback: ConnectionCallback): Disposable {
        return connectToBest()
            .observeOn(schedulers.main())
            .subscribe(
                { printer ->
                    callback.onConnected(printer)
                },
                { error ->
                    callback.onError(error)
                }
            )
    }

    /**
     * Get the currently connected printer.
     *
     * @return The connected printer, or null if not connected
     */
    fun getCurrentPrinter(): DiscoveredPrinter? {
        return connectionManager.getCurrentPrinter()
    }

    /**
     * Check if there's an active printer connection.
     *
     * @return true if connected to a printer
     */
    fun isConnected(): Boolean {
        return connectionManager.isConnected()
    }

    /**
     * Release all resources and clean up.
     * Call this when the printer manager is no longer needed.
     */
    fun release() {
        // release is delegated in full, so what it frees beyond the current connection is decided
        // by the connection manager.
        connectionManager.release()
    }

    // ========== Private Helper Methods ==========

    /**
     * Core method that implements smart connection logic.
     * Checks connection status and shows appropriate UI:
     * - Connected + valid → Print immediately
     * - Not connected + 1 printer → Auto-connect and print
     * - Not connected + multiple printers → Show dialog and print
     */
    private fun executeWithSmartConnection(printJob: PrintJob): Single<PrintResult> {
        // The connection check runs on the io scheduler, and the print or discovery chosen below
        // runs on that same thread. In the valid branch, errors from the executor are not turned
        // into a Failure, so they reach the subscriber as errors.
        return connectionManager.validateConnection()
            .subscribeOn(schedulers.io())
            .flatMap { isValid ->
                when {
                    // Already connected - print immediately
                    isValid -> {
                        Timber.d("Connection valid, printing directly")
                        jobExecutor.execute(printJob)
                    }

                    // Not connected - discover and connect
                    else -> {
                        Timber.d("Connection invalid, discovering printers")
                        discoverConnectAndPrint(printJob)
                    }
                }
            }
    }

    /**
     * Discover available printers and handle based on count:
     * - 0 printers: Return error
     * - 1 printer: Auto-connect and print
     * - 2+ printers: Show selection dialog
     */
    private fun discoverConnectAndPrint(printJob: PrintJob): Single<PrintResult> {
        // The onErrorReturn below sits after flatMap. Discovery errors, and any error the branches
        // let through, end as a Failure result rather than a Single error.
        return discovery.discoverAvailablePrinters()
            .flatMap { printers ->
                Timber.d("Found ${printers.size} available printers")

                when {
                    // No printers found
                    printers.isEmpty() -> {
                        // An empty scan is a normal Failure result, not an error, so subscribers
                        // see it through onResult.
                        Single.just(PrintResult.Failure(PrintError.NO_PRINTER_FOUND))
                    }

                    // Only one printer - auto-connect and print
                    printers.size == 1 -> {
                        Timber.d("Single printer, auto-connecting: ${printers[0].name}")
                        // With exactly one printer, the selector is skipped and no dialog is
                        // shown.
                        connectAndPrint(printers[0], printJob)
                    }

                    // Multiple printers - show selection dialog
                    else -> {
                        Timber.d("Multiple printers, showing selection dialog")
                        // The list holds at least two printers here, and the user's pick decides
                        // which one is connected.
                        selectConnectAndPrint(printers, printJob)
                    }
                }
            }
            .onErrorReturn { error ->
                when (error) {
                    is BluetoothException -> {
                        Timber.w(error, "Bluetooth error during discovery")
                        // The Bluetooth exception's own error code is kept, with the exception
                        // attached as the cause.
                        PrintResult.Failure(error.error, error)
                    }
                    else -> {
                        Timber.e(error, "Unexpected error during discovery")
                        PrintResult.Failure(PrintError.UNKNOWN, error)
                    }
                }
            }
    }

    /**
     * Show selection UI, connect to selected printer, and print.
     */
    private fun selectConnectAndPrint(
        printers: List<DiscoveredPrinter>,
        printJob: PrintJob
    ): Single<PrintResult> {
        // connectAndPrint already turns its own errors into results. The handler below therefore
        // only sees errors from the selector itself.
        return printerSelector.selectPrinter(printers)
            .flatMap { selectedPrinter ->
                connectAndPrint(selectedPrinter, printJob)
            }
            .onErrorReturn { error ->
                when (error) {
                    is PrinterSelector.SelectionCancelledException -> {
                        // A cancelled selection gives UNKNOWN with no cause attached. Every other
                        // selector error is reported as CONNECTION_FAILED.
                        PrintResult.Failure(PrintError.UNKNOWN)
                    }
                    else -> {
                        PrintResult.Failure(PrintError.CONNECTION_FAILED, error)
                    }
                }
            }
    }

    /**
     * Connect to printer and execute print job.
     */
    private fun connectAndPrint(
        printer: DiscoveredPrinter,
        printJob: PrintJob
    ): Single<PrintResult> {
        // The onErrorReturn follows flatMap, so a failing print job is reported as
        // CONNECTION_FAILED too, not only a failed connect.
        return connectionManager.connect(printer)
            .flatMap {
                jobExecutor.execute(printJob)
            }
            .onErrorReturn { error ->
                PrintResult.Failure(PrintError.CONNECTION_FAILED, error)
            }
    }

    /**
     * Discover best available printer and connect.
     */
    private fun discoverAndConnect(): Single<DiscoveredPrinter> {
        // connect emits a PrinterConnection. The map below swaps it for the DiscoveredPrinter so
        // callers learn which printer was chosen.
        return discovery.findBestAvailablePrinter()
            .flatMap { printer ->
                connectionManager.connect(printer)
                    .map { printer }
            }
            .onErrorResumeNext { error ->
                when (error) {
                    is BluetoothException -> {
                        // Discovery failures are rewrapped as PrinterConnectionException, keeping
                        // their error code. Any other error is passed on unchanged.
                        Single.error(PrinterConnectionException(error.error, error))
                    }
                    is NoPrinterFoundException -> {
                        Single.error(PrinterConnectionException(PrintError.NO_PRINTER_FOUND, error))
                    }
                    else -> {
                        // Unrecognised errors keep their original type, so callers cannot assume
                        // every failure is a PrinterConnectionException.
                        Single.error(error)
                    }
                }
            }
    }

    /**
     * Callback interface for print operations.
     * Use this to receive print results or errors.
     */
    interface PrintCallback {
        /**
         * Called when print operation completes (success or failure).
         * @param result The result of the print operation
         */
        fun onResult(result: PrintResult)

        /**
         * Called when an exception occurs during print.
         * @param throwable The exception that occurred
         */
        fun onError(throwable: Throwable)
    }

    /**
     * Callback interface for connection operations.
     * Use this to receive connection success or error notifications.
     */
    interface ConnectionCallback {
        /**
         * Called when a printer connection is established.
         * @param printer The printer that was connected
         */
        fun onConnected(printer: DiscoveredPrinter)

        /**
         * Called when a connection error occurs.
         * @param throwable The exception that occurred
         */
        fun onError(throwable: Throwable)
    }
}
