/*
 * Shared text constants for building annexure CSV files: a fixed header row, separators and file
 * suffix, date and time patterns with an India time zone, field keys for tax and invoice values,
 * and three client column keys gathered into one list.
 */
package com.dortavik.zoom.billing.constants;

import java.util.Arrays;
import java.util.List;

/**
 * Annexure Constants
 *
 */
public class AnnexureConstants {

  /**
   * The concatenation yields a single CSV line of 26 comma-separated headers with no trailing
   * comma, and its order and text fix the column layout; a header that itself contained a comma
   * would split into two columns.
   */
  public static final String ZOOM_ANNEXURE_TEMPLATE_HEADERS =
      "Cnote No,"
          + "Cnote Date,"
          + "Origin,"
          + "Destination,"
          + "Boxes,"
          + "Actual Weight (Kg),"
          + "Volumteric Weight (Kg),"
          + "Charged Weight (Kg),"
          + "Customer Invoice Value,"
          + "Base Rate,"
          + "Basic Freight,"
          + "Green Tax,"
          + "FOV,"
          + "Processing Charges,"
          + "Fuel Surcharge,"
          + "Fuel Linkage,"
          + "COD/DOD Charges,"
          + "ODA Charges,"
          + "Mall Delivery,"
          + "Appointment Delivery,"
          + "FOD Charges,"
          + "Handling Charges,"
          + "Manual Adjustments,"
          + "Pre Tax Billing Amount,"
          + "GST,"
          + "Post Tax Billing Amount";
  public static final String CSV_SEPERATOR = ",";
  public static final String HYPHEN = "-";
  public static final String CSV_NEW_LINE = "\n";
  public static final String CSV_EXTENSION = ".csv";
  public static final String SPACE_STRING = " ";
  /**
   * These method names are held as plain text, so the compiler does not catch it if such a method
   * is renamed.
   */
  public static final String ENUM_DSPLAY_METHOD = "getStr";
  public static final String DATETIME_DISPLAY_METHOD = "toString";
  public static final String DATETIME_SET_ZONE_METHOD = "withZone";
  /**
   * This is an IANA zone ID with a fixed UTC+05:30 offset and no daylight saving.
   */
  public static final String DATETIME_ZONE_ASIA_KOLKATA = "Asia/Kolkata";
  public static final String DATE_FORMAT = "dd/MM/yyyy";
  /**
   * The pattern hh is the 12-hour clock, so the a (AM/PM) marker is needed to tell morning from
   * evening; DATE_TIME_FORMAT instead uses the 24-hour HH and an unpadded d.
   */
  public static final String TIME_FORMAT = "hh:mm:ss a";
  public static final String DATE_TIME_FORMAT = "d MMM yyyy HH:mm";
  public static final String GST_FIELD = "gst";
  public static final String IGST_AMOUNT_FIELD = "igstAmount";
  public static final String CGST_AMOUNT_FIELD = "cgstAmount";
  public static final String SGST_AMOUNT_FIELD = "sgstAmount";
  public static final String UGST_AMOUNT_FIELD = "ugstAmount";
  public static final String GST_AMOUNT_FIELD = "gstAmount";
  public static final String GST_PERCENT_FIELD = "gstPercent";
  public static final String PRE_TAX_AMOUNT_FIELD = "preTaxAmount";
  public static final String POST_TAX_AMOUNT_FIELD = "postTaxAmount";
  public static final String INVOICE_NUMBER_FIELD = "invoiceNumber";
  public static final String INVOICE_DATE_FIELD = "invoiceDate";
  public static final String BILLING_LOCATION_FIELD = "billingLocation";

  // constants for columns that are needed for getting internal annexure data only
  private static final String CLIENT_ADDRESS_KEY = "clientBillingAddress";
  private static final String CLIENT_GSTIN_KEY = "clientGSTIN";
  private static final String CLIENT_PAN_KEY = "clientPan";

  /**
   * Arrays.asList gives a fixed-size list, so set works but add or remove throws
   * UnsupportedOperationException; the three private keys are reachable only through this list.
   */
  public static final List<String> EXCLUDE_COLUMN_KEY = Arrays.asList(new String[]{CLIENT_ADDRESS_KEY, CLIENT_GSTIN_KEY, CLIENT_PAN_KEY});

}
