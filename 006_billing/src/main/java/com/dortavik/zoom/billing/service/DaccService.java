/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for Dacc records, plus
 * setting the daccDocAvailable flag.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.entity.mysql.Dacc;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface DaccService {

  void save(Dacc dacc);

  Dacc getByCnBookId(Long id);

  DaccDTO getDtoByCnBookId(Long cnBookId);

  /**
   * The bulk list comes wrapped in Optional, so callers unwrap it, unlike the single lookup.
   */
  Optional<List<Dacc>> getByCnBookIdIn(Collection<Long> cnBookIds);

  /**
   * Also Optional-wrapped, but returns DTOs.
   */
  Optional<List<DaccDTO>> fetchCnBookIdAndDoc(Collection<Long> cnBookIds);

  DaccDTO convert(Dacc dacc);

  Dacc convert(DaccDTO daccDTO);

  /**
   * Sets daccDocAvailable for the given book id and returns the Dacc.
   */
  Dacc updateDaccDocAvailable(Long cnBookId, Boolean daccDocAvailable);
}
