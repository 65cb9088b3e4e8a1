package com.dortavik.zoom.printing.ui

import com.dortavik.zoom.printing.R
import com.dortavik.zoom.printing.api.PrintError

/**
 * Maps [PrintError] types to string and drawable resource IDs for display.
 */
object PrintErrorMapper {

  /**
   * Get the title string resource ID for an error.
   *
   * @param error The [PrintError] to map
   * @return String resource ID for the error title
   */
  @JvmStatic
  fun getErrorTitleResId(error: PrintError): Int {
    // The else branch gives COMMUNICATION_ERROR, INVALID_CONTENT, PRINTER_NOT_SUPPORTED, UNKNOWN
    // and any later value the generic title, with no compile error.
    return when (error) {
      PrintError.PRINTER_HEAD_OPEN -> R.string.printer_error_title_head_open
      PrintError.PRINTER_PAPER_OUT -> R.string.printer_error_title_paper_out
      PrintError.PRINTER_PAUSED -> R.string.printer_error_title_paused
      PrintError.BLUETOOTH_DISABLED, PrintError.BLUETOOTH_PERMISSION_DENIED ->
        R.string.printer_error_title_bluetooth
      PrintError.NO_PRINTER_FOUND, PrintError.CONNECTION_FAILED, PrintError.PRINTER_NOT_READY ->
        R.string.printer_error_title_connection
      else -> R.string.printer_error_title_generic
    }
  }

  /**
   * Get the message string resource ID for an error.
   *
   * @param error The [PrintError] to map
   * @return String resource ID for the error message
   */
  @JvmStatic
  fun getErrorMessageResId(error: PrintError): Int {
    // There is no else branch, so a new PrintError value will not compile here until it is mapped.
    // INVALID_CONTENT shares the communication message.
    return when (error) {
      PrintError.NO_PRINTER_FOUND -> R.string.printer_error_not_paired
      PrintError.CONNECTION_FAILED -> R.string.printer_error_not_connected
      PrintError.PRINTER_NOT_READY -> R.string.printer_error_not_ready
      PrintError.PRINTER_HEAD_OPEN -> R.string.printer_error_head_open
      PrintError.PRINTER_PAUSED -> R.string.printer_error_paused
      PrintError.PRINTER_PAPER_OUT -> R.string.printer_error_paper_out
      PrintError.COMMUNICATION_ERROR -> R.string.printer_error_communication
      PrintError.INVALID_CONTENT -> R.string.printer_error_communication
      PrintError.BLUETOOTH_DISABLED -> R.string.printer_error_bluetooth_disabled
      PrintError.BLUETOOTH_PERMISSION_DENIED -> R.string.printer_error_bluetooth_permission
      PrintError.PRINTER_NOT_SUPPORTED -> R.string.printer_error_not_supported
      PrintError.UNKNOWN -> R.string.printer_error_unknown
    }
  }

  /**
   * Get the action string resource ID for an error.
   *
   * @param error The [PrintError] to map
   * @return String resource ID for the action button text
   */
  @JvmStatic
  fun getErrorActionResId(error: PrintError): Int {
    // Exhaustive like the message mapping. Most errors fall back to reconnect.
    // PRINTER_NOT_SUPPORTED reuses the pair action of NO_PRINTER_FOUND.
    return when (error) {
      PrintError.NO_PRINTER_FOUND -> R.string.printer_action_pair
      PrintError.CONNECTION_FAILED -> R.string.printer_action_reconnect
      PrintError.PRINTER_NOT_READY -> R.string.printer_action_reconnect
      PrintError.PRINTER_HEAD_OPEN -> R.string.printer_action_close_head
      PrintError.PRINTER_PAUSED -> R.string.printer_action_reconnect
      PrintError.PRINTER_PAPER_OUT -> R.string.printer_action_refill_paper
      PrintError.COMMUNICATION_ERROR -> R.string.printer_action_reconnect
      PrintError.INVALID_CONTENT -> R.string.printer_action_reconnect
      PrintError.BLUETOOTH_DISABLED -> R.string.printer_action_enable_bluetooth
      PrintError.BLUETOOTH_PERMISSION_DENIED -> R.string.printer_action_grant_permission
      PrintError.PRINTER_NOT_SUPPORTED -> R.string.printer_action_pair
      PrintError.UNKNOWN -> R.string.printer_action_reconnect
    }
  }

  /**
   * Get the icon drawable resource ID for an error.
   *
   * @param error The [PrintError] to map
   * @return Drawable resource ID for the error icon
   */
  @JvmStatic
  fun getErrorIconResId(error: PrintError): Int {
    // Also exhaustive, with four icons for all values. The connection, Bluetooth and unsupported
    // errors share printer_not_connected. COMMUNICATION_ERROR, INVALID_CONTENT and UNKNOWN share
    // printer_unknown_langauge.
    return when (error) {
      PrintError.NO_PRINTER_FOUND -> R.drawable.printer_not_connected
      PrintError.CONNECTION_FAILED -> R.drawable.printer_not_connected
      PrintError.PRINTER_NOT_READY -> R.drawable.printer_not_connected
      PrintError.PRINTER_HEAD_OPEN -> R.drawable.printer_head_open
      PrintError.PRINTER_PAUSED -> R.drawable.printer_paused
      PrintError.PRINTER_PAPER_OUT -> R.drawable.printer_out_of_paper
      PrintError.COMMUNICATION_ERROR -> R.drawable.printer_unknown_langauge
      PrintError.INVALID_CONTENT -> R.drawable.printer_unknown_langauge
      PrintError.BLUETOOTH_DISABLED -> R.drawable.printer_not_connected
      PrintError.BLUETOOTH_PERMISSION_DENIED -> R.drawable.printer_not_connected
      PrintError.PRINTER_NOT_SUPPORTED -> R.drawable.printer_not_connected
      PrintError.UNKNOWN -> R.drawable.printer_unknown_langauge
    }
  }
}
