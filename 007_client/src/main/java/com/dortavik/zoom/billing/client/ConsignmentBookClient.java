/*
 * Declares a Feign client for the "zoom-billing" service's consignment book endpoints, with the
 * base URL read from the zoom.billing.feign.url property. All three operations POST the same
 * filter DTO as the request body: one returns a paged search, one sends a summary report request
 * with a recipient, and one returns summaries in a map.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * contextId keeps this client's configuration separate from other Feign clients that share the
 * "zoom-billing" name.
 */
@Component
@FeignClient(name = "zoom-billing", contextId = "consignmentBookClient", url = "${zoom.billing.feign.url}")
public interface ConsignmentBookClient {

  /**
   * page and size travel as query parameters, and the filter travels as the JSON body.
   */
  @RequestMapping(method = RequestMethod.POST, value = "/cnbook/search")
  PaginatedResponse<ConsignmentFilterResponseDTO> getCNBooksByFilters(
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "size", defaultValue = "20") Integer size,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequest);

  /**
   * The void return means callers receive no response body, only success or a thrown Feign error.
   */
  @RequestMapping(method = RequestMethod.POST, value = "/cnbook/report/summary/with-recipient")
  void getCnBookSummaryReport(
      @RequestParam(value = "recipient") String recipient,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequest);

  /**
   * Summaries come back wrapped in Response, keyed by String.
   */
  @RequestMapping(method = RequestMethod.POST, value = "/cnbook/summary")
  Response<Map<String, ConsignmentBookSummaryDTO>> getSummary(
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequest);
}
