/*
 * Declares keeping GST deductions for franchise consignment books. Upsert, reconcile and delete
 * each return FranchiseConsignmentGstPayload results.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.dto.FranchiseGstDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FranchiseGstDeduction;

import java.util.List;

public interface FranchiseGstService {

  FranchiseGstDeduction getFranchiseDeduction(Long cnBookId);

  FranchiseGstDeduction save(FranchiseGstDeduction franchiseGstDeduction);

  /**
   * Combines the book with calculated GST details and returns one payload.
   */
  FranchiseConsignmentGstPayload upsert(
      ConsignmentBook consignmentBook, GstDetailsDTO calculatedGstDetailsDTO);

  /**
   * Returns GST details after applying the address hash to the book.
   */
  GstDetailsDTO setClientAddressHashForFranchise(
      ConsignmentBook consignmentBook, String clientAddressHash);

  /**
   * Handles many books against one FranchiseGstDTO, returning a list of payloads.
   */
  List<FranchiseConsignmentGstPayload> reconcileGst(
      List<ConsignmentBook> consignmentBooks,
      FranchiseGstDTO franchiseGstDTO
  );

  /**
   * Returns a payload even for deletion.
   */
  FranchiseConsignmentGstPayload delete(ConsignmentBook consignmentBook);
}
