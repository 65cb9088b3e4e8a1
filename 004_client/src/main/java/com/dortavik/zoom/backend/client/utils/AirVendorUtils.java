/*
 * Holds fixed error message strings for air vendor consignment and tracking event handling,
 * exposed as public static constants. The class has no state or behaviour of its own and cannot be
 * instantiated.
 */
package com.dortavik.zoom.backend.client.utils;

public final class AirVendorUtils {
  public static final String EVENT_DATE_TIME_AND_SEQUENCE =
      "Event date time and sequence of events is out of order";
  public static final String CN_ALREADY_DELIVERED = "Consignment already marked as delivered.";
  public static final String NON_AIR_CN = "Non-air consignment.Please enter correct cnote";
  public static final String CNOTE_DOES_NOT_EXIST =
      "Consignment does not exist.Please enter correct cnote";
  public static final String ERR_BLANK_URL = "POD Blank URL";
  /**
   * The message embeds a sample URL that shows the accepted form of a POD file address.
   */
  public static final String ERR_URL_NOT_ACCESSIBLE =
      "POD file URL is not accessible or is incorrect. The accepted format is https://example.com/files/documents/abc.jpg";
  /**
   * The leading space is part of the text, so any code that compares or joins this message sees
   * it.
   */
  public static final String ERR_DELIVERED_OR_HUB_DELIVERY_CN =
      " Event not allowed for Delivered or Hub delivery CN";
  public static final String ERR_IN_BACKEND_API = "Internal Service Error. Please Try Again Later.";
  public static final String EVENT_DATE_INVALID = "eventDateTime negative or in future";
  public static final String LOCATION_MANDATORY_FOR_TRACKING = "location is mandatory for tracking";
  public static final String POD_URL_ALLOWED_ONLY_FOR_POD_UPLOAD_EVENT =
      "Pod url is allowed only for pod upload event";

  /**
   * The private constructor throws, so even reflective construction fails and the constants are
   * reached only statically.
   */
  private AirVendorUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
