/*
 * Accepts consignment-book custom field entries over POST /cnbook/custom and saves them through
 * ConsignmentBookService. For two business types it then refreshes a client address with
 * ClientAddressHashService. The book is fetched by id only after the fields are saved, and it is
 * handed straight to the address refresh.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cnbook/custom")
public class CustomFieldsController {

  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Spring converts this header's text to a ServiceType constant, so an unknown value fails
   * binding before the method body runs.
   */
  private static final String BUSINESS_HEADER_KEY = "Business";

  @Autowired
  private ConsignmentBookService consignmentBookService;
  @Autowired
  private ClientAddressHashService clientAddressHashService;

  @RequestMapping(value = "", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public void getCnBookReport(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS) {
    // The save runs for every business type, including those that never reach the address refresh.
    consignmentBookService.updateClientCustomFields(clientCustomFieldDetailDTOS);
    // Only ZOOM_CORPORATE and DORTAVIK_AIR refresh the address. An empty list skips the refresh, and
    // only the first entry's CN book id is used, even if entries name different books.
    if (!clientCustomFieldDetailDTOS.isEmpty() && (ServiceType.ZOOM_CORPORATE.equals(serviceType)
        || ServiceType.DORTAVIK_AIR.equals(serviceType))) {
      // findFirst().get() cannot fail here, because the isEmpty check guarantees at least one
      // entry.
      clientAddressHashService.setClientAddress(consignmentBookService
          .getById(clientCustomFieldDetailDTOS.stream().findFirst().get().getCnBookId()));
    }
  }
}
