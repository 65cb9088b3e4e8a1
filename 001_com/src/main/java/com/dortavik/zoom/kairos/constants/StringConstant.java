/*
 * Holds shared text constants: reason labels, SLF4J log templates whose {} placeholders take their
 * arguments in order, and regex patterns. Both classes throw from their private constructors, so
 * neither can be instantiated, even by reflection.
 */
package com.dortavik.zoom.kairos.constants;

public final class StringConstant {
  private StringConstant() {
    throw new IllegalStateException("Illegal state");
  }

  public static final String CONSIGNEE = "Consignee";

  public static final String APPOINTMENT_DELIVERY = "Appointment Delivery";

  public static final String CONSIGNOR_HOLD = "Consignor requested to hold";

  public static final String TO_PAY_NOT_READY = "'To Pay' amount not ready";

  public static final String CPNR = "Contact person not reachable";

  public static final String UNCONTROLLED_DELAY = "Uncontrolled Delay";

  public static final String REDIS_SAVE_ERROR = "Error occurred while saving data into redis {}";

  public static final String FILTER_VALUE_PRESENT =
      "Class name {}, Filtering value received {}, isPresent {}";

  /**
   * Regexes used for matching.
   */
  public static class Regex {

    private Regex() {
      throw new IllegalStateException("Illegal state");
    }

    /**
     * Matches an optional minus sign followed by digits, anchored only at the start. With
     * String.matches, "-42" passes and "4a" fails, but Matcher.find also accepts "4a" by matching
     * its leading "4".
     */
    public static final String ONE_OR_MORE_DIGITS = "^-?\\d+";

    public static final String ANY_CHAR = ".*";
  }
}
