/*
 * Lombok data holder describing a pincode's serviceability: its service option, nearest pickup and
 * delivery locations, coordinates, extra time and charge for each direction, and payment flags.
 */
package com.dortavik.zoom.backend.client.dto.response.location;

import com.dortavik.zoom.backend.client.enums.PincodeServiceOption;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ServiceablePincodeDto {

  private Integer pincode;
  private PincodeServiceOption serviceOption;
  private PincodeLocationDto nearestOUPickup;
  private PincodeLocationDto nearestOUDelivery;
  /**
   * Keyed by industry type; each entry holds a list of document strings.
   */
  private Map<String, List<String>> industryTypToDocumentListMap;
  private String pickupOdaDetail;
  private String deliveryOdaDetail;
  private String userType;
  private Double pickupLocationLatitude;
  private Double pickupLocationLongitude;
  private Double deliveryLocationLatitude;
  private Double deliveryLocationLongitude;
  /**
   * Delivery and pickup each carry their own serviceability object. Either field stays null until
   * set, so read values through the ServiceabilityDto fetch methods for zero defaults.
   */
  private ServiceabilityDto deliveryServiceability;
  private ServiceabilityDto pickupServiceability;
  private String additionalMessage;
  private Boolean toPayAllowed;
  private Boolean codDodAllowed;
}
