package com.dortavik.zoom.billing.service.zoombook;

import com.dortavik.zoom.billing.dto.zoomtech.PassbookBalanceDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.UnbilledConsignmentViewDTO;

import java.util.Collection;
import java.util.List;

/**
 * Read side of a client's passbook: transactions per reference, consolidated and summary views
 * over a time range, consignment headers, unbilled items, CSV MIS exports and the balance. The
 * time ranges are raw long values, and this interface does not fix their unit. fetchMISForCnotes
 * takes boxed Long bounds, so a null can reach the implementation there, unlike the primitive
 * bounds of fetchMISForTransactions.
 */
public interface ZoomBookViewService {

  /**
   * @param orgCode - org-code for the relevant record
   * @param cNoteNumber - AF reference ID
   * @return - details of the transactions which have hit through part of the above AF
   */
  List<PassbookConsignmentViewDTO> viewByReference(String orgCode, String cNoteNumber);

  /**
   * method to consolidate the credits and debits for the given time range
   * @param orgCode
   * @param from
   * @param to
   * @return
   */
  List<PassbookViewDTO> viewConsolidated(String orgCode, long from, long to);

  /**
   * method to find the summary of transactions for the given time range
   * @param orgCode
   * @param from
   * @param to
   * @return
   */
  PassbookSummaryDTO viewSummary(String orgCode, long from, long to);

  /**
   * method to fetch metadata of the consignment from the transaction table
   * @param reference
   * @return
   */
  PassbookConsignmentHeadersDTO viewHeaders(String reference);

  /**
   * method to speed up the above call, returns list of metadata for provided list of cnotes
   * @param references
   * @return
   */
  List<PassbookConsignmentHeadersDTO> viewHeaders(Collection<String> references);

  /**
   * method to fetch the unbilled amount details corresponding to all the consignments which are pending billing
   * the method shall return itemized values
   * @param orgCode
   * @return
   */
  List<UnbilledConsignmentViewDTO> viewUnbilledDetails(String orgCode);

  /**
   * returns csv mis for view, containing data for cnotes with relevant tags
   * @param orgCode - orgCode for which the request is made
   * @param from - bill cycle start time
   * @param to - bill cycle end time
   * @return
   */
  String fetchMISForCnotes(
      String orgCode,
      Long from,
      Long to);

  /**
   * returns csv mis for view, containing data for Transactions
   * @param orgCode
   * @param from
   * @param to
   * @param type
   * @return
   */
  String fetchMISForTransactions(
      String orgCode,
      long from,
      long to,
      String type);

  /**
   * Returns the client's passbook balance. It is the only read here with no time range or
   * reference filter.
   */
  PassbookBalanceDTO fetchBalance(String orgCode);
}
