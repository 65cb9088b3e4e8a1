/*
 * Shows printer error dialogs inflated from a shared layout under the printer theme. The
 * PrintError overload turns the error into a title, a message, an OK label and an icon through
 * PrintErrorMapper, then hands them to the overload that takes custom content, which builds and
 * shows the dialog. createDelegate wraps both overloads in a PrinterAwareView bound to one
 * activity, so callers that only hold that interface can raise the same dialogs.
 */
package com.dortavik.zoom.printing.ui

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dortavik.zoom.printing.R
import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrinterAwareView

/**
 * Helper for showing printer-related error dialogs.
 * 
 * Provides delegate methods for use with [PrinterAwareView] interface.
 */
object PrinterErrorDialogHelper {

    /**
     * Show error dialog from a [PrintError].
     */
    @JvmStatic
    @JvmOverloads
    fun showError(
        activity: Activity,
        error: PrintError,
        onDismiss: (() -> Unit)? = null
    ) {
        // Returns without doing anything if the activity is finishing, or if it is a
        // FragmentActivity that is already destroyed, so no dialog is attached to a window that is
        // going away.
        if (activity.isFinishing || (activity is androidx.fragment.app.FragmentActivity && activity.isDestroyed)) {
            return
        }

        // The mapper only supplies resource ids, and the strings are resolved here against the
        // activity's resources.
        val title = activity.getString(PrintErrorMapper.getErrorTitleResId(error))
        val message = activity.getString(PrintErrorMapper.getErrorMessageResId(error))
        val buttonText = activity.getString(R.string.printer_ok)
        val iconResId = PrintErrorMapper.getErrorIconResId(error)

        showError(activity, title, message, buttonText, iconResId, onDismiss)
    }

    /**
     * Show error dialog with custom content.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(
        activity: Activity,
        title: String,
        message: String,
        buttonText: String,
        iconResId: Int,
        onDismiss: (() -> Unit)? = null
    ) {
        // The same guard is repeated because the delegate calls this overload directly, without
        // passing through the PrintError overload.
        if (activity.isFinishing || (activity is androidx.fragment.app.FragmentActivity && activity.isDestroyed)) {
            return
        }

        // Wrapping the activity in PrinterTheme styles both the inflated layout and the
        // AlertDialog, whatever theme the activity itself uses.
        val themeWrapper = ContextThemeWrapper(activity, R.style.PrinterTheme)
        // The root is null because the dialog supplies the parent when setView attaches the
        // layout.
        val dialogView = LayoutInflater.from(themeWrapper)
            .inflate(R.layout.dialog_printer_error, null)

        val iconView = dialogView.findViewById<ImageView>(R.id.printerErrorIcon)
        val titleView = dialogView.findViewById<TextView>(R.id.printerErrorTitle)
        val messageView = dialogView.findViewById<TextView>(R.id.printerErrorMessage)
        val okButton = dialogView.findViewById<Button>(R.id.printerErrorButton)

        // Safe calls skip any view the layout lacks instead of throwing.
        iconView?.setImageResource(iconResId)
        titleView?.text = title
        messageView?.text = message
        okButton?.text = buttonText

        // A cancelable dialog also closes on back press or an outside touch, and those paths still
        // reach the dismiss listener below.
        val dialog = AlertDialog.Builder(themeWrapper)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        okButton?.setOnClickListener {
            dialog.dismiss()
        }

        // onDismiss runs on every dismissal path, including the OK button, back press and an
        // outside touch.
        dialog.setOnDismissListener {
            onDismiss?.invoke()
        }

        dialog.show()
    }

    /**
     * Create a [PrinterAwareView] delegate for an Activity.
     */
    @JvmStatic
    fun createDelegate(activity: Activity): PrinterAwareView {
        // Both methods show their dialog on the captured activity and pass no onDismiss callback.
        return object : PrinterAwareView {
            override fun showPrinterErrorDialog(error: PrintError) {
                showError(activity, error)
            }

            override fun showErrorDialog(
                title: String,
                message: String,
                buttonText: String,
                iconResId: Int
            ) {
                showError(activity, title, message, buttonText, iconResId)
            }
        }
    }
}
