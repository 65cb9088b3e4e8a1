/*
 * Provides one bean that implements both MetaStoreClient and CmsServiceClient, and it is named as
 * CmsServiceClient's fallback. Most methods throw a ZoomBillingException whose message names the
 * data that could not be fetched. No method here calls another service or retries. Because it
 * implements both interfaces, a method added to either one needs an override here.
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
import com.dortavik.finance.enums.BusinessContext;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.meta.dtos.CityDTO;
import com.dortavik.meta.dtos.DieselMasterDTO;
import com.dortavik.meta.dtos.DieselMasterResponseDTO;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;
import com.dortavik.meta.dtos.GstDetailsResponseDTO;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.RateDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.Pincode;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.util.Pair;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Registered as a Spring bean so Feign can obtain it as the fallback instance.
 */
@Component
public class FeignClientFallback implements MetaStoreClient, CmsServiceClient {

  /**
   * The city, date, source and pincode arguments are ignored. getDieselPricesV2 throws the same
   * message, so the message alone does not show which version failed.
   */
  @Override
  public Response<List<DieselMasterDTO>> getDieselPrices(List<String> cities,
      List<Long> dates, String source, List<String> pincodes) {
    throw new ZoomBillingException("Failed to fetch diesel prices");
  }

  @Override
  public Response<DieselMasterResponseDTO> getDieselPricesV2(List<String> cities,
      List<Long> dates, String source) {
    throw new ZoomBillingException("Failed to fetch diesel prices");
  }

  @Override
  public Response<List<CityDTO>> get(String name) {
    throw new ZoomBillingException("Failed to fetch city details");
  }

  /**
   * None of the route inputs, such as cft or branch codes, appear in the message.
   */
  @Override
  public Response<RateDTO> getLatestRates(Integer cft, BusinessContext businessContext,
      String fromBranchCode, String toBranchCode, String fromPcCode, String toPcCode) {
    throw new ZoomBillingException("Failed to fetch latest rates.");
  }

  /**
   * The useISO flag is ignored; every call throws the same exception.
   */
  @Override
  public Response<Map<String, StateDTO>> getStateCodeToDetailsMap(boolean useISO) {
    throw new ZoomBillingException("Failed to fetch state code to details map.");
  }

  /**
   * The state, GST, PAN and percentage arguments are not included in the message.
   */
  @Override
  public Response<GstDetailsDTO> getGstDetailsForState(String dortavikState, String clientState,
      String clientGst, String pan, BigDecimal gstPercentage) {
    throw new ZoomBillingException("Failed to fetch gst details.");
  }

  /**
   * The request set is ignored, so the message does not show how many GST lookups were pending.
   */
  @Override
  public Response<List<GstDetailsResponseDTO>> getBulkGstDetails(
      Set<GstDetailsRequestDTO> gstDetailsRequestDTOs) {
    throw new ZoomBillingException("Failed to fetch bulk gst details.");
  }

  @Override
  public Response<List<Pincode>> getPincodes(List<String> pincodes) {
    throw new ZoomBillingException("Failed to pincodes details.");
  }

  /**
   * Unlike getPincodes, the pincode searched for is not echoed in the message.
   */
  @Override
  public Response<Pincode> searchPincode(String pincode) {
    throw new ZoomBillingException("Failed to fetch pincode details");
  }

  @Override
  public Response<List<LocationDTO>> fetchAllLocations() {
    throw new ZoomBillingException("Failed to fetch location details");
  }

  /**
   * CMS overrides start here. The business context argument is ignored.
   */
  @Override
  public Response<List<ServiceType>> getServiceTypes(String businessContext) {
    throw new ZoomBillingException("Failed to fetch service types");
  }

  /**
   * This method and getMicroMarketRatesByTimestamp share one message, so a timestamped lookup
   * cannot be told apart from the plain one by message.
   */
  @Override
  public Response<MicroMarketDTO> getMicroMarketRates(String zoomMMCode, String serviceType) {
    throw new ZoomBillingException("Failed to fetch micromarket rates");
  }

  @Override
  public Response<MicroMarketDTO> getMicroMarketRatesByTimestamp(String zoomMMCode,
      String serviceType, Long timestamp) {
    throw new ZoomBillingException("Failed to fetch micromarket rates");
  }

  /**
   * The ServiceType enum and client code are not included in the message.
   */
  @Override
  public Response<ContractCustomFieldDTO> getCustomFieldsForClient(String businessContext,
      String clientCode, ServiceType serviceType) {
    throw new ZoomBillingException("Failed to fetch custom fields for client");
  }

  /**
   * None of the seven contract lookup keys, including the timestamp, appear in the message.
   */
  @Override
  public Response<ClientContractDTO> getCurrentActiveContract(String serviceType, String clientCode,
      CNMovementType cnMovementType, String retailType, String zoomMMCode,
      String zoomConsignorCode,
      Long timestamp) {
    throw new ZoomBillingException("Failed to fetch active contract");
  }

  /**
   * The failure message is the same however many contract requests the set held.
   */
  @Override
  public Response<List<ContractResponseDTO>> fetchContracts(
      final Set<ContractRequestDTO> contractRequestDTOS) {
    throw new ZoomBillingException("Failed to fetch bulk contracts");
  }

  /**
   * The contract code and lane route values are dropped; only a fixed message is thrown.
   */
  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLane(String serviceType, String contractCode,
      Integer cft, String fromPcCode, String toPcCode, String fromBranchCode, String toBranchCode,
      Long timestamp) {
    throw new ZoomBillingException("Failed to fetch current active lane");
  }

  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLaneForRetailAndFallbackToStandard(
      String contractCode, Integer cft, String fromPcCode, String toPcCode, String fromBranchCode,
      String toBranchCode, Long timestamp) {
    return null;
  }

  @Override
  public Response<List<LaneResponseDTO>> getCorporateToPayBulkLanes(
      final Set<LaneRequestDTO> laneRequestDTOS) {
    return null;
  }

  @Override
  public Response<List<LaneResponseDTO>> getRetailBulkLanesWithAndWithoutFallback(
      final LaneRequestDTOWithAndWithoutFallback laneRequestDTOWithAndWithoutFallback) {
    return null;
  }

  @Override
  public Response<List<LaneResponseDTO>> getRetailBulkLanes(
      final Set<LaneRequestDTO> laneRequestDTOS) {
    return null;
  }

  @Override
  public Response<List<LaneResponseDTO>> getRetailBulkLanesWithFallbackToStandard(
      final Set<LaneRequestDTO> laneRequestDTOS) {
    return null;
  }

  /**
   * The contract code is not echoed, unlike the address methods below.
   */
  @Override
  public Response<ClientContractDTO> getContractByCode(String contractCode) {
    throw new ZoomBillingException("Failed to fetch contract by code");
  }

  /**
   * The lane rate code is not echoed in the message.
   */
  @Override
  public Response<ZoomLaneDTO> getLaneByCode(String laneRateCode) {
    throw new ZoomBillingException("Failed to fetch lane by code");
  }

  /**
   * The client code is appended to the message. For example, "C1" gives "Failed to fetch addresses
   * for C1", and a null code gives "Failed to fetch addresses for null" through Java string
   * concatenation.
   */
  @Override
  public Response<ClientStateToAddressDTO> getClientAddresses(String clientCode, Boolean useISO) {
    throw new ZoomBillingException("Failed to fetch addresses for " + clientCode);
  }

  /**
   * getPrimary and getPrimaryHash build identical messages, so the exception does not show whether
   * the hash variant was called.
   */
  @Override
  public Response<ClientDTO.ClientAddressDTO> getPrimary(String clientCode) {
    throw new ZoomBillingException("Failed to fetch primary address for " + clientCode);
  }

  @Override
  public Response<Pair<String,ClientDTO.ClientAddressDTO>> getPrimaryHash(String clientCode) {
    throw new ZoomBillingException("Failed to fetch primary address for " + clientCode);
  }

  /**
   * The state and address type are not part of the message.
   */
  @Override
  public Response<Map<String, ClientDTO.ClientAddressDTO>> getAddressHash(String clientCode,
      String state, AddressType addressType) {
    throw new ZoomBillingException("Failed to fetch address hash");
  }

  /**
   * The hash argument is ignored.
   */
  @Override
  public Response<ClientDTO.ClientAddressDTO> getAddressFromHash(String addressHash) {
    throw new ZoomBillingException("Failed to fetch address from hash");
  }

  /**
   * Neither the business context nor the client code appears in the message.
   */
  @Override
  public Response<ClientDTO> getClientByCode(final String businessContext,
      final String clientCode) {
    throw new ZoomBillingException("Failed to fetch client by code");
  }

  /**
   * The discount code and creation timestamp are not carried into the exception.
   */
  @Override
  public Response<DiscountInfoDTO> getDiscountInfo(String code, Long creationTimestamp) {
    throw new ZoomBillingException("Failed to fetch discount information");
  }

  /**
   * The failure message is the same for any size of consignment list.
   */
  @Override
  public Response<List<AutoTagLaneToFailedCnDTO>> getAutoTagLaneSuggestions(List<FailedConsignmentLiteDTO> requestDTO) {
    throw new ZoomBillingException("Failed to fetch auto tag suggestions");
  }

  /**
   * The list of client codes is ignored and a single fixed message is thrown.
   */
  @Override
  public Response<Map<String, String>> validateClientCodes(List<String> clientCodes) {
    throw new ZoomBillingException("Failed to fetch client name mapping");
  }

  @Override
  public Response<List<ClientContractDTO>> getClientContractsByCodes(
      @RequestParam("contractcodes") Set<String> codes) {
    throw new ZoomBillingException("Failed to fetch contracts");
  }

  /**
   * Like the contract variant, the set of lane codes is ignored.
   */
  @Override
  public Response<List<ZoomLaneDTO>> getZoomLanesByCodes(@RequestParam("zoomlanecodes") Set<String> codes) {
    throw new ZoomBillingException("Failed to fetch lanes");
  }

  @Override
  public Response<Boolean> updateUsageCount(
      String signature, String businessContext, String code, Integer incrementCount) {
    return null;
  }

  @Override
  public Response<Pair<String, String>> getOdaOpaCategory(String bearerToken, String contractCode) {
    return null;
  }
}
