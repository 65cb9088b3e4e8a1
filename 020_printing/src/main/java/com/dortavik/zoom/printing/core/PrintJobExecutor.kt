/*
 * Turns a print job into a PrintResult on the IO scheduler by rejecting empty content, requiring
 * an open connection, checking printer status and, only when the printer is ready, formatting and
 * sending the data. Errors are folded into PrintResult.Failure, so the returned Single emits a
 * result instead of failing. The barcode flag in settings links consecutive jobs: it is read
 * before formatting and written only after a send completes.
 */
package com.dortavik.zoom.printing.core

import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrintJob
import com.dortavik.zoom.printing.api.PrintResult
import com.dortavik.zoom.printing.connection.PrinterConnectionException
import io.reactivex.Single
import timber.log.Timber

/**
 * Executes a print job by handling status checks, formatting, and sending data.
 */
class PrintJobExecutor internal constructor(
    private val connectionManager: PrintConnectionManager,
    private val formatter: PrnFormatter,
    private val settings: PrinterSettings,
    private val schedulers: SchedulerProvider
) {
    
    /**
     * Execute the print job.
     * 
     * @param printJob The print job to execute
     * @return Single emitting PrintResult
     */
    fun execute(printJob: PrintJob): Single<PrintResult> {
        // Deferring runs every check at subscription time on the IO scheduler, so each
        // subscription reads the current connection again.
        return Single.defer {
            if (printJob.content.isEmpty()) {
                return@defer Single.just(PrintResult.Failure(PrintError.INVALID_CONTENT))
            }
            
            // A missing connection, or one that is not open, falls through to the
            // CONNECTION_FAILED result at the end of the chain.
            connectionManager.getCurrentConnection()
                ?.takeIf { it.isOpen() }
                ?.let {
                    connectionManager.getStatus()
                        .flatMap { status ->
                            when {
                                // The order of these checks sets which error is reported; a status
                                // with both head open and paper out yields PRINTER_HEAD_OPEN.
                                status.isHeadOpen -> Single.just(PrintResult.Failure(PrintError.PRINTER_HEAD_OPEN))
                                status.isPaused -> Single.just(PrintResult.Failure(PrintError.PRINTER_PAUSED))
                                status.isPaperOut -> Single.just(PrintResult.Failure(PrintError.PRINTER_PAPER_OUT))
                                !status.isReady -> Single.just(PrintResult.Failure(PrintError.PRINTER_NOT_READY))
                                else -> sendPrintData(printJob)
                            }
                        }
                        .onErrorReturn { error ->
                            Timber.e(error, "Print execution failed")
                            // This also catches exceptions thrown synchronously by the formatter
                            // inside flatMap, so an IllegalArgumentException from format becomes
                            // INVALID_CONTENT.
                            val errorType = when (error) {
                                is PrinterConnectionException -> error.error
                                is IllegalArgumentException -> PrintError.INVALID_CONTENT
                                else -> PrintError.COMMUNICATION_ERROR
                            }
                            PrintResult.Failure(errorType, error)
                        }
                } ?: Single.just(PrintResult.Failure(PrintError.CONNECTION_FAILED))
        }.subscribeOn(schedulers.io())
    }
    
    private fun sendPrintData(printJob: PrintJob): Single<PrintResult> {
        val printerSettings = settings.getPrinterSettings()
        // The flag is read before formatting so the formatter sees the previous job's type, not
        // this one's.
        val wasLastPrintBarcode = settings.wasLastPrintBarcode()
        
        val formattedData = formatter.format(
            content = printJob.content,
            jobType = printJob.jobType,
            printerSettings = printerSettings,
            wasLastPrintBarcode = wasLastPrintBarcode
        )
        
        return connectionManager.sendData(formattedData)
            .doOnComplete {
                // Update last print barcode flag
                val isBarcode = printJob.jobType == com.dortavik.zoom.printing.api.PrintJobType.BARCODE ||
                        printJob.jobType == com.dortavik.zoom.printing.api.PrintJobType.CLIENT_BARCODE
                // This runs only after sendData completes, so a failed send leaves the previous
                // flag unchanged.
                settings.setLastPrintBarcode(isBarcode)
                
                // A null identifier makes the log fall back to the job type.
                Timber.d("Print job completed: %s", printJob.identifier ?: printJob.jobType)
            }
            .toSingle<PrintResult> { PrintResult.Success.now(printJob.jobType, printJob.identifier) }
            .onErrorReturn { error ->
                PrintResult.Failure(
                    when (error) {
                        is PrinterConnectionException -> error.error
                        else -> PrintError.COMMUNICATION_ERROR
                    },
                    error
                )
            }
    }
}
