/*
 * Declares operations that set client addresses on a ConsignmentBook and maintain address data for
 * each client code.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.enums.AddressType;
import com.dortavik.zoom.billing.dto.GstApplicabilityDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.List;

public interface ClientAddressHashService {
  void setClientAddress(ConsignmentBook consignmentBook);

  /**
   * Overload that takes an explicit state code and AddressType in addition to the ConsignmentBook.
   */
  void setClientAddress(ConsignmentBook consignmentBook, String stateCode, AddressType addressType);

  void deleteClientAddressOnCmsTrigger(String clientCode, List<String> addressHash);

  void processAddedClientAddress(String clientCode);

  /**
   * Returns a boxed Boolean, and unboxing it throws NullPointerException if null is returned.
   */
  Boolean resetClientAddress(String clientCode, GstApplicabilityDTO gstApplicabilityDTO);

  void updateAddressForClient(String clientCode, String serviceType, Boolean notifyInvoice);
}
