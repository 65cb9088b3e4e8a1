/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for green tax records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.GreenTaxDTO;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;

import java.util.Collection;
import java.util.List;

public interface GreenTaxService {

  GreenTax save(GreenTax greenTax);

  GreenTax getByCnBookId(Long id);

  GreenTaxDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Takes Long book ids.
   */
  List<GreenTax> getByCnotesIn(Collection<Long> cnBookIds);

  GreenTaxDTO convert(GreenTax greenTax);

  GreenTax convert(GreenTaxDTO greenTaxDTO);
}
