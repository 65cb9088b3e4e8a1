/*
 * Declares saving ProcessingCharges records, fetching them by one consignment book id or a
 * collection of ids, and two-way conversion with ProcessingChargesDTO.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ProcessingChargesDTO;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;

import java.util.Collection;
import java.util.List;

public interface ProcessingChargesService {

  ProcessingCharges save(ProcessingCharges processingCharges);

  ProcessingCharges getByCnBookId(Long id);

  ProcessingChargesDTO getDtoByCnBookId(Long cnBookId);

  List<ProcessingCharges> getByCnotesIn(Collection<Long> cnBookIds);

  ProcessingChargesDTO convert(ProcessingCharges processingCharges);

  ProcessingCharges convert(ProcessingChargesDTO processingChargesDTO);
}
