/*
 * Declares the call that sends a batch of address latitude-longitude records to the datastore and
 * returns integers from its response.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.client.dto.request.AddressLatLongRequestDTO;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;

public interface AddressLatLongEntityService {

  List<Integer> addAddressLatLong(List<AddressLatLongRequestDTO> addressLatLongRequestDTOS,
      String token) throws ZoomRestException;
}
