package com.dortavik.zoom.printing.api

/**
 * Interface for views that display printer error dialogs
 */
interface PrinterAwareView {
    
    /**
     * Shows a dialog for printer-specific errors
     */
    fun showPrinterErrorDialog(error: PrintError)
    
    /**
     * Generic method to show any error dialog
     */
    fun showErrorDialog(title: String, message: String, buttonText: String, iconResId: Int)
}
