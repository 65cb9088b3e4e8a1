package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.DiscoveredPrinter

/**
 * Factory interface for creating [PrinterConnection] instances.
 *
 * Implementations can provide connections for specific printer types
 * or serve as composite factories that delegate to other factories.
 */
interface PrinterConnectionFactory {

    /**
     * Checks if this factory can create a connection for the given printer.
     *
     * @param printer The discovered printer
     * @return true if this factory can handle this printer type
     */
    fun canCreate(printer: DiscoveredPrinter): Boolean

    /**
     * Creates a printer connection for the given printer.
     *
     * @param printer The discovered printer
     * @return A PrinterConnection instance for this printer
     */
    fun create(printer: DiscoveredPrinter): PrinterConnection
}
