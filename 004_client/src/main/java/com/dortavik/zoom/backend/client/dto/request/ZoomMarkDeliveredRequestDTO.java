/*
 * Carries box-level delivery results on top of the fields inherited from
 * ZoomAirMarkDeliveredRequestDTO: counts of total, received, damaged and missing boxes and items,
 * a list of S3 URLs, and barcodes split into delivered and undelivered lists. Callers fill it
 * either through the all-arguments constructor, or through the no-argument constructor followed by
 * setters, and read it back through getters. No method here checks that the counts add up or that
 * the barcode lists match them.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.ArrayList;
import java.util.List;

public class ZoomMarkDeliveredRequestDTO extends ZoomAirMarkDeliveredRequestDTO {

  /**
   * Under the no-argument constructor this list stays null, unlike the two barcode lists, so
   * readers must allow for a missing list.
   */
  private List<String> podDamageBoxS3Urls;

  private Long totalBoxes;

  private Long receivedBoxes;

  private Long damagedBoxes;

  private Long damagedItems;

  private Long missingBoxes;

  private Long missingItems;

  private List<String> deliveredBoxBarcodes;

  private List<String> undeliveredBoxBarcodes;

  public List<String> getPodDamageBoxS3Urls() {
    return podDamageBoxS3Urls;
  }

  public Long getTotalBoxes() {
    return totalBoxes;
  }

  public Long getReceivedBoxes() {
    return receivedBoxes;
  }

  public Long getDamagedBoxes() {
    return damagedBoxes;
  }

  public Long getDamagedItems() {
    return damagedItems;
  }

  public Long getMissingBoxes() {
    return missingBoxes;
  }

  public Long getMissingItems() {
    return missingItems;
  }

  public List<String> getDeliveredBoxBarcodes() {
    return deliveredBoxBarcodes;
  }

  public List<String> getUndeliveredBoxBarcodes() {
    return undeliveredBoxBarcodes;
  }

  /**
   * Each setter stores the reference it is given without copying it, so a caller that later
   * changes its list also changes this request.
   */
  public void setPodDamageBoxS3Urls(List<String> podDamageBoxS3Urls) {
    this.podDamageBoxS3Urls = podDamageBoxS3Urls;
  }

  public void setTotalBoxes(Long totalBoxes) {
    this.totalBoxes = totalBoxes;
  }

  public void setReceivedBoxes(Long receivedBoxes) {
    this.receivedBoxes = receivedBoxes;
  }

  public void setDamagedBoxes(Long damagedBoxes) {
    this.damagedBoxes = damagedBoxes;
  }

  public void setDamagedItems(Long damagedItems) {
    this.damagedItems = damagedItems;
  }

  public void setMissingBoxes(Long missingBoxes) {
    this.missingBoxes = missingBoxes;
  }

  public void setMissingItems(Long missingItems) {
    this.missingItems = missingItems;
  }

  public void setDeliveredBoxBarcodes(List<String> deliveredBoxBarcodes) {
    this.deliveredBoxBarcodes = deliveredBoxBarcodes;
  }

  public void setUndeliveredBoxBarcodes(List<String> undeliveredBoxBarcodes) {
    this.undeliveredBoxBarcodes = undeliveredBoxBarcodes;
  }

  /**
   * The text is built only from this class's nine fields, read through the getters, and
   * super.toString() is not called, so inherited values do not appear; a null list prints as null
   * and an empty one as [].
   */
  @Override
  public String toString() {
    return "ZoomMarkDeliveredRequestDTO(podDamageBoxS3Urls="
        + getPodDamageBoxS3Urls()
        + ", totalBoxes="
        + getTotalBoxes()
        + ", receivedBoxes="
        + getReceivedBoxes()
        + ", damagedBoxes="
        + getDamagedBoxes()
        + ", damagedItems="
        + getDamagedItems()
        + ", missingBoxes="
        + getMissingBoxes()
        + ", missingItems="
        + getMissingItems()
        + ", deliveredBoxBarcodes="
        + getDeliveredBoxBarcodes()
        + ", undeliveredBoxBarcodes="
        + getUndeliveredBoxBarcodes()
        + ")";
  }

  /**
   * Both barcode lists start as empty ArrayLists so callers can add to them right away; the URL
   * list and all six counts stay null.
   */
  public ZoomMarkDeliveredRequestDTO() {
    this.deliveredBoxBarcodes = new ArrayList<>();
    this.undeliveredBoxBarcodes = new ArrayList<>();
  }

  /**
   * Stores each argument as given with no defaults, so null barcode lists passed here stay null,
   * unlike with the no-argument constructor.
   */
  public ZoomMarkDeliveredRequestDTO(
      List<String> podDamageBoxS3Urls,
      Long totalBoxes,
      Long receivedBoxes,
      Long damagedBoxes,
      Long damagedItems,
      Long missingBoxes,
      Long missingItems,
      List<String> deliveredBoxBarcodes,
      List<String> undeliveredBoxBarcodes) {
    this.podDamageBoxS3Urls = podDamageBoxS3Urls;
    this.totalBoxes = totalBoxes;
    this.receivedBoxes = receivedBoxes;
    this.damagedBoxes = damagedBoxes;
    this.damagedItems = damagedItems;
    this.missingBoxes = missingBoxes;
    this.missingItems = missingItems;
    this.deliveredBoxBarcodes = deliveredBoxBarcodes;
    this.undeliveredBoxBarcodes = undeliveredBoxBarcodes;
  }
}
