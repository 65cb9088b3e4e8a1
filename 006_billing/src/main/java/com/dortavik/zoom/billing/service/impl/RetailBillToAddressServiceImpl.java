/*
 * Saves, reads and maps the retail bill-to address (address text, client name, pincode) kept per
 * consignment booking id. Single and batch lookups go through repository methods that ask for
 * active rows, and the DTO variants run each result through convert. A null argument to save or to
 * either convert returns null rather than failing. So getDtoByCnBookId yields null when no active
 * address exists.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.entity.mysql.RetailBillToAddress;
import com.dortavik.zoom.billing.repository.mysql.RetailBillToAddressRepository;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailBillToAddressServiceImpl implements RetailBillToAddressService {

  private final RetailBillToAddressRepository retailBillToAddressRepository;

  @Override
  public RetailBillToAddress save(RetailBillToAddress retailBillToAddress) {
    if (retailBillToAddress == null) {
      return null;
    }
    // Returns what the repository's save hands back, which the caller should use in place of the
    // argument.
    return this.retailBillToAddressRepository.save(retailBillToAddress);
  }

  @Override
  public RetailBillToAddress getByCnBookId(Long id) {
    return this.retailBillToAddressRepository.findByCnBookIdAndIsActiveIsTrue(id);
  }

  @Override
  public RetailBillToAddressDTO getDtoByCnBookId(Long id) {
    return convert(getByCnBookId(id));
  }

  @Override
  public List<RetailBillToAddress> getByCnBookIdIn(Collection<Long> ids) {
    return retailBillToAddressRepository.findByCnBookIdInAndIsActiveIsTrue(ids);
  }

  @Override
  public List<RetailBillToAddressDTO> getDtoByCnBookIdIn(Collection<Long> ids) {
    // Produces one DTO per entity, in the order the repository returns them.
    return getByCnBookIdIn(ids).stream().map(this::convert).collect(Collectors.toList());
  }

  @Override
  public RetailBillToAddressDTO convert(RetailBillToAddress retailBillToAddress) {
    if (retailBillToAddress == null) {
      return null;
    }
    // Copies cnBookId and the three address fields into a new DTO through its builder.
    return RetailBillToAddressDTO.builder()
        .cnBookId(retailBillToAddress.getCnBookId())
        .retailBillToAddressString(retailBillToAddress.getRetailBillToAddressString())
        .retailBillToClientName(retailBillToAddress.getRetailBillToClientName())
        .retailBillToPincode(retailBillToAddress.getRetailBillToPincode())
        .build();
  }

  @Override
  public RetailBillToAddress convert(RetailBillToAddressDTO retailBillToAddressDTO) {
    if (retailBillToAddressDTO == null) {
      return null;
    }
    RetailBillToAddress retailBillToAddress = RetailBillToAddress.builder()
        .retailBillToAddressString(retailBillToAddressDTO.getRetailBillToAddressString())
        .retailBillToClientName(retailBillToAddressDTO.getRetailBillToClientName())
        .retailBillToPincode(retailBillToAddressDTO.getRetailBillToPincode())
        .build();
    // cnBookId is set through its setter after build(), not in the builder chain. It is the only
    // field besides the three address fields that gets copied.
    retailBillToAddress.setCnBookId(retailBillToAddressDTO.getCnBookId());
    return retailBillToAddress;
  }
}
