/*
 * Fetches GST details from the meta store, turning state ISO codes into state names through the
 * state cache first. Single-pair and name-pair lookups need both codes to resolve. Each method
 * throws ZoomBillingException instead of returning null when a state code or the meta store
 * response cannot be resolved.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;
import com.dortavik.meta.dtos.GstDetailsResponseDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.GSTService;
import com.dortavik.zoom.billing.service.StateCacheService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class GSTServiceImpl implements GSTService {

  @Autowired private MetaStoreClient metaStoreClient;

  @Autowired private StateCacheService stateCacheService;

  @Override
  public GstDetailsDTO getGstDetails(
      String dortavikState, String clientState, String clientGst, String clientPan) {

    StateDTO dortavikStateDetails = stateCacheService.getStateDetailsByStateIsoCode(dortavikState);

    StateDTO clientStateDetails = stateCacheService.getStateDetailsByStateIsoCode(clientState);
    // Both codes must resolve: if either is unknown to the cache, no remote call is made and the
    // method throws.
    if (dortavikStateDetails != null && clientStateDetails != null) {

      // The meta store is queried by state name rather than ISO code. The trailing argument is
      // always null here.
      Response<GstDetailsDTO> gstDetailsForState =
          metaStoreClient.getGstDetailsForState(
              dortavikStateDetails.getName(),
              clientStateDetails.getName(),
              clientGst,
              clientPan,
              null);

      // A null envelope and a null body are treated the same way, and both throw with the
      // invoice-failure message.
      if (gstDetailsForState != null && gstDetailsForState.getResponse() != null) {
        return gstDetailsForState.getResponse();
      } else {
        log.info(
            "Error in fetching GST details from meta store: dortavikState {}, clientState {}",
            dortavikState,
            clientState);
        throw new ZoomBillingException(
            "Failed to generate invoice. GST details could not be fetched.");
      }
    } else {
      log.error("Failed to fetch state details for {} or {}", dortavikState, clientState);
      throw new ZoomBillingException("Failed to fetch state details");
    }
  }

  @Override
  public Map<GstDetailsRequestDTO, GstDetailsDTO> getBulkGstDetails(
      Set<GstDetailsRequestDTO> gstDetailsRequestDTOs) {
    // Unlike the single lookup, the request objects are sent as given, with no state-name
    // resolution.
    Response<List<GstDetailsResponseDTO>> gstDetailsResponse =
        metaStoreClient.getBulkGstDetails(gstDetailsRequestDTOs);

    if (gstDetailsResponse != null && gstDetailsResponse.getResponse() != null) {
      // If two response entries carry equal request keys, the merge function keeps the later one,
      // so duplicates never throw.
      return gstDetailsResponse
          .getResponse()
          .stream()
          .collect(
              Collectors.toMap(
                  GstDetailsResponseDTO::getGstDetailsRequestDTO,
                  GstDetailsResponseDTO::getGstDetailsDTO,
                  (a, b) -> b));
    } else {
      log.info("Error fetching bulk GST details");
      throw new ZoomBillingException("GST details could not be fetched");
    }
  }

  /**
   * Throws unless both ISO codes resolve. The pair is ordered dortavik name first, then client name.
   */
  @Override
  public Pair<String, String> getDortavikAndClientStateNames(String dortavikState, String clientState) {
    StateDTO dortavikStateDetails = stateCacheService.getStateDetailsByStateIsoCode(dortavikState);

    StateDTO clientStateDetails = stateCacheService.getStateDetailsByStateIsoCode(clientState);

    if (dortavikStateDetails != null && clientStateDetails != null) {
      return Pair.of(dortavikStateDetails.getName(), clientStateDetails.getName());
    }
    else {
      log.error("Failed to fetch state details for {} or {}", dortavikState, clientState);
      throw new ZoomBillingException("Failed to fetch state details");
    }
  }
}
