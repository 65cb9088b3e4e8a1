/*
 * Declares the retail client code lookups, by mobile number, by code, or for consignor codes with
 * last mile QC enabled; each lookup takes a token, returns an Optional and may throw
 * ZoomRestException.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

public interface RetailClientCodeRestService {

  Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByMobileNumber(
      String mobileNumber, String token) throws ZoomRestException;

  Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByCode(String code, String token)
      throws ZoomRestException;

  Optional<List<String>> getConsignorCodesWhereLastMileQcEnabled(String token)
		  throws ZoomRestException;
}
