/*
 * Read-only view of a consignment. It declares only getters, so code holding this type can read
 * identifiers, parties, locations, measurements, statuses and timestamps but cannot change them
 * through it. Each implementation decides how these values are produced.
 */
package com.dortavik.zoom.common.interfase;

import com.dortavik.zoom.common.enums.BarcodeType;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.StaleCategory;

import org.joda.time.DateTime;

public interface IConsignmentReadOnly {
  /**
   * Boxed return types such as Long, Integer and Double allow null, so callers that unbox these
   * values need a null check first.
   */
  public Long getId();

  public String getCnote();

  public String getClientShipmentCode();

  public Long getClientId();

  public Long getFromLocationId();

  public Long getToLocationId();

  public Integer getTotalBoxes();

  public Integer getOriginalNoOfBoxes();

  public Double getValue();

  public Double getVolume();

  public Double getQcVolume();

  public Double getWeight();

  public Double getDepsWeight();

  public String getPacking();

  public String getContents();

  public String getConsigneeAddress();

  public String getFromPinCode();

  public String getToPinCode();

  public String getConsignorName();

  public String getConsignorAddress();

  public Long getConsignorClientAddressIdId();

  public String getConsignorEmail();

  public String getConsignorPhone();

  public Long getConsigneeClientAddressIdId();

  public String getConsigneeName();

  public String getConsigneeEmail();

  public String getConsigneePhone();

  /**
   * Dates and times use Joda-Time DateTime rather than java.time types, so callers work with the
   * Joda API.
   */
  public DateTime getBookingDateTime();

  /**
   * Status, barcode type, cnote type, stale category and completion status are enums, so each is
   * limited to a fixed set of constants.
   */
  public ConsignmentStatus getStatus();

  public Long getLocationId();

  public BarcodeType getBarcodeType();

  public Long getPickupId();

  public Long getPrsId();

  public Long getDrsId();

  public String getGstNumber();

  public DateTime getPromisedDeliveryDateTime();

  public DateTime getDeliveryDateTime();

  public CnoteType getCnoteType();

  public String getServiceType();

  public String getRequiredDocuments();

  public String getDocumentsCollectedByBp();

  public String getCollectedDocuments();

  public DateTime getScheduledPickupTime();

  public DateTime getRescheduledDeliveryDateTime();

  public StaleCategory getStaleCategory();

  /**
   * This is the only getter with a primitive return, so it can never return null, and the active
   * flag is an int rather than a Boolean.
   */
  public int getIsActive();

  public Double getActualWeight();

  public Double getInvoiceWeight();

  public ConsignmentCompletionStatus getCompletionStatus();

  public Boolean getQcCheck();

  public DateTime getCreatedAt();

  public DateTime getLastUpdatedAt();

  public Long getOrganizationId();

  public Boolean getIsFragile();

  public String getBillingEntity();

  public Long getBillingEntityId();

  public Long getMallDetailId();

  public String getMallName();

  public String getToPinCodeServiceType();
}
