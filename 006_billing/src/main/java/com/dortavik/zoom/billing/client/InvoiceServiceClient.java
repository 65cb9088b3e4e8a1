/*
 * Declares the HTTP contract the billing module uses to reach the invoice service. Spring Cloud
 * OpenFeign turns each method into a request whose path, query parameters, headers and body come
 * from the annotations, and decodes the reply into the shown types. No state is held here, so
 * calls are independent and need no set order. The base address is read from the invoice.feign.url
 * property.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.distributed.config.AuthorizationFeignClientConfig;
import com.dortavik.finance.response.Response;
import com.dortavik.invoicing.dtos.VasExclusionDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessCriteriaDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessDetailsDTO;
import com.dortavik.zoom.billing.dto.FileDTO;
import com.dortavik.zoom.billing.dto.FranchiseGstDTO;
import com.dortavik.zoom.billing.dto.FranchiseMISDetailsDTO;
import com.dortavik.zoom.billing.dto.GstApplicabilityDTO;
import com.dortavik.zoom.billing.dto.GstRuleApplicabilityDto;
import com.dortavik.zoom.billing.dto.RuleApplicabilityWrapper;
import com.dortavik.zoom.billing.dto.RuleInputDto;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Requests go through AuthorizationFeignClientConfig as this client's Feign configuration. Every
 * path below is appended to the resolved invoice.feign.url.
 */
@Component
@FeignClient(name = "invoice-service", url = "${invoice.feign.url}", configuration = AuthorizationFeignClientConfig.class)
public interface InvoiceServiceClient {

  /**
   * The client code fills the path segment and the service type goes as the servicetype query
   * parameter; the answer arrives wrapped in Response.
   */
  @RequestMapping(value = "/master/invoice/gst/{clientCode}", method = RequestMethod.GET)
  Response<GstApplicabilityDTO> getGstApplicability(
      @PathVariable("clientCode") String clientCode,
      @RequestParam("servicetype") String serviceType);


  /**
   * This PUT sends no body, so only the path and query name the setting being marked, and sending
   * the same pair twice targets the same setting.
   */
  @RequestMapping(value = "/master/invoice/setting/{clientCode}/processed",
      method = RequestMethod.PUT)
  Response<Boolean> markInvoiceSettingAsProcessed(
      @PathVariable("clientCode") String clientCode,
      @RequestParam("servicetype") String serviceType);


  /**
   * The request id list is the JSON body. The Business header is built from the ServiceType enum
   * here, while some later calls pass the same header as a plain String.
   */
  @RequestMapping(value = "/master/invoice/bf/mis", method = RequestMethod.POST)
  Response<List<FranchiseMISDetailsDTO>> getMisDetails(
      @RequestBody List<String> requestIdList,
      @RequestHeader("Business") ServiceType service);

  /**
   * Sends the same header, path and body as getGstApplicabilityByRulesV2, but the reply is a list
   * of GstRuleApplicabilityDto instead of RuleApplicabilityWrapper.
   */
  @RequestMapping(value = "/master/invoice/gst/rule/{clientcode}", method = RequestMethod.POST)
  Response<List<GstRuleApplicabilityDto>> getGstApplicabilityByRules(
      @RequestHeader("Business") ServiceType business,
      @PathVariable(value = "clientcode") String clientCode,
      @RequestBody List<RuleInputDto> ruleInputs);

  @RequestMapping(value = "/master/invoice/gst/rule/{clientcode}/v2", method = RequestMethod.POST)
  Response<List<RuleApplicabilityWrapper>> getGstApplicabilityByRulesV2(
      @RequestHeader("Business") ServiceType business,
      @PathVariable(value = "clientcode") String clientCode,
      @RequestBody List<RuleInputDto> ruleInputs);

  @RequestMapping(value = "/master/invoice/cnbook/{cnbookid}", method = RequestMethod.GET)
  Response<FileDTO> getInvoiceForCnBook(
      @RequestHeader("Business") String service,
      @PathVariable("cnbookid") String cnbookId);

  @RequestMapping(value = "/master/invoice/mailing/enabled/{clientcode}", method = RequestMethod.GET)
  Response<Boolean> isMailingAddressEnabled(
      @PathVariable("clientcode") String clientCode,
      @RequestParam("servicetype") String serviceType);

  /**
   * All four values travel as query parameters on a POST that carries no body.
   */
  @RequestMapping(value = "/master/invoice/template/unit-invoice", method = RequestMethod.POST)
  Response<Boolean> createCustomTemplate(@RequestParam("clientcode") String clientCode,
      @RequestParam("servicetype") String serviceType,
      @RequestParam("templatename") String templateName, @RequestParam("code") String code);

  /**
   * The whole criteria object is sent as the JSON body, and the matching cess details come back as
   * a list.
   */
  @RequestMapping(value = "/master/invoice/cess", method = RequestMethod.POST)
  Response<List<ConsignmentCessDetailsDTO>> getApplicableCess(
      @RequestBody ConsignmentCessCriteriaDTO consignmentCessCriteriaDTO);

  /**
   * The consignment id fills the id path segment, and includeNotes is sent as the include-notes
   * query parameter.
   */
  @RequestMapping(value = "/master/invoice/gst/details/{id}", method = RequestMethod.GET)
  Response<FranchiseGstDTO> getInvoiceGstDetails(@PathVariable("id") Long consignmentId,
      @RequestParam(name = "include-notes") Boolean includeNotes);

    @GetMapping("/master/invoice/setting/client-excluded-policy")
    Response<Boolean> getClientPolicyExcluded(@RequestHeader("Business") String service,
        @RequestParam(name="clientCode")String clientCode);

    /**
     * vasCode and chargeId have no explicit names, so their query keys come from the Java
     * parameter names, and renaming those parameters changes the request. The path sits outside
     * the /master/invoice prefix used above.
     */
    @GetMapping("/vas-exclusion")
    Response<VasExclusionDTO> getVasExclusion(@RequestParam String vasCode,
        @RequestHeader("Business") String serviceType, @RequestParam Long chargeId);
    /**
     * This path is also outside the /master/invoice prefix. The consignment id goes as a query
     * parameter and the reply is decoded as a BigDecimal.
     */
    @GetMapping("/invoice/invoice/consignment-base-amount")
    Response<BigDecimal> getConsignmentInvoiceBaseAmount(@RequestParam Long consignmentId,
        @RequestHeader("Business") String serviceType);
}
