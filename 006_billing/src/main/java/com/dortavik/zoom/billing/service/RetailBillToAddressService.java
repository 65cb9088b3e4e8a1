/*
 * Declares storage of RetailBillToAddress records keyed by consignment book id, with single and
 * batch lookups that return entities or DTOs, and two-way conversion.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.entity.mysql.RetailBillToAddress;

import java.util.Collection;
import java.util.List;

public interface RetailBillToAddressService {

  RetailBillToAddress save(RetailBillToAddress retailBillToAddress);

  RetailBillToAddress getByCnBookId(Long id);

  RetailBillToAddressDTO getDtoByCnBookId(Long id);

  List<RetailBillToAddress> getByCnBookIdIn(Collection<Long> ids);

  /**
   * The batch DTO variant mirrors getByCnBookIdIn and accepts any Collection of ids.
   */
  List<RetailBillToAddressDTO> getDtoByCnBookIdIn(Collection<Long> ids);

  RetailBillToAddressDTO convert(RetailBillToAddress retailBillToAddress);

  RetailBillToAddress convert(RetailBillToAddressDTO retailBillToAddressDTO);
}
