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
  Optional<ServiceableRouteDto> checkServiceability(String source, String destination, String clientCode, String token) throws
          ZoomRestException;

  /**
   * Checks serviceability for a given source and destination pincode combination
   * @param source Pincode
   * @param destination Pincode
   * @param clientCode Used for auth
   * @return ServiceableRouteDto
   */
  Optional<ServiceableRouteDto> checkServiceability(String source, String destination, String clientCode, String organizationCode, ZoomOrganizationType organizationType, String token) throws
          ZoomRestException;

  /**
   * Checks valid inbound, outbound, B2C serviceability and its sub service details for a given pincode
   * @param pincode Pincode
   * @param serviceType PincodeServiceOption
   * @param clientCode Used for auth
   * @return ServiceablePincodeDto
   */
  Optional<ServiceablePincodeDto> checkPinCode(@NonNull String pincode, @NonNull PincodeServiceOption serviceType, @Nullable String clientCode, @NonNull String token) throws
          ZoomRestException;

  /**
   * Get estimated delivery datetime and pricing from source to destination pincode for a given product group
   * @param source Pincode
   * @param destination Pincode
   * @param mobileNumber Mobile number
   * @param weight Weight
   * @param token Used for auth
   * @return TatAndPricingDto
   */
  Optional<TatAndPricingDto> getPricingAndTatForWhatsapp(String source, String destination, String mobileNumber, String weight, String token)
          throws ZoomRestException;

  /**
   * The pincodes, weight and retailType are all Strings, so swapping them still compiles. codDod
   * and toPay are boxed Booleans, so the signature accepts null.
   */
  Optional<TatAndPricingDto> getPricingAndTatGeneric(String source, String destination, String weight, Boolean codDod, Boolean toPay, String retailType, String token)
          throws ZoomRestException;
}
