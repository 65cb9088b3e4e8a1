package com.dortavik.zoom.printing.api

import io.reactivex.Single

/**
 * Interface for printer selection UI
 */
interface PrinterSelector {

    /**
     * Shows printer selection UI and returns user's choice
     *
     * @param printers List of printers to choose from
     * @return Single emitting selected printer
     */
    fun selectPrinter(printers: List<DiscoveredPrinter>): Single<DiscoveredPrinter>

    /**
     * Exception for a cancelled printer selection
     */
    class SelectionCancelledException : Exception()
}
