/*
 * Declares updating a client's address and a single consignment book.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;

import java.util.List;

import org.springframework.data.util.Pair;

public interface FranchiseAddressService {

  /**
   * Argument order is clientCode then encodedAddress, as in updateAddressForClient, and
   * both are Strings.
   */
  void updateAddressForClientWrapper(
      String clientCode, Boolean notifyInvoice, String encodedAddress);

  /**
   * Returns a Pair of change logs and GST payloads; it takes serviceType where the wrapper takes
   * notifyInvoice.
   */
  Pair<List<ChangeLogDTO>, List<FranchiseConsignmentGstPayload>> updateAddressForClient(
      String clientCode, String serviceType, String encodedAddress);

  /**
   * Applies an update request to one book id.
   */
  void updateCnBook(Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO);
}
