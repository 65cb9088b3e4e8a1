/*
 * Declares saving OPA records, lookups by consignment book id, and two-way conversion with OpaDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.entity.mysql.OPA;

import java.util.Collection;
import java.util.List;

public interface OPAService {

  OPA save(OPA opa);

  OPA getByCnBookId(Long id);

  OpaDTO getDtoByCnBookId(Long cnBookId);

  List<OPA> getByCnotesIn(Collection<Long> cnBookIds);

  OpaDTO convert(OPA opa);

  OPA convert(OpaDTO opaDTO);
}
