/*
 * Every printer discovery operation returns an RxJava Single, which delivers one result or an
 * error to its subscriber asynchronously.
 */
package com.dortavik.zoom.printing.api

import io.reactivex.Single

/**
 * Interface for printer discovery operations
 */
interface PrinterDiscovery {

    fun discoverPairedPrinters(): Single<List<DiscoveredPrinter>>

    fun discoverAvailablePrinters(): Single<List<DiscoveredPrinter>>

    fun findBestAvailablePrinter(): Single<DiscoveredPrinter>

    fun isPrinterAvailable(printer: DiscoveredPrinter): Single<Boolean>
}
