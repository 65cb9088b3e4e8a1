/*
 * Gathers the billing module's shared values as static fields, so that code producing a text and
 * code reading it back use one definition. They cover String.format templates with matching
 * regular expressions for discount remarks and operator parameters, CSV header rows for downloads
 * and recalculation logs, pieces that join into S3 object URLs, page sizes, tax and charge
 * multipliers, and enum sets for status membership checks. Every field is set once when the class
 * initializes, including a Joda zone looked up by id and Guava-built collections;
 * DateTimeZone.forID throws for an unknown id, which would fail that initialization. String fields
 * set from literals are compile-time constants that javac copies into referencing classes, so
 * changing one means rebuilding those classes, whereas the boxed Integer, Long, BigDecimal and
 * collection fields are read at run time.
 */
package com.dortavik.zoom.billing.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.RetailType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTimeZone;
import org.springframework.data.util.Pair;

/**
 * Holds only static members, so code reads every value as Constants.NAME and never needs an object
 * of this class.
 */
public class Constants {

  /**
   * Public no-argument constructor with an empty body; because every field is static, an instance
   * made through it carries no state of its own.
   */
  public Constants() {
  }

  public static final String SLASH = "/";
  /**
   * Includes the leading dot, so a base name is joined directly: "report" + CSV gives
   * "report.csv", and adding another dot first would produce "report..csv".
   */
  public static final String CSV = ".csv";
  public static final String AUDIT_APP_ID = "ZOOM_BILLING";

  //discount related constants
  public static final String DISCOUNT_INVALIDATE_REMARK = "Reverse entry for id: %s on discount invalidation.";
  /**
   * Inverse of DISCOUNT_INVALIDATE_REMARK: group 1 captures the digits that String.format put in
   * place of %s. Formatting with 42 gives "Reverse entry for id: 42 on discount invalidation.",
   * and matching that text yields group 1 = "42". Because of the star, zero digits also match and
   * group 1 is then empty, while an id containing non-digits produces a remark this pattern does
   * not match. The template and the pattern must change together, or remarks built from the
   * template stop matching.
   */
  public static final String DISCOUNT_INVALIDATE_REMARK_REGEX = "Reverse entry for id: ([0-9]*) on discount invalidation.";
  /**
   * Accepts one non-negative decimal with an optional fraction, anchored at both ends: "12" and
   * "12.5" match, while "12.", ".5", "-3" and "1,2" do not. The dot sits inside a character class,
   * so it means a literal point rather than any character.
   */
  public static final String UNARY_OPERATOR_PARAM_REGEX = "^[0-9]+([.][0-9]+)?$";
  /**
   * Same number rule as UNARY_OPERATOR_PARAM_REGEX, applied to exactly two values joined by one
   * comma with no spaces: "10,2.5" matches, while "10, 2.5" and "10,2.5,3" do not. Splitting a
   * matching string on COMMA therefore gives two parts, and each of them matches the unary
   * pattern.
   */
  public static final String BINARY_OPERATOR_PARAM_REGEX = "^[0-9]+([.][0-9]+)?,[0-9]+([.][0-9]+)?$";
  /**
   * Three %s slots after a fixed "D-" prefix, separated by hyphens: formatting with "A", "B", "C"
   * gives "D-A-B-C". If an argument itself contains a hyphen, splitting the code on "-" no longer
   * yields exactly four pieces.
   */
  public static final String DISCOUNT_CODE_FORMAT = "D-%s-%s-%s";
  /**
   * Joins three values with pipes, so "x", "y", "z" become "x|y|z". String.split takes a regex in
   * which | means alternation, so any split of this text must use "\\|" or Pattern.quote, and a
   * value that itself contains a pipe would shift the later fields.
   */
  public static final String CUSTOM_LANE_DISCOUNT_ACTION_PARAM = "%s|%s|%s";
  /**
   * Holds the same text as CUSTOM_LANE_DISCOUNT_ACTION_PARAM but is a separate field, so editing
   * one leaves strings built from the other unchanged; at present identical arguments give
   * identical output from both.
   */
  public static final String CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM = "%s|%s|%s";

  //Download File
  public static final String ATTACHMENT_FILE_HEADER = "Attachment-File-Name";
  /**
   * Standard HTTP response header name; header names compare case-insensitively, so clients read
   * it regardless of casing. A value such as attachment; filename="book.csv" asks a browser to
   * save the body as a file, and APPLICATION_OCTET_STREAM below is the matching generic content
   * type.
   */
  public static final String CONTENT_DISPOSITON_HEADER = "Content-Disposition";

  //String constants
  public static final String COMMA = ",";
  public static final String SPACE = " ";
  /**
   * Line feed only, without a carriage return, so text joined with it has Unix-style line ends on
   * every platform, unlike System.lineSeparator(), which varies with the operating system.
   */
  public static final String NEW_LINE = "\n";
  public static final String EMPTY_STRING = "";
  public static final String COLON = ":";

  /**
   * Page-size limit of 100, five times DEFAULT_PAGE_SIZE of 20. Both are primitive int constants
   * inlined at compile time, unlike the boxed DEFAULT_MAX_PAGE_SIZE of 1000 further down, which is
   * a separate and larger value.
   */
  public static final int MAX_PAGE_SIZE = 100;
  public static final int DEFAULT_PAGE_SIZE = 20;

  //CN Book Upload
  public static final String HTTP_SCHEME_HOST_SEPARATOR = "://";
  /**
   * Two path segments, each followed by a slash: formatting with "consignmentbook" and "abc" gives
   * "consignmentbook/abc/". The trailing slash lets a file name be appended directly, and since S3
   * keys are flat strings the slashes only group objects under a shared prefix.
   */
  public static final String CN_BOOK_S3_FOLDER_PATH = "%s/%s/";
  public static final String CN_BOOK_FOLDER = "consignmentbook";
  /**
   * Day/month/four-digit year with slashes and no anchors. Each number may carry any count of
   * leading zeros, so day "07" or "007" reads as 7; days 1–31 and months 1–12 are accepted, and
   * under a whole-string match "32" or month "13" fails. Groups: 1 is the day with its zeros, 2
   * the day digits, 3 the month digits, 4 the year. The pattern alone accepts day 31 with month 2.
   * Without ^ and $, Matcher.find accepts a longer string that contains a match, while
   * String.matches needs the whole input.
   */
  public static final String DATE_IMPORT_VALIDATION_REGEX_WITH_SLASH = "(0*([1-9]|[12][0-9]|3[01]))/0*([1-9]|1[0-2])/([0-9]{4})";
  // India time zone
  public static final DateTimeZone IST_ZONE = DateTimeZone.forID("Asia/Kolkata");

  //s3
  public static final String S3_URL_BUCKET_END_1 = "https://s3-ap-southeast-1.amazonaws.com/";
  public static final String S3_URL_BUCKET_END_2 = "https://s3.amazonaws.com/";
  public static final String S3_URL_BUCKET_BEGIN_1 = ".s3-ap-southeast-1.amazonaws.com";
  public static final String S3_URL_BUCKET_BEGIN_2 = ".s3.amazonaws.com";
  /**
   * Scheme prefix for the virtual-hosted form; its text equals "https" +
   * HTTP_SCHEME_HOST_SEPARATOR, though it is written as a single literal.
   */
  public static final String HTTPS_PREFIX = "https://";
  /**
   * Slash between the host or bucket part and the object key; same text as SLASH but a separate
   * field, so changing one does not change the other.
   */
  public static final String S3_URL_BUCKET_KEY_SEPARATOR = "/";

  /**
   * String literal constant, so javac inlines it into each class that references it; after a
   * change, classes compiled against the old text keep using it until they are rebuilt. Every
   * value derived from the salt changes along with it.
   */
  public static final String ENCRYPTION_SALT = "ENCRYPTION_SALT_PLACEHOLDER";

  /**
   * Boxed Integer for an hour of the day; valid hours run 0–23, and 12 is midday. Being an Integer
   * rather than an int, it is not a compile-time constant and is unboxed wherever an int is
   * expected.
   */
  public static final Integer FUEL_BILLING_DATE_HOUR_OF_DAY = 12;

  /**
   * Generic binary media type; with an attachment Content-Disposition it makes clients treat the
   * body as a file to save rather than content to render.
   */
  public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";

  /**
   * Sample serialized client contract in JSON: contract fields, a nested client with one address,
   * and the terms as a flat attributes array of name/value pairs whose values are all strings,
   * such as "150.0" or "FLAT_RATE_PER_KG". Slab terms use names of the form SLAB|charge|FROM, TO,
   * RATE, MIN or MAX, with sequence tying rows together: handling-charge row 1 runs FROM 23 TO 48
   * at RATE 10, row 2 FROM 48 at RATE 222. The TO value 10000000000 exceeds Integer.MAX_VALUE
   * (2147483647), so parsing it needs a long or BigDecimal.
   */
  public static final String CLIENT_CONTRACT_DTO_JSON = "{\n" +
      "    \"code\": \"CON-SAMPLECO-Z003\",\n" +
      "    \"type\": \"LOI\",\n" +
      "    \"serviceType\": \"ZOOM_CORPORATE\",\n" +
      "    \"clientCategory\": null,\n" +
      "    \"billingCycle\": \"FORTNIGHTLY\",\n" +
      "    \"creditPeriod\": 30,\n" +
      "    \"commodityType\": null,\n" +
      "    \"temperatureRange\": null,\n" +
      "    \"attachmentBaseUrl\": \"cms/CONTRACT/2331/support-documents/\",\n" +
      "    \"signedTimestamp\": 1491503400000,\n" +
      "    \"activationTimestamp\": 1491503400000,\n" +
      "    \"expiryTimestamp\": 1530383399999,\n" +
      "    \"status\": \"PENDING_BD_OWNER\",\n" +
      "    \"duplicateOf\": null,\n" +
      "    \"currentSequence\": null,\n" +
      "    \"createdTimestamp\": 1524743688130,\n" +
      "    \"updatedTimestamp\": 1526479690072,\n" +
      "    \"clientCode\": \"SAMPLECO\",\n" +
      "    \"clientDTO\": {\n" +
      "      \"code\": \"SAMPLECO\",\n" +
      "      \"parentCode\": \"P-SAMPLECO\",\n" +
      "      \"name\": \"SAMPLECO PVT LTD\",\n" +
      "      \"legalEntityName\": \"SAMPLECO PVT LTD\",\n" +
      "      \"remarkIds\": null,\n" +
      "      \"comment\": null,\n" +
      "      \"industryType\": \"FMCG\",\n" +
      "      \"addresses\": [\n" +
      "        {\n" +
      "          \"id\": 3545,\n" +
      "          \"billingLegalEntityName\": \"Sample Industries Pvt Limited\",\n" +
      "          \"addressLine1\": \"plot no.1, example road, sector-1\",\n" +
      "          \"addressLine2\": \"test line address 2\",\n" +
      "          \"landmark\": \"temp landmark\",\n" +
      "          \"city\": \"NORTH WEST DELHI\",\n" +
      "          \"state\": \"IN-DL\",\n" +
      "          \"stateDisplayName\": null,\n" +
      "          \"pincode\": \"110088\",\n" +
      "          \"pan\": \"QAWSE1234R\",\n" +
      "          \"gstApplicable\": \"APPLICABLE\",\n" +
      "          \"gstExemptionType\": null,\n" +
      "          \"gstPercentage\": 12,\n" +
      "          \"gstin\": \"22QAWSE1234R1Z4\",\n" +
      "          \"primary\": false\n" +
      "        }\n" +
      "      ],\n" +
      "      \"contacts\": [],\n" +
      "      \"clientStatus\": \"PENDING\",\n" +
      "      \"parentName\": null,\n" +
      "      \"parentLegalName\": null\n" +
      "    },\n" +
      "    \"attributes\": [\n" +
      "      {\n" +
      "        \"name\": \"APPOINTMENT_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_KG\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"APPOINTMENT_DELIVERY_MAXIMUM_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"40\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"APPOINTMENT_DELIVERY_MINIMUM_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"18\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"BILLING_ANNEXURE_TEMPLATE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"DORTAVIK_INVOICE_DORTAVIK_ANNEXURE\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CFT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"9\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CHARGE_WEIGHT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"VOLUMETRIC\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_MAXIMUM_CHARGE_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"40\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_MAXIMUM_CHARGE_NON_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"15\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_MINIMUM_CHARGE_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"12\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_MINIMUM_CHARGE_NON_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"7\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_PERCENTAGE_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"22\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CLIENT_FOV_PERCENTAGE_NON_FRAGILE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"COD_DOD\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"NOT_APPLICABLE\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CONSIGNMENT_LIABILITY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"CLIENT_LIABILITY\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CONTRACT_OBLIGATION\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"BOTH\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CONTRACT_OBLIGATION_MIN_FREIGHT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"150.0\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"CONTRACT_OBLIGATION_MIN_WEIGHT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"30.0\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"DELIVERY_REATTEMPT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_CN\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"DEMURRAGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"RATE_PER_CN\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"DEMURRAGE_CHARGE_BASIS\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"SLAB_PER_DAY\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_BOX_GREEN_TAX\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"33\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_CN_DELIVERY_REATTEMPT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"23\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_CN_FOD\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"1.0\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_CN_HARD_COPY_OF_POD\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"2222\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_CN_ODA_1\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"12.23\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_CN_ODA_2\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"34\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_KG_APPOINTMENT_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"2\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_KG_HIGHER_FLOOR_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"21\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_KG_MALL_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"38\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FLAT_RATE_PER_KG_SUNDAY_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"3\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FOD\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_CN\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FOV_CRITERIA\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FOV_PERCENT\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FOV_VALUE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"DIFFERENT_FOR_FRAGILE\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FUEL_LINKAGE_APPLICABILITY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"NO\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"FUEL_SURCHARGE_PERCENTAGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"GREEN_TAX\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"RATE_PER_BOX\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"GREEN_TAX_ACTIVITY_BASIS\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"ONLY_PICKUP\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"GREEN_TAX_CITY_BASIS\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"DELHI_AND_NCR\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"GREEN_TAX_MAXIMUM_CHARGE_BOX\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"400\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"GREEN_TAX_MINIMUM_CHARGE_BOX\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"100\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"HANDLING_CHARGES\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"NOT_APPLICABLE\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"HARD_COPY_OF_POD\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_CN\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"HIGHER_FLOOR_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_KG\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"239\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"11\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"LATE_PAYMENT_INTEREST\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"BILL_TO_CLIENT\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"MALL_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_KG\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"MAX_LIABILITY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"12\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"MODE_OF_PAYMENT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"ELECTRONIC_TRANSFER\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"ODA\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_CN\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"ODA_EXEMPTION\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"NOT_APPLICABLE\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"OTHER_ADJUSTMENT_CHARGES\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"BILL_TO_CLIENT\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"PERCENTAGE_INTEREST\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"POD_REQUIREMENT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"SCANNED_COPY\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"PROCESSING_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"23\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"ROUNDING_FACTOR\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"ROUND_UPTO_1\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|FROM\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"23\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|FROM\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"48\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|MAX\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"1000\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|MIN\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"12\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|MIN\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|RATE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|RATE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"222\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|TO\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"48\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_BOX_HANDLING_CHARGES|TO\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10000000000\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|FROM\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"3\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|FROM\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"23\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|RATE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"1\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|RATE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"112\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|TO\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"23\",\n" +
      "        \"sequence\": 1,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SLAB|RATE_PER_CN_SLAB_DEMURRAGE|TO\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"10000000000\",\n" +
      "        \"sequence\": 2,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SUNDAY_DELIVERY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FLAT_RATE_PER_KG\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SUNDAY_DELIVERY_ACTIVITY_BASIS\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"PICKUP_AND_DELIVERY\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"SUNDAY_DELIVERY_MINIMUM_CHARGE\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"11\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"TRANSIT_DELAY\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"PERCENTAGE_FREIGHT\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"TRANSIT_DELAY_CHARGE_BASIS\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"FIXED_PER_DAY\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      },\n" +
      "      {\n" +
      "        \"name\": \"TRANSIT_DELAY_PERCENTAGE_FREIGHT\",\n" +
      "        \"displayName\": null,\n" +
      "        \"value\": \"3\",\n" +
      "        \"sequence\": null,\n" +
      "        \"clientContractId\": 2331\n" +
      "      }\n" +
      "    ],\n" +
      "    \"remarksIds\": null,\n" +
      "    \"attachmentFileNamePathMaps\": {\n" +
      "      \"blank.pdf\": \"mhEqB/pdyGknk/+1Kkp4nf7yqOaQRFlRHDLQkUlJBAs8jxiDdoGKK0cNIxF+SLyTWxqgxG+o1/t5\\n" +
      "VxJjhS1z2y5TEUrgw7QG2gJ9xyTdAFhF/EAZDQA217ibwzrDGZ7vFkn5btqTUVQavp2VEDiyhEWf\\n" +
      "Nnc7Km/YB6BqwgbbFqmlB9V3SYDSRUr3jvK3NukyhVy0fGu0FX/7/zmsfAktqVXveVeFS4KKGzXw\\n" +
      "38ayRtFEWgYVmSBmRkFJyXcRt0nim0gmRnZmsuiKoBqcvcHO5UEyAA9D/olaRcIsRDuZTLvcptsc\\n" +
      "GjI1BD4Puu6bHqcEeSUgMSuIxyflJJCjCwaB6ruDmw5DQqojqkYJj64To9VDMafsQEF4xnyUdBQ0\\n" +
      "iqg3LpKIx96UeeSfHSzfNGNvl6Ir09yr/irQkOsjK2cEE7PNdB2FRg/YhiUTQ5+P5gv8teGtGyrr\\n" +
      "w3G9NIp4CkxfKI2xAPK5Qhtw9wM0tMIFJXf9yp9zb4xmJTAIDJHz/BTUN/tGi0rhuZWu6VLJHGKx\\n" +
      "D0Co1s1EfaJpdrxg9HCt469cTL09TM0dIJPZ61oqqc4+\"\n" +
      "    },\n" +
      "    \"attachmentFileNamePathMapsToDelete\": null,\n" +
      "    \"routeCountMap\": {},\n" +
      "    \"score\": 2.7\n" +
      "  }";

  public static final String TOTAL = "TOTAL";
  /**
   * Built from a String, so the value is exactly 0.02; new BigDecimal(0.02) from a double would
   * keep the binary rounding error. Multiplying adds scales: 1000 × 0.02 = 20.00 with V1, and 1000
   * × 0.015 = 15.000 with V2, so results need setScale before display or before an equals
   * comparison.
   */
  public static final BigDecimal RETAIL_TDS_MULTIPLIER_V1 = new BigDecimal("0.02");
  /**
   * 0.015 is 1.5%, three quarters of V1's 2%; the same string construction keeps it exact.
   */
  public static final BigDecimal RETAIL_TDS_MULTIPLIER_V2 = new BigDecimal("0.015");

  /**
   * Three accepted texts for GST applicability; String.equals is case-sensitive, so "fixed" or
   * "Origin" matches none of them.
   */
  public static final String GST_APPLICABILITY_FIXED = "FIXED";
  public static final String GST_APPLICABILITY_ORIGIN = "ORIGIN";
  public static final String GST_APPLICABILITY_DESTINATION = "DESTINATION";

  /**
   * Key text that contains spaces; a map or attribute lookup compares the whole string, so storing
   * and reading the payload must use exactly this value.
   */
  public static final String ZOOM_USER_PAYLOAD_KEY = "Zoom User Payload Key";
  public static final String ACTIVE = "ACTIVE";

  /**
   * Header row for the detailed consignment book CSV, one comma-joined string with no line ending
   * of its own. Some literals hold more than one column, e.g. "Discount, Final Base Rate," is two,
   * and from "Manual Adjustments" on, columns are separated by ", ", so names carry a leading
   * space after a split. The text ends in ", ", so split(",") yields a final element " ". "Charge
   * Basis" appears more than once, so names are not unique keys. Each data row must list values in
   * this same order, or every later value shifts one column.
   */
  public static final String CONSIGNMENT_BOOK_DOWNLOAD_HEADER = "Consignment No.,"
                  + "Client Code,"
                  + "Client Name,"
                  + "State,"
                  + "BF's client name,"
                  + "Consignor Name,"
                  + "Consignor Address,"
                  + "Consignee Name,"
                  + "Consignee Address,"
                  + "From Pincode," + "To Pincode,"
                  + "Origin," + "Destination,"
                  + "Booking Date,"
                  + "Booking time,"
                  + "Pickup Date,"
                  + "Pickup time,"
                  + "Delivery Date,"
                  + "Delivery Time,"
                  + "Book Creation Date,"
                  + "Book Creation Time,"
                  + "Total Amount,"
                  + "CN Movement Type,"
                  + "Reference Consignment No.,"
                  + "Actual,"
                  + "Volume,"
                  + "Boxes,"
                  + "Charge Weight Factor,"
                  + "Criteria Charge Weight,"
                  + "Calculated Charge Weight,"
                  + "Roundup Factor,"
                  + "Rounded Charge Weight,"
                  + "Min Weight,"
                  + "Charge Weight,"
                  + "Base Rate (Rs./kg),"
                  + "Discount, Final Base Rate,"
                  + "Calculated,"
                  + "Min. Freight,"
                  + "Final Freight (Rs.),"
                  + "FOV Liability,"
                  + "FOV Applicability ,"
                  + "Invoice Value,"
                  + "Invoice No.,"
                  + "Fragile/Non Fragile,"
                  + "FOV charge basis,"
                  + "FOV value,"
                  + "FOV(min),"
                  + "FOV(max),"
                  + "FOV billing amount(Rs.),"
                  + "Fuel Surcharge %,"
                  + "Fuel linkage  Applicable,"
                  + "Fuel Linkage Basis,"
                  + "Base Diesel Rate,"
                  + "Billing Diesel Rate,"
                  + "Actual % change (Diesel),"
                  + "Rounded % change,"
                  + "Fuel Surcharge,"
                  + "Fuel Tolerance Applicability,"
                  + "Fuel Tolerance Type,"
                  + "Fuel Tolerance Amount,"
                  + "Fuel linkage,"
                  + "Total Fuel Surcharge,"
                  + "Processing Charges,"
                  + "Green Tax Applicability,"
                  + "Green Tax Cities,"
                  + "Green Type,"
                  + "Green tax Criteria,"
                  + "Green Tax Charge/Unit,"
                  + "Green Tax (min.),"
                  + "Green Tax (max),"
                  + "Green Tax Billing Amount (Rs.),"
                  + "ODA Applicability,"
                  + "Pincode Exempted,"
                  + "ODA criteria,"
                  + "ODA category,"
                  + "ODA charge/unit,"
                  + "ODA(min.),"
                  + "ODA(max),"
                  + "ODA billing amount (Rs.),"
                  + "Appointment Delivery Applicability,"
                  + "Appointment Delivery Fulfilled,"
                  + "Appointment Delivery Charge basis,"
                  + "Appointment Delivery Charge/unit (Rs.),"
                  + "Appointment Delivery Charges (min.),"
                  + "Appointment Delivery Charges (Max),"
                  + "Appointment Delivery Billing Amount(Rs.),"
                  + "Mall Delivery Applicability,"
                  + "Mall Delivery Fulfilled (yes/no),"
                  + "Mall Delivery Charge Basis ,"
                  + "Mall Delivery Charge per unit,"
                  + "Mall Delivery Charges (min),"
                  + "Mall Delivery Charges (max),"
                  + "Mall Delivery Billing Amount,"
                  + "Sunday Delivery Charges Contractual Applicability,"
                  + "Sunday Pickup/Delivery Fulfilled (Yes/No),"
                  + "Sunday Delivery Criteria,"
                  + "Sunday Charge/Unit,"
                  + "Sunday Delivery Charges (min.),"
                  + "Sunday Delivery Charges(max),"
                  + "Sunday Delivery Billing Amount(Rs.),"
                  + "Hard Copy of POD Charges Applicability,"
                  + "Hard Copy Charge Basis (per unit),"
                  + "Hard Copy POD billing amount(Rs.),"
                  + "COD/DOD charges Applicablity,"
                  + "Charge Basis,"
                  + "COD/DOD charge/unit,"
                  + "COD/DOD billing Amount(Rs.),"
                  + "FOD Charges Applicability,"
                  + "FOD charges basis,"
                  + "FOD(yes/no),"
                  + "FOD Billing Amount(Rs.),"
                  + "Handling Charges Applicability,"
                  + "Charge Basis,"
                  + "Handling Charge per Unit,"
                  + "Handling Charge Slabs,"
                  + "Handling Charges (min),"
                  + "Handling Charges (max),"
                  + "Handling Charges Billing Amount,"
                  + "Manual Adjustments, Client Discount, " +
                  "BD Applicability, BD charge basis, BD charge per unit, BD total, " +
                  "Metro Applicability, Metro charge basis, Metro charge per unit, Metro isMetroDelivery, Metro(min), Metro(max), Metro total, " +
                  "Canteen Applicability, Canteen Charge Basis, Canteen delivery time, " +
                  "Canteen canteen delivery fulfilled, Canteen charge per unit, Canteen calculated charge, " +
                  "Canteen minimum charge, Canteen maximum charge, Canteen total, " +
                  "Delivery Reattempt Applicability, Delivery Reattempt Charge Basis, " +
                  "Delivery Reattempt Is Per Attempt, Delivery Reattempt Delivery Attempt, " +
                  "Delivery Reattempt Threshold Count, Delivery Reattempt Chargeable Attempts Count, " +
                  "Delivery Reattempt Charge Per Unit, Delivery Reattempt Calculated Charge, " +
                  "Delivery Reattempt Minimum Charge, Delivery Reattempt Maximum Charge, Delivery Reattempt total, " +
                  "Liquid Handling Applicability, Liquid Handling Charge Basis, Liquid Handling Liquid Handling Fulfilled, " +
                  "Liquid Handling Charge Per Unit, Liquid Handling Calculated Charge, Liquid Handling Minimum Charge, " +
                  "Liquid Handling Maximum Charge, Liquid Handling total, Hazardous Applicability, " +
                  "Hazardous Material Charge Basis, " +
                  " Hazardous Material Handling Fulfilled, " +
                  " Hazardous Material Charge Per Unit, " +
                  " Hazardous Material Calculated Charge, " +
                  " Hazardous Material Minimum Charge, " +
                  " Hazardous Material Maximum Charge, " +
                  " Hazardous Material total, " +
                  "Government Compound Delivery Applicability, " +
                  "Government Compound Delivery Charge Basis, " +
                  " Government Compound Delivery Is Fulfilled, " +
                  " Government Compound Delivery Charge Per Unit, " +
                  " Government Compound Delivery Calculated Charge, " +
                  " Government Compound Delivery Minimum Charge, " +
                  " Government Compound Delivery Maximum Charge, " +
                  " Government Compound Delivery total, " +
                  "Railway Delivery Applicability, " +
                  "Railway Delivery Charge Basis, " +
                  " Railway Delivery Is Fulfilled, " +
                  " Railway Delivery Charge Per Unit, " +
                  " Railway Delivery Calculated Charge, " +
                  " Railway Delivery Minimum Charge, " +
                  " Railway Delivery Maximum Charge, " +
                  " Railway Delivery total, " +
                  "SEZ Delivery Applicability, " +
                  "SEZ Delivery Charge Basis, " +
                  " SEZ Delivery Is Fulfilled, " +
                  " SEZ Delivery Charge Per Unit, " +
                  " SEZ Delivery Calculated Charge, " +
                  " SEZ Delivery Minimum Charge, " +
                  " SEZ Delivery maximum charge, " +
                  " SEZ Delivery total, " +
                  "Higher Floor Applicability, Higher Floor Charge Basis, Higher Floor Pickup Delivery Activity Basis, " +
                  "Higher Floor Is Per Floor, Higher Floor Pickup Floor, Higher Floor Delivery Floor, Higher Floor Charge Per Unit, " +
                  "Higher Floor Slab From, Higher Floor Slab To, Higher Floor Pickup Calculated Charge, Higher Floor Delivery Calculated Charge, " +
                  "Higher Floor Minimum Charge, Higher Floor Maximum Charge, Higher Floor Pickup Charge, Higher Floor Delivery Charge, Higher Floor total, " +
                  "DACC Applicability, " + "DACC Charge Basis, " + "DACC Doc Availability, " + "DACC charge per unit, " + "DACC calculated charge, " + "DACC minimum charge, " + "DACC maximum charge, " + "DACC total, " +
                  "Demurrage Applicability, " + "Demurrage Charge Basis, " + "Demurrage OU code, " + "Demurrage charge per unit, " + "Demurrage calculated charge, " + "Demurrage minimum charge, " + "Demurrage maximum charge, " +
                  "Demurrage start date, Demurrage start time, Demurrage end date, Demurrage end time, Demurrage cooling hours, Demurrage billable cooling hours, Demurrage exclusion hours, " +
                  "Demurrage total, " + "OPA Applicability, " +
                  "OPA Charge Basis, OPA pickup pincode, OPA exceptional pincodes, " +
                  "OPA category, " +
                  "OPA slab from, OPA slab to, OPA charge per unit, OPA calculated charge, " +
                  "OPA minimum charge, OPA maximum charge, " +
                  "OPA total, " + "Union/Warai/Mathadi contractual activity basis, Union/Warai/Mathadi number of instances, " +
                  "Union/Warai/Mathadi total actual charge, Union/Warai/Mathadi total, " +
                  "Material Handling contractual activity basis, Material Handling number of instances, " +
                  "Material Handling total actual charge, Material Handling total, " +
                  "Dedicated Vehicle contractual activity basis, Dedicated Vehicle number of instances, " +
                  "Dedicated Vehicle total actual charge, Dedicated Vehicle total, ";


  /**
   * Summary header row: one column per charge total instead of the per-charge breakdown in
   * CONSIGNMENT_BOOK_DOWNLOAD_HEADER. Like that header, it ends with a comma and space after "Pre
   * Tax Billing Amount" and has no line ending, and columns from "Handling Charges" onward keep a
   * leading space after a split on COMMA.
   */
  public static final String CONSIGNMENT_BOOK_SUMMARY_DOWNLOAD_HEADER = "Consignment No.,"
                  + "Booking Date,"
                  + "Booking time,"
                  + "Actual Delivery Date,"
                  + "Actual Delivery Time,"
                  + "Book Creation Date,"
                  + "Book Creation Time,"
                  + "Estimated Delivery Date,"
                  + "Estimated Delivery Time,"
                  + "From Pincode," + "To Pincode,"
                  + "Origin," + "Destination,"
                  + "Consignee Name,"
                  + "Consignor Name,"
                  + "CN Movement Type,"
                  + "Reference Consignment No.,"
                  + "Boxes,"
                  + "Actual Weight,"
                  + "Volume,"
                  + "Charged Weight,"
                  + "Customer Invoice Value,"
                  + "Customer Invoice No,"
                  + "Base Rate (Rs./kg),"
                  + "Basic Freight,"
                  + "Green Tax,"
                  + "FOV,"
                  + "Processing Charges,"
                  + "Fuel Surcharge,"
                  + "Base Diesel Rate,"
                  + "Billing Diesel Rate,"
                  + "Actual % change (Diesel),"
                  + "Rounded % change,"
                  + "Fuel Linkage Factor,"
                  + "Fuel Linkage,"
                  + "COD/DOD Charges,"
                  + "ODA Charges,"
                  + "Mall Delivery Charges,"
                  + "Sunday Delivery Charges,"
                  + "Appointment Delivery Charges,"
                  + "FOD Charges,"
                  + "Handling Charges, Metro Congestion, Canteen Delivery, Delivery Reattempt, Liquid Handling, Hazardous Handling, "
                  + "Government Compound Delivery, Railway Delivery, SEZ Delivery, Higher Floor, " +
                 "DACC, Demurrage, OPA Charges, Union/Warai/Mathadi Charges, Material Handling Equipment Charges, Dedicated Vehicle Charges, " +
                  "BD Surcharge, " +
                  "Client Discount, Manual Adjustments, Pre Tax Billing Amount, ";

  /**
   * Seven comma-separated columns, from Date-Time to Remarks, with no spaces and no trailing
   * comma. A split on COMMA gives exactly seven names, so each passbook row needs seven values in
   * the same order, and a Remarks value containing a comma must be quoted or it spills into an
   * extra column.
   */
  public static final String PASSBOOK_MIS_DOWNLOAD_HEADER = "Date-Time,"
                  + "Charge Type,"
                  + "Transaction Number,"
                  + "Transaction Type,"
                  + "Transaction Amount,"
                  + "Closing Balance,"
                  + "Remarks";


  /**
   * Consignment MIS header; unlike the book headers it has no trailing comma, its last column
   * being "Actual Delivery Date". Tax comes as four separate columns, IGST, SGST, CGST and UGST,
   * after the charge columns and before Total Charges. Separators mix "," and ", " (e.g. "Green
   * Tax,Metro Congestion, Business Development Surcharge"), so names need trimming before they are
   * compared after a split.
   */
  public static final String CONSIGNMENT_MIS_DOWNLOAD_HEADER = "CNote,"
                  + "Status,"
                  + "Created At,"
                  + "Consignor Name,"
                  + "Consignor Address,"
                  + "Consignee Name,"
                  + "Consignee Address,"
                  + "From Pincode," + "From Location,"
                  + "To Pincode," + "To Location,"
                  + "Pincode Serviceability,"
                  + "Client,"
                  + "PRQ Number,"
                  + "Consignment Liability,"
                  + "Weight,"
                  + "Volume,"
                  + "Number of boxes,"
                  + "Charged Weight,"
                  + "Per Box weight,"
                  + "Route Rate,"
                  + "Basic Freight,"
                  + "Way Bill Charge,"
                  + "Surcharge,"
                  + "ODA Charge,"
                  + "RCS/FOV,"
                  + "Fuel Linkage Charge,"
                  + "Additional Handling Charge,"
                  + "FOD Charge,"
                  + "Appointment Delivery,"
                  + "Appointment Delivery Charges,"
                  + "COD/DOD,"
                  + "COD/DOD Charges,"
                  + "Mall Delivery Charges,"
                  + "Processing Charges,"
                  + "Sunday Delivery Charges, Green Tax,Metro Congestion, Business Development Surcharge, Liquid Handling, Hazardous Handling, " +
                  "Canteen Delivery, " +
                  "Government Compound Delivery, Railway Delivery, SEZ Delivery, Higher Floor, Delivery Reattempt, "
                  + "IGST,SGST,CGST,UGST,Total Charges,Invoice Value,CN Type,Retail Payment Type,Retail Payment Amount,CPD,Actual Delivery Date";


  public static final String PAYMENT_MODE_TO_PAY = "TO_PAY";

  public static final String E_RETAIL_CLIENT = "ERETL";
  public static final String ADDRESS_TAG_CUSTOM_FIELD = "Address Tag";

  /**
   * The string "0" and CSV_EMPTY_FIELD_PLACEHOLDER "-" are different cell texts: a numeric parse
   * succeeds on "0" and throws on "-", so which one fills a cell decides whether the column still
   * reads as numbers.
   */
  public static final String ZERO = "0";
  public static final String CSV_EMPTY_FIELD_PLACEHOLDER = "-";

  // ReTag Source Type
  public static final String HARD_RETAG = "HARD_RETAG";
  /**
   * Paired with HARD_RETAG as the two retag source texts; both end in "_RETAG", so a check such as
   * endsWith("_RETAG") matches both, and only a full equals tells them apart.
   */
  public static final String SOFT_RETAG = "SOFT_RETAG";

  // Client codes
  public static final String RZMII_CLIENT_CODE = "RZMII";

  //Lock Failure Error Message
  public static final String LOCK_FAILURE_ERROR_MESSAGE = "Failed to obtain all locks.";

  /**
   * Absolute path template under /tmp with one slot: "abc" gives "/tmp/fscRecalculation_abc.csv".
   * The same argument always yields the same path, so a second run with it meets the file left by
   * the first.
   */
  public static final String FSC_RECALCULATION_LOG_FILE_NAME_FORMAT = "/tmp/fscRecalculation_%s.csv";
  /**
   * Nine columns placing old and new values side by side for billing diesel rate, FSC charge and
   * total charge. Unlike the download headers it ends with "\n", so rows written after it start on
   * their own line, and each column after the first keeps a leading space after a split on COMMA.
   */
  public static final String FSC_RECALCULATION_LOG_CSV_HEADER = "Consignment Book Id, Cnote, Contract Code, "
    + "Old Billing Diesel Rate, New Billing Diesel Rate, Old Fsc Charge, New Fsc Charge, Old Total Charge, New Total Charge\n";

  /**
   * Name string for an executor; any lookup of that executor by name has to carry exactly this
   * text, since names compare case-sensitively.
   */
  public static final String FSC_RECALCULATION_EXECUTOR_NAME = "AsyncFscRecalculator";

  /**
   * Boxed Integer minimum of 3: a search text of length 2 such as "ab" falls below it, while "abc"
   * meets it.
   */
  public static final Integer PATTERN_SEARCH_MIN_LENGTH = 3;

  /**
   * Boxed Integer 7, unboxed when compared with an int; with a less-than-or-equal check a
   * difference of 7 meets the limit and 8 exceeds it.
   */
  public static final Integer RCS_POLICY_CREATION_BOOKING_MAX_DIFF = 7;

  /**
   * BigDecimal.valueOf(double) goes through Double.toString, so this is exactly 0.005 with scale
   * 3, not the long binary expansion that new BigDecimal(0.005) would give. It is half of 0.01:
   * rounded to two places it becomes 0.01 under HALF_UP and 0.00 under HALF_EVEN.
   */
  public static final BigDecimal MIN_CHARGE = BigDecimal.valueOf(0.005);

  /**
   * valueOf(7.0) yields 7.0 with scale 1, so equals(new BigDecimal("7")) is false because the
   * scales differ, while compareTo returns 0; numeric checks against it should use compareTo.
   */
  public static final BigDecimal DEFAULT_CFT_VALUE = BigDecimal.valueOf(7.0);
  public static final String UNDERSCORE = "_";
  /**
   * Stored as the fraction 0.12 (scale 2, through Double.toString), so it is multiplied in
   * directly: 250 × 0.12 = 30.00, and dividing by 100 on top of that would give 0.3000.
   */
  public static final BigDecimal GST_PERCENT = BigDecimal.valueOf(.12);
  public static final Integer CONSIGNMENT_GRAPH_PAGE_SIZE = 50;
  /**
   * Holds one service type. Sets.newHashSet returns a plain HashSet, so unlike the
   * immutableEnumSet fields below it accepts add and remove, and such a change would be seen by
   * every user of this shared field.
   */
  public static final Set<ServiceType> RTO_SERVICES = Sets.newHashSet(ServiceType.ZOOM_CORPORATE);

  /**
   * Book statuses BILLED and UNBILLED; DEMURRAGE_RECALCULATE_API_ALLOWED_STATUS also contains
   * UNBILLED, so a book in that status belongs to both groups.
   */
  public static final Set<CnBookStatus> SCANNED_IN_CN_BOOK_STATUS = Sets.newHashSet(
      CnBookStatus.BILLED,
      CnBookStatus.UNBILLED);

  /**
   * Eight consignment statuses. DELIVERED and DELIVERED_POD_PENDING also appear in
   * DELIVERED_CONSIGNMENT_STATUS_SET, while RTO is in that set but not in this one, so neither set
   * contains the other.
   */
  public static final Set<ConsignmentStatus> SCANNED_IN_STATUS = Sets.newHashSet(
      ConsignmentStatus.RECEIVED_AT_OU,
      ConsignmentStatus.READY_FOR_DF,
      ConsignmentStatus.DELIVERY_PLANNED,
      ConsignmentStatus.DELIVERY_LOADED,
      ConsignmentStatus.OUT_FOR_DELIVERY,
      ConsignmentStatus.DELIVERED_POD_PENDING,
      ConsignmentStatus.UNDELIVERED,
      ConsignmentStatus.DELIVERED);

  /**
   * Plain text "RTO", the same as the name of ConsignmentStatus.RTO; comparing it with the enum
   * needs ConsignmentStatus.RTO.name(), because a String never equals an enum constant.
   */
  public static final String STALE_CATEGORY_RTO = "RTO";


  /**
   * Boxed Long; Long.valueOf caches only -128 to 127, so two boxes of this value are separate
   * objects, and comparisons must use equals, compareTo or longValue rather than ==.
   */
  public static final Long HANDLING_CHARGE_RATE_PER_KG_PER_BOX_FIX_RELEASE_DATE = 1580322600000L;

  /**
   * Holds enum names as Strings, not RetailType values: contains("BOX") is true, but
   * contains(RetailType.BOX) compiles, since contains takes Object, and returns false.
   */
  public static final Set<String> RETAIL_TYPE_BOX_BIKE = Sets.newHashSet(RetailType.BOX.name(),
      RetailType.BIKE.name());

  /**
   * RTO sits here beside the two delivered statuses, so membership holds for RTO consignments as
   * well as delivered ones.
   */
  public static final Set<ConsignmentStatus> DELIVERED_CONSIGNMENT_STATUS_SET = Sets
          .newHashSet(ConsignmentStatus.DELIVERED, ConsignmentStatus.DELIVERED_POD_PENDING, ConsignmentStatus.RTO);

  /**
   * Guava's immutableEnumSet gives an ImmutableSet backed by an EnumSet: add or remove throws
   * UnsupportedOperationException, and iteration follows the enum's declaration order, not the
   * order written here.
   */
  public static final Set<CnBookStatus> DEMURRAGE_RECALCULATE_API_ALLOWED_STATUS = Sets.immutableEnumSet(
      CnBookStatus.DATA_MISSING, CnBookStatus.UNBILLED);

  /**
   * Same immutable enum-set form as DEMURRAGE_RECALCULATE_API_ALLOWED_STATUS, holding two note
   * types; a null passed to contains returns false instead of throwing.
   */
  public static final Set<CnoteType> RETAIL_CNOTE_TYPE = Sets.immutableEnumSet(
      CnoteType.NORMAL_TO_PAY, CnoteType.RETAIL);

  public static final String DEFAULT_OPA_CATEGORY = "SERVICEABLE";

  /**
   * Four client codes in a Guava-built ArrayList, so contains scans them in order and the list
   * accepts changes. "RZMII" here is its own literal with the same text as RZMII_CLIENT_CODE, so
   * editing one does not update the other.
   */
  public static final List<String> INTERNAL_CLIENTS = Lists.newArrayList("PALET", "RZMII", "ZDOCS" , "UCGIN");

  /**
   * Boxed Integer 1000, ten times MAX_PAGE_SIZE. It lies outside the -128 to 127 range that
   * Integer.valueOf caches, so == between this and another boxed 1000 can be false; compare with
   * equals or after unboxing.
   */
  public static final Integer DEFAULT_MAX_PAGE_SIZE = 1000;
  public static final Pair<String, String> EMPTY_PAIR_STRING = Pair.of("", "");
  /**
   * Message text for an empty consignment list during bulk billing; code that matches on the
   * message must use this exact string.
   */
  public static final String EMPTY_CONSIGNMENT_LIST_ERROR_MESSAGE = "Empty list of consignments found while bulk billing.";

  /**
   * One of three lane-missing messages, one each for box, bike and consignment; they differ only
   * in text, so code that tells the cases apart must compare against the specific constant.
   */
  public static final String LANE_MISSING_FOR_BOX_ERROR_MESSAGE = "Could not fetch lane rate for box.";

  public static final String LANE_MISSING_FOR_BIKE_ERROR_MESSAGE = "Could not fetch lane rate for bike.";

  /**
   * Message for a consignment with no lane; unlike the box and bike messages it does not begin
   * with "Could not fetch", so a prefix check on that phrase misses it.
   */
  public static final String LANE_MISSING_FOR_CN_ERROR_MESSAGE = "No Lane found for the consignment.";
}
