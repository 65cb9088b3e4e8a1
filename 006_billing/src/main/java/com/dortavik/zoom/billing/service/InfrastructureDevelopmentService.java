/*
 * Declares storage and lookup of InfrastructureDevelopmentCharge records by one or many
 * consignment book ids, two-way conversion with its DTO, and an applicability check on contract
 * details.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.InfrastructureDevelopmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;

import java.util.Collection;
import java.util.List;

public interface InfrastructureDevelopmentService {

  InfrastructureDevelopmentCharge save(
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge);

  InfrastructureDevelopmentCharge getByCnBookId(Long cnBookId);

  InfrastructureDevelopmentChargeDTO getDtoByCnBookId(Long cnBookId);

  List<InfrastructureDevelopmentCharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  InfrastructureDevelopmentChargeDTO convert(
      InfrastructureDevelopmentCharge infrastructureDevelopmentCharge);

  InfrastructureDevelopmentCharge convert(
      InfrastructureDevelopmentChargeDTO infrastructureDevelopmentChargeDTO);

  /**
   * Returns a boxed Boolean, so the type allows null and callers that unbox it must allow for
   * that. It takes only contract details and no cnBookId.
   */
  Boolean infrastructureDevelopmentApplicability(ContractDetailsDTO contractDetailsDTO);
}
