package com.dortavik.zoom.printing.discovery

/**
 * Default implementation with common Zebra and POS patterns.
 */
class DefaultPrinterPatternProvider : PrinterPatternProvider {

    /**
     * Each read builds a new list, so callers never share one instance.
     */
    override val zebraPatterns: List<String>
        get() = listOf(
            // ZQ series - mobile printers
            "ZQ510",
            "ZQ520",
            "ZQ511",
            "ZQ521",
            "ZQ610",
            "ZQ620",
            "ZQ630",

            // ZD series - desktop printers
            "ZD410",
            "ZD420",
            "ZD620",
            "ZD621",

            // ZT series - industrial printers
            "ZT410",
            "ZT420",
            "ZT610",
            "ZT620",

            // Generic Zebra prefix
            "ZEBRA"
        )

    /**
     * Also rebuilt on every read; entries keep their exact case and trailing hyphens.
     */
    override val POSPatterns: List<String>
        get() = listOf(
            // Common POS/thermal printer patterns
            "POS",
            "PRINTER",
            "LABEL",
            "PT-",
            "RPP",
            "MPT-",
            "MLP",
            "TSC",
            "HPRT",
            "Xprinter",
            "EPSON",
            "BIXOLON"
        )
}
