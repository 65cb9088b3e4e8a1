/*
 * Robolectric UI tests of the printer dialogs on a FragmentActivity. The selection dialog is found
 * in the fragment manager by its tag and driven by a row click or a cancel. The error dialog is
 * reached through ShadowDialog. After each step the main looper is idled, which runs the queued
 * fragment transactions and click handlers before the assertions read the result.
 */
package com.dortavik.zoom.printing

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.PrintError
import com.dortavik.zoom.printing.api.PrinterSelector
import com.dortavik.zoom.printing.api.PrinterType
import com.dortavik.zoom.printing.core.TrampolineSchedulerProvider
import com.dortavik.zoom.printing.ui.DialogPrinterSelector
import com.dortavik.zoom.printing.ui.PrinterErrorDialogHelper
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrinterDialogsTest {

    /**
     * Each test gets a new activity, since JUnit creates a test instance per method. setup() takes
     * it through resume so that dialogs can be shown.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun selectPrinterDialogListsThePrintersAndEmitsTheOneTapped() {
        val zebra = DiscoveredPrinter("ZQ520", "AC:3F:A4:00:00:11", PrinterType.ZEBRA)
        val pos = DiscoveredPrinter("MPT-II", "66:22:00:00:00:12", PrinterType.POS)

        // The activity is passed lazily as a lambda. test() subscribes, but the dialog fragment
        // can be found only after the looper idles.
        val selected = DialogPrinterSelector({ activity }, TrampolineSchedulerProvider()).selectPrinter(listOf(zebra, pos)).test()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PrinterSelectionDialog") as DialogFragment
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.printerList)
        // Position 1 is the second printer, the POS one. Its row shows that type's label before
        // the tap.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView

        assertEquals("Label / receipt printer", row.requireViewById<TextView>(R.id.printerType).text)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        selected.assertValue(pos)
        // One tap both emits the tapped printer and removes the dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closingTheSelectionWithBackOrAfterTheActivityFinishedCancelsQuietly() {
        val printers = listOf(DiscoveredPrinter("ZQ520", "AC:3F:A4:00:00:13", PrinterType.ZEBRA))
        val selector = DialogPrinterSelector({ activity }, TrampolineSchedulerProvider())

        val backPressed = selector.selectPrinter(printers).test()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("PrinterSelectionDialog") as DialogFragment).requireDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling the dialog, as Back does, ends the selection with SelectionCancelledException
        // rather than with no value.
        backPressed.assertError(PrinterSelector.SelectionCancelledException::class.java)

        // In the second case the subscriber is disposed before the activity finishes. Any error
        // RxJava could not deliver lands in this handler, and the test expects none.
        val undeliverable = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undeliverable += it }
        try {
            selector.selectPrinter(printers).test().dispose()
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Restores RxJava's default error handler so the capturing one does not reach other
            // tests.
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), undeliverable)
    }

    @Test
    fun errorDialogShowsTheMappedTextAndItsButtonCloses() {
        var dismissed = false

        // PAPER_OUT maps to a fixed title and to the printer_error_paper_out string as the
        // message.
        PrinterErrorDialogHelper.showError(activity, PrintError.PRINTER_PAPER_OUT) { dismissed = true }
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals("Printer out of paper", dialog.requireViewById<TextView>(R.id.printerErrorTitle).text)
        assertEquals(activity.getString(R.string.printer_error_paper_out), dialog.requireViewById<TextView>(R.id.printerErrorMessage).text)
        dialog.requireViewById<Button>(R.id.printerErrorButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dismiss callback runs only after the button click has been processed on the looper.
        assertTrue(dismissed)
    }
}
