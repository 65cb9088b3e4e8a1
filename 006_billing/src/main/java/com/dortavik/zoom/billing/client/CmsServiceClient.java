/*
 * Declares the Feign client through which billing reads contract, lane, micromarket, client,
 * address and discount master data from the CMS service, plus a PUT and a POST that change or
 * compute data. Each method maps to one HTTP request, and Spring decodes each reply into the
 * finance Response wrapper. Single lookups use GET with path or query parameters, while most bulk
 * reads POST a set of request DTOs and receive a list back. FeignClientFallback implements this
 * interface and is named as its fallback.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.AutoTagLaneToFailedCnDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.dtos.ClientStateToAddressDTO;
import com.dortavik.cms.dtos.ContractCustomFieldDTO;
import com.dortavik.cms.dtos.ContractRequestDTO;
import com.dortavik.cms.dtos.ContractResponseDTO;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.FailedConsignmentLiteDTO;
import com.dortavik.cms.dtos.LaneRequestDTO;
import com.dortavik.cms.dtos.LaneRequestDTOWithAndWithoutFallback;
import com.dortavik.cms.dtos.LaneResponseDTO;
import com.dortavik.cms.dtos.MicroMarketDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.cms.enums.AddressType;
import com.dortavik.distributed.config.AuthorizationFeignClientConfig;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base URL comes from cms.feign.url, and AuthorizationFeignClientConfig supplies this client's
 * Feign configuration. FeignClientFallback implements this interface, so every method added here
 * also needs an override there or the build fails.
 */
@Component
@FeignClient(
    name = "cms-service",
    url = "${cms.feign.url}",
    fallback = FeignClientFallback.class,
    configuration = AuthorizationFeignClientConfig.class)
public interface CmsServiceClient {

  /**
   * The split string concatenates to the same "application/json;charset=UTF-8" used elsewhere. The
   * caller's business context string is sent as the Business header.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/meta/servicetypes", consumes =
      "application/json"
      + ";charset=UTF-8")
  Response<List<ServiceType>> getServiceTypes(@RequestHeader("Business") String businessContext);


  /**
   * zoomMMCode fills the path segment and serviceType becomes the servicetype query value. For
   * example, code MM1 with type X requests /master/micromarket/code/MM1?servicetype=X.
   */
  @RequestMapping(value = "/master/micromarket/code/{zoomMMCode}",
      method = RequestMethod.GET,
      consumes = "application/json;charset=UTF-8")
  Response<MicroMarketDTO> getMicroMarketRates(
      @PathVariable("zoomMMCode") String zoomMMCode,
      @RequestParam(name = "servicetype") String serviceType);

  /**
   * fetches the micromarket rates active at the given timestamp
   */
  @RequestMapping(value = "/master/micromarket/code/active/{zoomMMCode}",
      method = RequestMethod.GET)
  Response<MicroMarketDTO> getMicroMarketRatesByTimestamp(
      @PathVariable(value = "zoomMMCode") String zoomMMCode,
      @RequestParam(name = "servicetype") String serviceType,
      @RequestParam(name = "timestamp") Long timestamp);

  /**
   * Unlike most methods here, this one takes the ServiceType enum rather than a String for
   * servicetype, and it also sends the Business header.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/clientcontracts/customfields",
      consumes = "application/json;charset=UTF-8")
  Response<ContractCustomFieldDTO> getCustomFieldsForClient(
      @RequestHeader("Business") String businessContext,
      @RequestParam("clientcode") String clientCode,
      @RequestParam("servicetype") ServiceType serviceType);

  /**
   * Returns a single ClientContractDTO chosen by client, movement type, retail type, micromarket,
   * consignor and timestamp. None of the seven query parameters is marked optional.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/clientcontracts/active",
      consumes = "application/json;charset=UTF-8")
  Response<ClientContractDTO> getCurrentActiveContract(
      @RequestParam(value = "servicetype") String serviceType,
      @RequestParam(value = "clientcode") String clientCode,
      @RequestParam(value = "cnmovementtype") CNMovementType cnMovementType,
      @RequestParam(value = "retailtype") String retailType,
      @RequestParam(value = "zoommmcode") String zoomMMCode,
      @RequestParam(value = "zoomconsignorcode") String zoomConsignorCode,
      @RequestParam(value = "timestamp") Long timestamp);

  /**
   * Bulk form of the contract lookup: the set is POSTed as the JSON body and a list of
   * ContractResponseDTO comes back.
   */
  @PostMapping(value = "/master/clientcontracts/read/bulk")
  Response<List<ContractResponseDTO>> fetchContracts(
      @RequestBody final Set<ContractRequestDTO> contractRequestDTOS);

  /**
   * Resolves one lane under a contract from cft, the from/to pc codes, the from/to branch codes
   * and a timestamp.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/zoomlanes/active",
      consumes = "application/json;charset=UTF-8")
  Response<ZoomLaneDTO> getCurrentActiveLane(
      @RequestParam(value = "servicetype") String serviceType,
      @RequestParam(value = "contractcode") String contractCode,
      @RequestParam("cft") Integer cft,
      @RequestParam("frompccode") String fromPcCode,
      @RequestParam("topccode") String toPcCode,
      @RequestParam("frombranchcode") String fromBranchCode,
      @RequestParam("tobranchcode") String toBranchCode,
      @RequestParam("timestamp") Long timestamp);

  /**
   * Takes the same lane inputs as getCurrentActiveLane but has no servicetype parameter; the
   * endpoint path alone selects this variant.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/zoomlanes/active-retail-fallback-standard",
      consumes = "application/json;charset=UTF-8")
  Response<ZoomLaneDTO> getCurrentActiveLaneForRetailAndFallbackToStandard(
      @RequestParam(value = "contractcode") String contractCode,
      @RequestParam("cft") Integer cft,
      @RequestParam("frompccode") String fromPcCode,
      @RequestParam("topccode") String toPcCode,
      @RequestParam("frombranchcode") String fromBranchCode,
      @RequestParam("tobranchcode") String toBranchCode,
      @RequestParam("timestamp") Long timestamp);

  /**
   * This and the next three bulk lane reads all return a list of LaneResponseDTO and differ by
   * path. The with-and-without-fallback read takes one wrapper DTO as its body instead of a Set.
   */
  @PostMapping(value = "/master/zoomlanes/read/bulk/corporate-to-pay")
  Response<List<LaneResponseDTO>> getCorporateToPayBulkLanes(
      @RequestBody final Set<LaneRequestDTO> laneRequestDTOS);

  @PostMapping(value = "/master/zoomlanes/read/bulk/retail-with-and-without-fallback")
  Response<List<LaneResponseDTO>> getRetailBulkLanesWithAndWithoutFallback(
      @RequestBody final LaneRequestDTOWithAndWithoutFallback laneRequestDTOWithAndWithoutFallback);

  @PostMapping(value = "/master/zoomlanes/read/bulk/retail")
  Response<List<LaneResponseDTO>> getRetailBulkLanes(
      @RequestBody final Set<LaneRequestDTO> laneRequestDTOS);

  @PostMapping(value = "/master/zoomlanes/read/bulk/retail-fallback-standard")
  Response<List<LaneResponseDTO>> getRetailBulkLanesWithFallbackToStandard(
      @RequestBody final Set<LaneRequestDTO> laneRequestDTOS);

  /**
   * The contract code is sent as the last path segment, with no query parameters.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/clientcontracts/{contractcode}",
      consumes = "application/json;charset=UTF-8")
  Response<ClientContractDTO> getContractByCode(
      @PathVariable("contractcode") String contractCode);

  /**
   * Looks up a lane directly by its lane rate code, sent as the last path segment.
   */
  @RequestMapping(method = RequestMethod.GET, value = "/master/zoomlanes/{laneratecode}",
      consumes = "application/json;charset=UTF-8")
  Response<ZoomLaneDTO> getLaneByCode(@PathVariable("laneratecode") String laneRateCode);

  /**
   * useISO is optional, so callers may pass null.
   */
  @RequestMapping(value = "/master/clients/{clientCode}/addresses", method = RequestMethod.GET)
  Response<ClientStateToAddressDTO> getClientAddresses(
      @PathVariable("clientCode") String clientCode,
      @RequestParam(value = "useiso", required = false) Boolean useISO);

  /**
   * Returns only the client's primary address; the /hash variant below returns it paired with a
   * String.
   */
  @RequestMapping(value = "master/clients/{clientCode}/primary-address", method = RequestMethod.GET)
  Response<ClientDTO.ClientAddressDTO> getPrimary(@PathVariable(value = "clientCode") String clientCode);

  /**
   * The result is a Spring Data Pair whose first element is a String and whose second is the
   * primary address.
   */
  @RequestMapping(value = "master/clients/{clientCode}/primary-address/hash", method = RequestMethod.GET)
  Response<Pair<String, ClientDTO.ClientAddressDTO>> getPrimaryHash(@PathVariable(value = "clientCode") String clientCode);

  /**
   * Client code and state both go in the path; addressType is optional. The result maps String
   * keys to addresses.
   */
  @RequestMapping(value = "/master/clients/{clientcode}/addresshash/{state}", method = RequestMethod.GET)
  Response<Map<String, ClientDTO.ClientAddressDTO>> getAddressHash(
      @PathVariable(value = "clientcode") String clientCode, @PathVariable(value = "state") String state,
      @RequestParam(value = "addressType", required = false) AddressType addressType);

  /**
   * Resolves a single address from the hash string passed in the path.
   */
  @RequestMapping(value = "/master/clients/address/{addresshash}", method = RequestMethod.GET)
  Response<ClientDTO.ClientAddressDTO> getAddressFromHash(@PathVariable(value = "addresshash") String addressHash);

  /**
   * The Business header is required in addition to the client code.
   */
  @RequestMapping(value = "/master/clients/{code}", method = RequestMethod.GET)
  Response<ClientDTO> getClientByCode(
      @RequestHeader(value = "Business") String businessContext,
      @PathVariable(value = "code") String clientCode);

  @RequestMapping(value = "/master/discounts/{code}", method = RequestMethod.GET)
  Response<DiscountInfoDTO> getDiscountInfo(
      @RequestParam(value = "code", required = true) String code,
      @RequestParam(value = "creationTimestamp", required = true) Long creationTimestamp);

  /**
   * POSTs the list of failed consignments as the body and receives a list of lane suggestions.
   */
  @RequestMapping(value = "/master/zoomlanes/auto-tag-lane-suggestion", method = RequestMethod.POST)
  Response<List<AutoTagLaneToFailedCnDTO>> getAutoTagLaneSuggestions(
      @RequestBody List<FailedConsignmentLiteDTO> requestDTO);

  /**
   * POSTs the client codes as a JSON list and receives a String-to-String map.
   */
  @RequestMapping(value = "/master/clients/validate-codes", method = RequestMethod.POST)
  Response<Map<String, String>> validateClientCodes(@RequestBody List<String> clientCodes);

  /**
   * The set's elements are sent under the contractcodes query parameter, and a list of contracts
   * comes back.
   */
  @RequestMapping(value = "/master/clientcontracts", method = RequestMethod.GET)
  Response<List<ClientContractDTO>> getClientContractsByCodes(@RequestParam("contractcodes") Set<String> codes);

  /**
   * Same pattern as the contract read above, using the zoomlanecodes query parameter.
   */
  @RequestMapping(value = "/master/zoomlanes", method = RequestMethod.GET)
  Response<List<ZoomLaneDTO>> getZoomLanesByCodes(@RequestParam("zoomlanecodes") Set<String> codes);


  /**
   * Sends a PUT with two headers, Signature and Business; the Integer increment is sent as the
   * request body.
   */
  @RequestMapping(value = "/master/discounts/{code}/usage-count", method = RequestMethod.PUT)
  Response<Boolean> updateUsageCount(@RequestHeader(value = "Signature") String signature,
                                     @RequestHeader(value = "Business") String businessContext,
                                     @PathVariable(value = "code") String code, @RequestBody Integer incrementCount);

  /**
   * The caller supplies the full Authorization header value together with the contract code, and
   * the reply is a Pair of two Strings.
   */
  @RequestMapping(value = "/clientcontracts/oda-opa/{contractCode}", method = RequestMethod.POST)
  Response<Pair<String, String>> getOdaOpaCategory(
      @RequestHeader(value = "Authorization") String bearerToken,
      @PathVariable("contractCode") String contractCode);

}
