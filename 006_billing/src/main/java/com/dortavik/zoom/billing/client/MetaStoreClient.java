/*
 * Declares the Feign client the billing module uses to read reference data from the meta store:
 * diesel prices, cities, standard rates, states and their GST details, pincodes and locations.
 * Each method maps to one HTTP call against the meta.store.feign.url base, with replies wrapped in
 * Response. Nothing is cached or shared between calls. FeignClientFallback is registered as the
 * fallback class and AuthorizationFeignClientConfig as the client configuration.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.distributed.config.AuthorizationFeignClientConfig;
import com.dortavik.finance.enums.BusinessContext;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.CityDTO;
import com.dortavik.meta.dtos.DieselMasterDTO;
import com.dortavik.meta.dtos.DieselMasterResponseDTO;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;
import com.dortavik.meta.dtos.GstDetailsResponseDTO;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.RateDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.pojo.Pincode;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "meta-store"
    , url = "${meta.store.feign.url}"
    , fallback = FeignClientFallback.class
    , configuration = AuthorizationFeignClientConfig.class)
public interface MetaStoreClient {

  /**
   * All four filters are optional, and a null list or string leaves that query parameter out. A
   * list with several entries repeats the key once per element, so cities A and B become
   * city=A&city=B.
   */
  @RequestMapping(value = "/dieselmaster/dates", method = RequestMethod.GET)
  Response<List<DieselMasterDTO>> getDieselPrices(
      @RequestParam(value = "city",required = false) List<String> cities,
      @RequestParam(value = "dates",required = false) List<Long> dates,
      @RequestParam(value = "source", required = false) String source,
      @RequestParam(value = "pincodes", required = false) List<String> pincodes);

  /**
   * Takes the same filters as getDieselPrices except pincodes, and decodes one
   * DieselMasterResponseDTO instead of a list.
   */
  @RequestMapping(value = "/dieselmaster/dates/v2", method = RequestMethod.GET)
  Response<DieselMasterResponseDTO> getDieselPricesV2(
      @RequestParam(value = "city", required = false) List<String> cities,
      @RequestParam(value = "dates", required = false) List<Long> dates,
      @RequestParam(value = "source", required = false) String source);



  /**
   * A null name leaves out the filter.
   */
  @RequestMapping(value = "/cities", method = RequestMethod.GET)
  Response<List<CityDTO>> get(@RequestParam(value = "name", required = false) String name);

  /**
   * Every parameter is required. The BusinessContext enum is sent under the businessType key.
   */
  @RequestMapping(value = "/standardrates/latest", method = RequestMethod.GET)
  Response<RateDTO> getLatestRates(@RequestParam(value = "cft") Integer cft,
      @RequestParam(value = "businessType") BusinessContext businessContext,
      @RequestParam(value = "frombranchcode") String fromBranchCode,
      @RequestParam(value = "tobranchcode") String toBranchCode,
      @RequestParam(value = "frompccode") String fromPcCode,
      @RequestParam(value = "topccode") String toPcCode);

  /**
   * useIso is a primitive boolean and can never be null, so useiso is sent on every call, as false
   * when the caller passes false.
   */
  @RequestMapping(value = "/states/map", method = RequestMethod.GET)
  Response<Map<String, StateDTO>> getStateCodeToDetailsMap(
      @RequestParam(value = "useiso", required = false) boolean useIso);

  /**
   * dortavikState and clientState are required. clientGst, pan and gstPercentage can each be null
   * and are then left out.
   */
  @RequestMapping(value = "states/gst", method = RequestMethod.GET)
  Response<GstDetailsDTO> getGstDetailsForState(
      @RequestParam(value = "dortavikState") String dortavikState,
      @RequestParam(value = "clientState") String clientState,
      @RequestParam(value = "clientGst", required = false) String clientGst,
      @RequestParam(value = "pan", required = false) String pan,
      @RequestParam(value = "gstPercentage", required = false) BigDecimal gstPercentage);

  /**
   * Takes a Set, so requests that are equal by the DTO's equals collapse into one entry before the
   * JSON array body is built.
   */
  @PostMapping("/states/gst/read/bulk")
  Response<List<GstDetailsResponseDTO>> getBulkGstDetails(@RequestBody Set<GstDetailsRequestDTO> gstDetailsRequest);

  /**
   * The code parameter is required, and each code in the list is sent as a repeated code
   * parameter.
   */
  @RequestMapping(value = "/pincodes", method = RequestMethod.GET)
  Response<List<Pincode>> getPincodes(@RequestParam(value = "code") List<String> code);

  /**
   * Looks up a single pincode by placing it in the path.
   */
  @RequestMapping(value = "/pincodes/{pincode}", method = RequestMethod.GET)
  Response<Pincode> searchPincode(@PathVariable(value = "pincode") String pincode);

  @RequestMapping(value = "/location/all", method = RequestMethod.GET)
  Response<List<LocationDTO>> fetchAllLocations();
}
