/*
 * Declares saving ODA records, lookups by consignment book id, and two-way conversion with OdaDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.entity.mysql.ODA;

import java.util.Collection;
import java.util.List;

public interface ODAService {

  ODA save(ODA oda);

  ODA getByCnBookId(Long id);

  OdaDTO getDtoByCnBookId(Long cnBookId);

  List<ODA> getByCnotesIn(Collection<Long> cnBookIds);

  OdaDTO convert(ODA oda);

  ODA convert(OdaDTO odaDTO);
}
