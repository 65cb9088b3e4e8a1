package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.DiscoveredPrinter

/**
 * Factory for creating POS printer connections.
 *
 * This factory checks if a discovered printer is a POS printer and
 * creates the appropriate [POSConnectionAdapter] to manage the connection.
 */
class POSConnectionFactory : PrinterConnectionFactory {

    override fun canCreate(printer: DiscoveredPrinter): Boolean {
        // Selection depends only on the isPOS flag; no connection is tried here.
        return printer.isPOS
    }

    override fun create(printer: DiscoveredPrinter): PrinterConnection {
        // The adapter starts closed and needs open().
        return POSConnectionAdapter(printer.macAddress)
    }
}
