/*
 * Enumerates the charge lines of a consignment note, including a TOTAL entry, each with a
 * printable charge name.
 */
package com.dortavik.zoom.common.enums;

public enum CNoteChargeType {

  CESS("Cess"),
  EDUCESS("Educess"),
  SERVICE_TAX("Service Tax"),
  DEMURAGE_RATE("Demurage Rate"),
  FOD("FOD"),
  FOV("FOV"),
  FSC("FSC"),
  ODA("ODA Charge"),
  GREENTAX("Green Tax"),
  WAYBILL("Waybill"),
  BASIC_FREIGHT("Basic Freight"),
  SURCHARGE("Surcharge"),
  HARD_COPY_POD("Hard Copy POD"),
  OCTROI("Octroi"),
  OTHER("Miscellaneous"),
  SUNDAY_CHARGE("Sunday Charges"),
  SPECIAL_DELIVERY_CHARGES("Special Delivery"),
  TOTAL("Total");

  private String chargeName;

  CNoteChargeType(String chargeName) {
    this.chargeName = chargeName;
  }

  /**
   * Returns the charge name, so OTHER prints as "Miscellaneous". valueOf still needs the constant
   * name, so passing toString output to valueOf works only for FOD, FOV and FSC, whose names match
   * their labels.
   */
  @Override
  public String toString() {
    return chargeName;
  }
}
