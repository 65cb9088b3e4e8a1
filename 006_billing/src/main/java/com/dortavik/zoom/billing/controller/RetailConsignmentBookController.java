/*
 * Computes retail consignment charges and rate limits under /cnbook, for single consignments and
 * for lists. Micromarket routes pass FALSE and retail routes pass TRUE to the same helper methods.
 * The bf routes call separate BF methods that take no flag. Single-item micromarket and retail
 * billing read the DTO's estimate field to choose between estimating and billing. The bulk and bf
 * routes have no such switch. Each result is wrapped in a Response.
 */
package com.dortavik.zoom.billing.controller;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.service.retail.RetailHelperService;
import com.dortavik.zoom.billing.service.retail.RetailHelperWrapper;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
@RequestMapping("/cnbook")
public class RetailConsignmentBookController {

  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Most routes bind this header, but only getRateLimitsV2 passes it on, and the bf routes do not
   * read it.
   */
  private static final String BUSINESS_HEADER_KEY = "Business";

  /**
   * Only the micromarket and retail bulk routes use this wrapper; every other route calls the
   * service.
   */
  private final RetailHelperWrapper retailHelperWrapper;
  private final RetailHelperService retailHelperService;

  @RequestMapping(value = "/micromarket/limit", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<RetailRateLimitsDTO> getRateLimits(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody RetailRateRequestDTO retailRateRequestDTO){
    // The first limit lookup takes a RetailRateRequestDTO and no business, unlike getRateLimitsV2.
    return new Response(retailHelperService.getRetailLimits(retailRateRequestDTO));
  }

  @RequestMapping(value = "/micromarket/billing", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<RetailChargesDTO> calculateRetailConsignment(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody RetailConsignmentDTO retailConsignmentDTO){
    // BooleanUtils.isTrue treats null as false, so a DTO with no estimate value is billed, and
    // only an explicit true estimates.
    if(BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      // FALSE marks the micromarket variant, and /retail/billing calls the same two methods with
      // TRUE.
      return new Response(retailHelperService.estimateRetailConsignment(retailConsignmentDTO, FALSE));
    }
    return new Response(retailHelperService.billRetailConsignment(retailConsignmentDTO, FALSE));
  }

  @RequestMapping(value = "/retail/billing", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
    dataType = "string", paramType = "header")
  public Response<RetailChargesDTO> calculateRetailToPayConsignment(
    @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
    @RequestBody RetailConsignmentDTO retailConsignmentDTO){
    // This is the same estimate switch as the micromarket route, with the flag set to TRUE for
    // retail.
    if(BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      return new Response(retailHelperService.estimateRetailConsignment(retailConsignmentDTO, TRUE));
    }
    return new Response(retailHelperService.billRetailConsignment(retailConsignmentDTO, TRUE));
  }

  @RequestMapping(value = "/bf/retail/billing", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
    dataType = "string", paramType = "header")
  public Response<RetailChargesDTO> calculateBfRetailConsignment(
    @RequestBody RetailConsignmentDTO retailConsignmentDTO){
    // BF billing has no estimate branch, so the DTO's estimate field is not read here.
    return new Response(retailHelperService.billBFRetailConsignment(retailConsignmentDTO));
  }

  @RequestMapping(value = "/micromarket/bulkbilling", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Response<RetailChargesBulkDTO> calculateRetailConsignment(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody List<RetailConsignmentDTO> retailConsignmentDTOs){
    // Bulk micromarket billing goes through the wrapper with FALSE, and no per-item estimate field
    // is read here.
    return new Response(retailHelperWrapper.doBillRetailConsignmentBulk(retailConsignmentDTOs, FALSE));
  }

  @RequestMapping(value = "/retail/bulkbilling", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
    dataType = "string", paramType = "header")
  public Response<RetailChargesBulkDTO> calculateRetailToPayConsignment(
    @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
    @RequestBody List<RetailConsignmentDTO> retailConsignmentDTOs){
    // This is the same wrapper call as micromarket bulk billing, with the flag set to TRUE.
    return new Response(retailHelperWrapper.doBillRetailConsignmentBulk(retailConsignmentDTOs, TRUE));
  }

  @RequestMapping(value = "/bf/retail/bulkbilling", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
    dataType = "string", paramType = "header")
  public Response<RetailChargesBulkDTO> calculateBfRetailConsignment(
    @RequestBody List<RetailConsignmentDTO> retailConsignmentDTOs){
    // BF bulk billing goes straight to the service rather than through the wrapper.
    return new Response(retailHelperService.billBFRetailConsignmentBulk(retailConsignmentDTOs));
  }

  @RequestMapping(value = "/micromarket/limit/v2", method = RequestMethod.POST)
  @ApiImplicitParam(name = AUTHORIZATION_KEY, value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")

  public Response<RetailRateLimitsDTO> getRateLimitsV2(
      @RequestHeader(name = BUSINESS_HEADER_KEY) ServiceType serviceType,
      @RequestBody RetailConsignmentDTO retailConsignmentDTO)
  {
    // The second limit lookup takes a full RetailConsignmentDTO plus the business, unlike
    // getRateLimits.
    return new Response(retailHelperService.getRetailLimitsV2(serviceType, retailConsignmentDTO));
  }
}
