package com.dortavik.zoom.printing.core

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences wrapper for printer settings and state persistence.
 * 
 * This class encapsulates preference management and exposes methods for
 * reading/writing printer-related settings.
 * 
 * @param context Application context for accessing SharedPreferences
 */
class PrinterSettings(context: Context) {
    
    /**
     * MODE_PRIVATE keeps this file readable only by this app; the file name must stay stable or
     * saved settings are lost.
     */
    private val prefs: SharedPreferences = 
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    
    /**
     * Get the current printer settings (printer command string).
     * 
     * @return Printer settings commands, or default settings if not set
     */
    fun getPrinterSettings(): String {
        // A stored value always wins over the default. The elvis only covers getString's nullable
        // return type, so callers never get null.
        return prefs.getString(KEY_PRINTER_SETTINGS, DEFAULT_PRINTER_SETTINGS)
            ?: DEFAULT_PRINTER_SETTINGS
    }
    
    /**
     * Check if the last printed item was a barcode.
     * 
     * @return true if last print was a barcode, false otherwise
     */
    fun wasLastPrintBarcode(): Boolean {
        return prefs.getBoolean(KEY_LAST_PRINT_WAS_BARCODE, false)
    }
    
    /**
     * Set whether the last print was a barcode.
     * 
     * @param isBarcode true if last print was a barcode
     */
    fun setLastPrintBarcode(isBarcode: Boolean) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs.edit().putBoolean(KEY_LAST_PRINT_WAS_BARCODE, isBarcode).apply()
    }
    
    /**
     * Get the MAC address of the last connected printer.
     * 
     * @return Printer MAC address, or null if not set
     */
    fun getLastPrinterMacAddress(): String? {
        // Null means no printer has been saved yet.
        return prefs.getString(KEY_LAST_PRINTER_MAC, null)
    }
    
    /**
     * Save the MAC address of a successfully connected printer.
     * 
     * @param macAddress Printer MAC address to save
     */
    fun saveLastPrinterMacAddress(macAddress: String) {
        prefs.edit().putString(KEY_LAST_PRINTER_MAC, macAddress).apply()
    }
    
    private companion object {
        /**
         * SharedPreferences file name.
         */
        const val PREFS_NAME = "printer_sdk_settings"
        
        /**
         * Default printer settings.
         * 
         * Sets label media with gap sensing, calibrates and saves the configuration.
         */
        const val DEFAULT_PRINTER_SETTINGS = 
            "! U1 setvar \"media.type\" \"label\"\n" +
            "! U1 setvar \"media.sense_mode\" \"gap\"\n" +
            "~jc^xa^jus^xz\n"
        
        /**
         * These keys are persisted on the device; renaming one orphans the stored value and reads
         * fall back to defaults.
         */
        const val KEY_PRINTER_SETTINGS = "printer_settings"
        const val KEY_LAST_PRINT_WAS_BARCODE = "last_print_was_barcode"
        const val KEY_LAST_PRINTER_MAC = "last_printer_mac"
    }
}
