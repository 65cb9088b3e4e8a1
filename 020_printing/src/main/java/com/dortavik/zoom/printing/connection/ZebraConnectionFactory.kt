/*
 * Chooses ZebraConnectionAdapter for discovered printers flagged as Zebra and builds each one from
 * the printer's MAC address without opening it.
 */
package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.DiscoveredPrinter

/**
 * Factory for creating [ZebraConnectionAdapter] instances from discovered printers.
 */
internal class ZebraConnectionFactory : PrinterConnectionFactory {

    override fun canCreate(printer: DiscoveredPrinter): Boolean =
        printer.isZebra

    override fun create(printer: DiscoveredPrinter): PrinterConnection =
        ZebraConnectionAdapter(printer.macAddress)
}
