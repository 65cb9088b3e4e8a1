package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ClientInsuranceDetails;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface ClientInsuranceDetailsRepository extends CrudRepository<ClientInsuranceDetails, Long> {

  List<ClientInsuranceDetails> findByIsActive(Boolean isActive);

  ClientInsuranceDetails findOneById(Long id);

  /**
   * This lookup has no active filter. It is empty when the client has no row.
   */
  Optional<ClientInsuranceDetails> findByClientId(Long clientId);

  /**
   * Returns a single entity: with several active rows the one with the highest id is returned.
   * Returns null when there is none.
   */
  default ClientInsuranceDetails findByClientIdAndIsActiveTrueOrderByIdDesc(Long clientId) {
    return findFirstByClientIdAndIsActiveTrueOrderByIdDesc(clientId);
  }

  ClientInsuranceDetails findFirstByClientIdAndIsActiveTrueOrderByIdDesc(Long clientId);

  List<ClientInsuranceDetails> findByInsuranceHolderAddressIdIn(List<Long> addressIds);
}
