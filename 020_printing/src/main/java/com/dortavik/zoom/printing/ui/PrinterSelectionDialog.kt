/*
 * Lets the user pick a printer from a list of discovered printers shown in a dialog fragment.
 * show() stores the list in the fragment arguments and keeps the listener only in a field.
 * onCreate reads the list back, and onViewCreated binds the views, attaches the adapter and
 * chooses between the list and an empty message. Tapping a row reports that printer and dismisses
 * the dialog. The cancel button, back press and an outside touch each report cancellation once.
 * Because the listener is not saved, a dialog recreated from saved state dismisses itself.
 */
package com.dortavik.zoom.printing.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.zoom.printing.R
import com.dortavik.zoom.printing.api.DiscoveredPrinter

/**
 * Dialog for selecting a printer from discovered list.
 * 
 * Features:
 * - Discovered printers list
 * - Zebra/label printer differentiation
 * - Status indicators
 */
class PrinterSelectionDialog : DialogFragment() {

    /**
     * View references are set in onViewCreated and cleared in onDestroyView so the fragment does
     * not keep a destroyed view tree alive.
     */
    private var printerList: RecyclerView? = null
    private var emptyMessage: TextView? = null
    private var btnCancel: View? = null

    private var adapter: PrinterAdapter? = null
    /**
     * The list is held in the arguments, so it is restored when the fragment is recreated.
     */
    private var printers: List<DiscoveredPrinter> = emptyList()
    /**
     * Only show() sets the listener, and it is not saved, so it is null after recreation.
     */
    private var listener: PrinterSelectionListener? = null

    interface PrinterSelectionListener {
        fun onPrinterSelected(printer: DiscoveredPrinter)
        fun onSelectionCancelled()
    }

    companion object {
        private const val TAG = "PrinterSelectionDialog"
        private const val ARG_PRINTERS = "arg_printers"

        @Suppress("DEPRECATION")
        fun show(
            fragmentManager: FragmentManager,
            printers: List<DiscoveredPrinter>,
            listener: PrinterSelectionListener
        ): PrinterSelectionDialog {
            val dialog = PrinterSelectionDialog().apply {
                arguments = Bundle().apply {
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one,
                    // and DiscoveredPrinter must be Parcelable for this to compile.
                    putParcelableArrayList(ARG_PRINTERS, ArrayList(printers))
                }
                // The listener is set before show(), so it is present before any view callback can
                // fire.
                this.listener = listener
            }
            dialog.show(fragmentManager, TAG)
            return dialog
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        printers = arguments?.getParcelableArrayList(ARG_PRINTERS) ?: emptyList()
        // If listener was lost (e.g. process death), don't allow dialog to show
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window title bar is removed because the layout draws all of the dialog's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        // Wrapping the context in PrinterTheme gives the inflater passed to onCreateView, and so
        // every view it inflates, the printer styling.
        val themedContext = ContextThemeWrapper(requireContext(), R.style.PrinterTheme)
        return defaultInflater.cloneInContext(themedContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_printer_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        printerList = view.findViewById(R.id.printerList)
        emptyMessage = view.findViewById(R.id.emptyMessage)
        btnCancel = view.findViewById(R.id.btnCancel)

        setupRecyclerView()
        // This button reports cancellation itself; back press or an outside touch reports it
        // through onCancel.
        btnCancel?.setOnClickListener {
            // dismiss() does not call onCancel, so cancellation is reported only here and not a
            // second time.
            listener?.onSelectionCancelled()
            dismiss()
        }

        updateUI()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reached by back press or an outside touch, which cancel the dialog rather than calling
        // dismiss().
        listener?.onSelectionCancelled()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its layout can be set here to full width and content
        // height.
        @Suppress("DEPRECATION")
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        printerList = null
        emptyMessage = null
        btnCancel = null
    }

    private fun setupRecyclerView() {
        // The listener is told of the selection first, and then dismiss() closes the dialog
        // without also reporting a cancellation.
        adapter = PrinterAdapter { printer ->
            listener?.onPrinterSelected(printer)
            dismiss()
        }
        printerList?.layoutManager = LinearLayoutManager(context)
        printerList?.adapter = adapter
    }

    private fun updateUI() {
        // When the list is empty, the adapter is given no list and only the message is visible.
        if (printers.isEmpty()) {
            printerList?.visibility = View.GONE
            emptyMessage?.visibility = View.VISIBLE
        } else {
            printerList?.visibility = View.VISIBLE
            emptyMessage?.visibility = View.GONE
            // ListAdapter diffs the submitted list against the previous one using
            // PrinterDiffCallback.
            adapter?.submitList(printers)
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    // Adapter

    private class PrinterAdapter(
        private val onPrinterClick: (DiscoveredPrinter) -> Unit
    ) : ListAdapter<DiscoveredPrinter, PrinterAdapter.ViewHolder>(PrinterDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_printer, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position), onPrinterClick)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val printerName: TextView = itemView.findViewById(R.id.printerName)
            private val printerType: TextView = itemView.findViewById(R.id.printerType)
            private val printerTypeIcon: ImageView = itemView.findViewById(R.id.printerTypeIcon)
            private val statusIndicator: ImageView = itemView.findViewById(R.id.statusIndicator)
            private val checkingProgress: ProgressBar = itemView.findViewById(R.id.checkingProgress)

            /**
             * Every view is set on each bind because holders are reused for other rows.
             */
            fun bind(printer: DiscoveredPrinter, onClick: (DiscoveredPrinter) -> Unit) {
                printerName.text = printer.name

                // Show printer type based on Zebra status
                val typeText = if (printer.isZebra) {
                    itemView.context.getString(R.string.printer_type_zebra)
                } else {
                    itemView.context.getString(R.string.printer_type_label)
                }
                // isZebra chooses between the Zebra string and the generic label string, and every
                // other row property comes only from the name.
                printerType.text = typeText

                // Set the printer icon
                printerTypeIcon.setImageResource(R.drawable.printer_not_connected)

                // Always show as idle status - no connection status check
                statusIndicator.visibility = View.VISIBLE
                // Every row shows the status indicator and hides the progress bar.
                checkingProgress.visibility = View.GONE

                // The click listener is set again on each bind, so the printer it captures always
                // matches the row being shown.
                itemView.setOnClickListener { onClick(printer) }
            }


        }

        private class PrinterDiffCallback : DiffUtil.ItemCallback<DiscoveredPrinter>() {
            override fun areItemsTheSame(oldItem: DiscoveredPrinter, newItem: DiscoveredPrinter): Boolean {
                // Rows count as the same printer when their macAddress values are equal, so two
                // entries with one MAC address are treated as a single item.
                return oldItem.macAddress == newItem.macAddress
            }

            override fun areContentsTheSame(oldItem: DiscoveredPrinter, newItem: DiscoveredPrinter): Boolean {
                // Contents are compared with DiscoveredPrinter's equals, and any difference there
                // rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
