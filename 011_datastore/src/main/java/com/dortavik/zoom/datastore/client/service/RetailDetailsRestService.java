/*
 * Declares two datastore lookups, retail client code by mobile number and retail type details by
 * name; each takes a token and returns an Optional or throws ZoomRestException.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.datastore.datastructures.dto.response.RetailTypeResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

public interface RetailDetailsRestService {

  Optional<RetailClientCodeResponseDTO>
  getRetailClientCodeDetailsByMobileNumber(String mobileNumber, String token)
      throws ZoomRestException;

  Optional<RetailTypeResponseDto>
  getRetailTypeDetailsByName(String retailType, String token)
      throws ZoomRestException;

}
