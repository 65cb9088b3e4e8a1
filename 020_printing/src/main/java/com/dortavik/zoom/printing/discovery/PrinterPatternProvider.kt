package com.dortavik.zoom.printing.discovery

/**
 * Provides pattern-based rules for identifying printers from Bluetooth device names.
 *
 * Implement this interface to customize printer identification logic according to
 * your specific printer models and naming conventions.
 *
 * ## Usage
 *
 * ```kotlin
 * class MyPrinterPatternProvider : PrinterPatternProvider {
 *     override val zebraPatterns = listOf("ZQ510", "ZQ520", "ZD410")
 *     override val POSPatterns = listOf("POS", "PRINTER", "PT-")
 * }
 * ```
 *
 * @see DefaultPrinterPatternProvider for the default patterns
 */
interface PrinterPatternProvider {

    /**
     * Patterns identifying Zebra printers.
     *
     * These patterns are used to classify devices as Zebra printers.
     *
     * Common Zebra model prefixes:
     * - ZQ5xx, ZQ6xx (ZQ series - mobile)
     * - ZD4xx, ZD6xx (ZD series - desktop)
     * - ZT4xx, ZT6xx (ZT series - industrial)
     * - ZEBRA (generic prefix)
     */
    val zebraPatterns: List<String>

    /**
     * Patterns identifying POS/thermal printers.
     *
     * These patterns are used to classify devices as POS printers.
     *
     * Example:
     * ```kotlin
     * override val POSPatterns = listOf(
     *     "POS",
     *     "PT-",
     *     "MPT"
     * )
     * ```
     */
    val POSPatterns: List<String>
}
