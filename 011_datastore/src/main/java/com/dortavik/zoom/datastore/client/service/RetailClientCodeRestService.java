/*
 * Declares datastore lookups for retail client codes, one by mobile number and one for consignor
 * codes with last-mile QC enabled, each returning an Optional.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

public interface RetailClientCodeRestService {

  Optional<RetailClientCodeResponseDTO> getRetailClientCodeDetailsByMobileNumber(String mobileNumber,
      String token) throws ZoomRestException;

  Optional<List<String>> getConsignorCodesWhereLastMileQcEnabled(String token) throws ZoomRestException;
}
