/*
 * Batch-fetches passbook header records for a list of consignment note numbers.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;

import java.util.List;

public interface ZoomTechService {
  List<PassbookConsignmentHeadersDTO> batchGetHeadersForPassbook(List<String> cnoteNumbers);
}
