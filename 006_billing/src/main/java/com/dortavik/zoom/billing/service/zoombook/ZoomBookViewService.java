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
   * @param cmsClientCode - org-code for the relevant record
   * @param reference - AF reference ID
   * @return - details of the transactions which have hit through part of the above AF
   */
  List<PassbookConsignmentViewDTO> viewByReference(String cmsClientCode, String reference);

  /**
   * method to consolidate the credits and debits for the given time range
   * @param cmsClientCode
   * @param startTime
   * @param endTime
   * @return
   */
  List<PassbookViewDTO> viewConsolidated(String cmsClientCode, long startTime, long endTime);

  /**
   * method to find the summary of transactions for the given time range
   * @param cmsClientCode
   * @param startTime
   * @param endTime
   * @return
   */
  PassbookSummaryDTO viewSummary(String cmsClientCode, long startTime, long endTime);

  /**
   * method to fetch metadata of the consignment from the transaction table
   * @param cnote
   * @return
   */
  PassbookConsignmentHeadersDTO viewHeaders(String cnote);

  /**
   * method to speed up the above call, returns list of metadata for provided list of cnotes
   * @param cnotes
   * @return
   */
  List<PassbookConsignmentHeadersDTO> viewHeaders(Collection<String> cnotes);

  /**
   * method to fetch the unbilled amount details corresponding to all the consignments which are pending billing
   * the method shall return itemized values
   * @param cmsClientCode
   * @return
   */
  List<UnbilledConsignmentViewDTO> viewUnbilledDetails(String cmsClientCode);

  /**
   * returns csv mis for view, containing data for cnotes with relevant tags
   * @param cmsClientCode - cmsClientCode for which the request is made
   * @param billingCycleStartTime - bill cycle start time
   * @param billingCycleEndTime - bill cycle end time
   * @return
   */
  String fetchMISForCnotes(
      String cmsClientCode,
      Long billingCycleStartTime,
      Long billingCycleEndTime);

  /**
   * returns csv mis for view, containing data for Transactions
   * @param cmsClientCode
   * @param billingCycleStartTime
   * @param billingCycleEndTime
   * @param financialYear
   * @return
   */
  String fetchMISForTransactions(
      String cmsClientCode,
      long billingCycleStartTime,
      long billingCycleEndTime,
      String financialYear);

  /**
   * Returns the client's passbook balance. It is the only read here with no time range or
   * reference filter.
   */
  PassbookBalanceDTO fetchBalance(String cmsClientCode);
}
