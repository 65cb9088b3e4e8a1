/*
 * Exposes REST endpoints under /client-discounts to create, update, discard, look up and filter
 * client discounts, and to list the action and condition features a discount can be built from.
 * Handlers take the Business header and hand the work to ClientDiscountService or
 * ClientDiscountHelperService, wrapping results in Response or passing the service's
 * PaginatedResponse straight through. Creation also has follow-up work: for service types other
 * than ZOOM_RETAIL, the newly stored discounts go to an AsyncDiscountTagger on a background
 * executor, and the reply is returned without waiting for it.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.ClientDiscountDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;
import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.runnable.AsyncDiscountTagger;
import com.dortavik.zoom.billing.service.ClientDiscountHelperService;
import com.dortavik.zoom.billing.service.ClientDiscountService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/client-discounts")
public class ClientDiscountController {

  private static final Logger log = LoggerFactory.getLogger(ClientDiscountController.class);
  private static final String AUTHORIZATION_KEY = "Authorization";
  /**
   * Used as the key when asking the executor factory for an executor, so tagging tasks from this
   * controller share whatever executor the factory gives for this name.
   */
  private static final String serviceName = "ClientDiscountController";

  @Autowired
  private ClientDiscountService clientDiscountService;

  @Autowired
  private ClientDiscountHelperService clientDiscountHelperService;

  @Autowired
  private ContextAwareExecutorFactory executorFactory;

  /**
   * Swagger annotation that only documents the Authorization header in the generated API
   * description; it does not check the header itself.
   */
  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "", method = RequestMethod.POST)
  public Response<List<ClientDiscountDTO>> create(@RequestBody ClientDiscountDTO clientDiscountDTO,
      @RequestHeader(name = "Business") String serviceType) {
    // ServiceType.valueOf needs the header to match an enum constant name exactly, case included;
    // any other value throws IllegalArgumentException before the service is reached.
    ServiceType st = ServiceType.valueOf(serviceType);
    // The header value replaces any service type sent in the body, so the stored discounts follow
    // the Business header.
    clientDiscountDTO.setServiceType(st);
    // The service returns a list of stored discounts for this one DTO, and that same list feeds
    // both the tagger and the response.
    List<ClientDiscount> clientDiscounts = clientDiscountService.createClientDiscount(clientDiscountDTO);
    // ZOOM_RETAIL discounts skip tagging entirely; for any other type the tagger gets the created
    // discounts and the helper service it needs to do the tagging.
    if (!ServiceType.ZOOM_RETAIL.equals(st)) {
      AsyncDiscountTagger asyncDiscountTagger = new AsyncDiscountTagger(clientDiscounts,
          clientDiscountHelperService);
      // submit queues the task and returns at once, so tagging may still be running, or may fail,
      // after the client already has its response; any failure in the task does not reach this
      // request.
      executorFactory.getExecutor(serviceName).submit(asyncDiscountTagger);
    }
    // The response carries the discounts converted back to DTOs by the service, not the DTO the
    // caller sent.
    return new Response<>(clientDiscountService.convert(clientDiscounts));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "", method = RequestMethod.PUT)
  public Response<ClientDiscountDTO> update(@RequestBody ClientDiscountDTO clientDiscountDTO,
      @RequestHeader(name = "Business") String serviceType) {
    ServiceType st = ServiceType.valueOf(serviceType);
    clientDiscountDTO.setServiceType(st);
    // Same header handling as create, but no tagging follows an update and a single DTO comes
    // back.
    return new Response<>(clientDiscountService.updateClientDiscount(clientDiscountDTO));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/action-features", method = RequestMethod.GET)
  public Response<List<DiscountActionFeature>> getActionFeatures(
      @RequestHeader(name = "Business") String serviceType) {
    ServiceType st = ServiceType.valueOf(serviceType);
    // Action features are looked up per service type, while the condition-feature lookup below is
    // keyed by discount type.
    return new Response(clientDiscountService.getActionFeatures(st));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/condition-features", method = RequestMethod.GET)
  public Response<List<DiscountConditionFeature>> getConditionFeatures(
      @RequestParam(name = "discount-type") DiscountType discountType,
      @RequestHeader(name = "Business") String serviceType) {
    ServiceType st = ServiceType.valueOf(serviceType);
    return new Response(clientDiscountService.getConditionFeatures(discountType));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/discard", method = RequestMethod.POST)
  public void discard(@RequestParam("discountCodes") String discountCode,
      @RequestHeader(name = "Business") String serviceType) {
    // Lock failures from the helper are turned into a retry message; every other
    // ZoomBillingException is rethrown unchanged.
    try{
      clientDiscountHelperService.discardDiscount(discountCode);
    } catch (ZoomBillingException e){
      // The match depends on the exact message text thrown by the lock code, so rewording that
      // message elsewhere would silently drop this translation and the caller would see the raw
      // error.
      if (e.getMessage().equals("Failed to obtain all locks.")){
        log.warn("Unable to acquire lock for discount discard {}", discountCode);
        throw new ZoomBillingException("Discount can not be discarded right now. Please try after some time.");
      }
      throw e;
    }

  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/{discountCode}", method = RequestMethod.GET)
  public Response<ClientDiscountDTO> getClientDiscountDTOByCode(
      @PathVariable(name = "discountCode") String discountCode,
      @RequestHeader(name = "Business") String serviceType) {
      // Lookup is by discount code from the path alone.
      return new Response(clientDiscountService.getClientDiscountDTOByCode(discountCode));
  }

  @ApiImplicitParam(name = AUTHORIZATION_KEY,
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/filter", method = RequestMethod.GET)
  public PaginatedResponse<ClientDiscountDTO> filter(@RequestHeader(name = "Business") ServiceType serviceType,
      @RequestParam(value = "clientcode", required = false) List<String> clientCodes,
      @RequestParam(value = "zoomMicroMarketCode", required = false) List<String> zoomMicroMarketCode,
      @RequestParam("from") Long from,
      @RequestParam("to") Long to,
      @RequestParam(value = "status", required = false) List<DiscountStatus> statuses,
      @RequestParam(value = "page", defaultValue = "1") Integer page,
      @RequestParam(value = "size", defaultValue = "20") Integer size) {

    // The service takes statuses before micro-market codes, which differs from the order of the
    // request parameters, so keep the arguments in this order when editing. Page defaults to 1 and
    // size to 20, and from and to are required.
    return clientDiscountService.getByFilters(clientCodes,
        statuses,
        zoomMicroMarketCode,
        from,
        to,
        serviceType,
        page,
        size);
  }

}
