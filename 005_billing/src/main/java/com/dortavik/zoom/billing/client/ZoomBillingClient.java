/*
 * Declares a Spring Cloud OpenFeign HTTP client for the zoom-billing service, with its base URL
 * read from the zoombilling.feign.url property. The billingClient qualifier is the name the
 * service implementation uses to inject it.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@Qualifier("billingClient")
@FeignClient(
    name = "zoom-billing",
    url = "${zoombilling.feign.url}")
public interface ZoomBillingClient {

  /**
   * Sends the filter DTO as the JSON request body in a POST to /cnbook/search, with page and size
   * as query parameters, and decodes the reply into a PaginatedResponse of results.
   */
  @RequestMapping(
      value = "/cnbook/search",
      method = RequestMethod.POST)
  PaginatedResponse<ConsignmentFilterResponseDTO> getCNBooksByFilters(
      @RequestParam(name = "page") Integer page,
      @RequestParam(name = "size") Integer size,
      @RequestBody ConsignmentFilterRequestDTO consignmentFilterRequestDto);

}
