/*
 * Declares storage of UnionWaraiMathadiCharge records keyed by consignment book id, with single
 * and batch lookups that return entities or DTOs, plus two-way conversion.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;

import java.util.Collection;
import java.util.List;

public interface UnionWaraiMathadiChargeService {

  UnionWaraiMathadiCharge save(UnionWaraiMathadiCharge uwmCharge);

  UnionWaraiMathadiCharge getByCnBookId(Long cnBookId);

  UnionWaraiMathadiChargeDTO getDtoByCnBookId(Long cnBookId);

  List<UnionWaraiMathadiCharge> getByCnBookIdIn(Collection<Long> cnBookIds);

  /**
   * The batch DTO variant sits beside getByCnBookIdIn. Both accept any Collection of ids.
   */
  List<UnionWaraiMathadiChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds);

  UnionWaraiMathadiChargeDTO convert(UnionWaraiMathadiCharge unionWaraiMathadiCharge);

  UnionWaraiMathadiCharge convert(UnionWaraiMathadiChargeDTO unionWaraiMathadiChargeDTO);
}
