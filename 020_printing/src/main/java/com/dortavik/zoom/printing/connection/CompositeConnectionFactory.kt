package com.dortavik.zoom.printing.connection

import com.dortavik.zoom.printing.api.DiscoveredPrinter

/**
 * A composite [PrinterConnectionFactory] that tries multiple factories.
 *
 * This factory checks each contained factory in order and uses the first one
 * that can create a connection for the given printer. By default, it includes
 * [ZebraConnectionFactory] and [POSConnectionFactory].
 *
 * @property factories The list of factories to try, in order.
 */
class CompositeConnectionFactory(
    private val factories: List<PrinterConnectionFactory> = listOf(
        ZebraConnectionFactory(),
        POSConnectionFactory()
    )
) : PrinterConnectionFactory {

    /**
     * True as soon as any contained factory accepts; an empty list always gives false.
     */
    override fun canCreate(printer: DiscoveredPrinter): Boolean {
        return factories.any { it.canCreate(printer) }
    }

    override fun create(printer: DiscoveredPrinter): PrinterConnection {
        // First match wins, so factory order decides which connection a printer gets. This throws
        // NoSuchElementException when none matches, so check canCreate first.
        return factories.first { it.canCreate(printer) }.create(printer)
    }
}
