package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.TatAndPricingDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceablePincodeDto;
import com.dortavik.zoom.backend.client.dto.response.location.ServiceableRouteDto;
import com.dortavik.zoom.backend.client.enums.PincodeServiceOption;
import com.dortavik.zoom.backend.client.enums.ZoomOrganizationType;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Every method here declares ZoomRestException and returns an Optional, so callers must handle
 * both an empty result and a thrown failure.
 */
public interface ZoomServiceabilityService {

  /**
   * Checks serviceability for a given source and destination pincode combination
   * @param source Pincode
   * @param destination Pincode
   * @param clientCode Used for auth
   * @return ServiceableRouteDto
   */
  @Deprecated
  Optional<ServiceableRouteDto> checkServiceability(String source, String destination, String mode, String clientCode) throws
          ZoomRestException;

  /**
   * Checks serviceability for a given source and destination pincode combination
   * @param source Pincode
   * @param destination Pincode
   * @param clientCode Used for auth
   * @return ServiceableRouteDto
   */
  Optional<ServiceableRouteDto> checkServiceability(String source, String destination, String mode, String clientCode, ZoomOrganizationType organizationType, String userId) throws
          ZoomRestException;

  /**
   * Checks valid inbound, outbound, B2C serviceability and its sub service details for a given pincode
   * @param pincode Pincode
   * @param serviceType PincodeServiceOption
   * @param subServiceType String
   * @param clientCode Used for auth
   * @return ServiceablePincodeDto
   */
  Optional<ServiceablePincodeDto> checkPinCode(@NonNull String pincode, @NonNull PincodeServiceOption serviceType, @Nullable String subServiceType, @NonNull String clientCode) throws
          ZoomRestException;

  /**
   * Get estimated delivery datetime and pricing from source to destination pincode for a given product group
   * @param source Pincode
   * @param destination Pincode
   * @param clientCode Used for auth
   * @param productCode Product code
   * @param mode Vehicle type
   * @return TatAndPricingDto
   */
  Optional<TatAndPricingDto> getPricingAndTatForWhatsapp(String source, String destination, String clientCode, String productCode, String mode)
          throws ZoomRestException;

  /**
   * Argument order differs from checkServiceability: clientCode comes before productCode and mode
   * here. These are all Strings, so swapping them still compiles. isCod and cnoteType are boxed
   * Booleans, so the signature accepts null.
   */
  Optional<TatAndPricingDto> getPricingAndTatGeneric(String source, String destination, String clientCode, Boolean isCod, Boolean cnoteType, String productCode, String mode)
          throws ZoomRestException;
}
