package com.dortavik.zoom.printing.ui

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.PrinterSelector
import com.dortavik.zoom.printing.core.DefaultSchedulerProvider
import com.dortavik.zoom.printing.core.SchedulerProvider
import io.reactivex.Single
import timber.log.Timber

/**
 * Default [PrinterSelector] implementation that shows a selection dialog.
 *
 * If there is no foreground activity, automatically selects the first Zebra
 * printer (if available) or the first printer.
 *
 * @param activityProvider Returns the current foreground FragmentActivity, or null
 * @param schedulers Scheduler provider for RxJava threading (defaults to [DefaultSchedulerProvider])
 * @see PrinterSelector for the interface documentation
 */
class DialogPrinterSelector(
  private val activityProvider: () -> FragmentActivity?,
  private val schedulers: SchedulerProvider = DefaultSchedulerProvider()
) : PrinterSelector {

  /**
   * Dialogs must be shown on the main thread, whatever thread subscribes.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  override fun selectPrinter(printers: List<DiscoveredPrinter>): Single<DiscoveredPrinter> {
    val activity = activityProvider()
    if (activity != null) {
      // Nothing is shown until subscription, and each subscriber gets its own dialog for the
      // activity captured at call time. Results arrive on the io scheduler.
      return Single.create<DiscoveredPrinter> { emitter ->
        mainHandler.post {
          // The post may run after the activity has gone, so treat that as a cancelled selection.
          if (activity.isFinishing || activity.isDestroyed) {
            if (!emitter.isDisposed) emitter.onError(PrinterSelector.SelectionCancelledException())
            return@post
          }
          PrinterSelectionDialog.show(
            activity.supportFragmentManager,
            printers,
            object : PrinterSelectionDialog.PrinterSelectionListener {
              override fun onPrinterSelected(printer: DiscoveredPrinter) {
                if (!emitter.isDisposed) emitter.onSuccess(printer)
              }
              override fun onSelectionCancelled() {
                if (!emitter.isDisposed) emitter.onError(PrinterSelector.SelectionCancelledException())
              }
            }
          )
        }
      }.observeOn(schedulers.io())
    }
    Timber.d("No foreground activity, auto-selecting best printer")
    // Prefers the first Zebra printer. On an empty list first() throws right here instead of
    // returning a failed Single.
    val best = printers.firstOrNull { it.isZebra } ?: printers.first()
    return Single.just(best)
  }
}
