package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;

import java.util.List;

import org.springframework.data.util.Pair;

/**
 * Applies client address changes to consignment books.
 */
public interface FranchiseAddressService {

  /**
   * Argument order is requestId then updatedClientCode, the reverse of updateAddressForClient, and
   * both are Strings.
   */
  void updateAddressForClientWrapper(
      String requestId, Boolean discountChanged, String updatedClientCode);

  /**
   * Returns a Spring Data Pair: change logs first, then franchise GST payloads.
   */
  Pair<List<ChangeLogDTO>, List<FranchiseConsignmentGstPayload>> updateAddressForClient(
      String updatedClientCode, String requestId, String bookedService);

  void updateCnBook(Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO);
}
