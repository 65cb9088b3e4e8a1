/*
 * Keeps a readiness status and remarks per consignment note and copies them onto freight DTOs.
 * upsert updates the active record for a cnote or creates one when none is active.
 * setBillingReadinessDetail reads that same active record to fill in a BasicFreightDTO.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BillingReadinessDto;
import com.dortavik.zoom.billing.entity.mysql.BillingReadiness;
import com.dortavik.zoom.billing.repository.mysql.BillingReadinessRepository;
import com.dortavik.zoom.billing.service.BillingReadinessService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BillingReadinessServiceImpl implements BillingReadinessService {

  private static final Logger log = LoggerFactory.getLogger(BillingReadinessServiceImpl.class);

  @Autowired
  private BillingReadinessRepository billingReadinessRepository;

  @Override
  @Transactional
  public void upsert(BillingReadinessDto billingReadinessDto) {
    BillingReadiness billingReadiness = billingReadinessRepository
        .findByCnoteAndIsActiveIsTrue(billingReadinessDto.getCnote());
    // With no active record, a fresh entity is built carrying only the cnote before the shared
    // field updates below.
    if (billingReadiness == null) {
      billingReadiness = new BillingReadiness();
      billingReadiness.setCnote(billingReadinessDto.getCnote());
    }
    // Status and remarks are always overwritten, so null values in the DTO clear them.
    billingReadiness.setStatus(billingReadinessDto.getReadinessStatus());
    billingReadiness.setRemarks(billingReadinessDto.getRemarks());
    billingReadinessRepository.save(billingReadiness);
  }

  @Override
  public BasicFreightDTO setBillingReadinessDetail(BasicFreightDTO basicFreightDto, String cnote) {
    BillingReadiness billingReadiness = billingReadinessRepository
        .findByCnoteAndIsActiveIsTrue(cnote);
    // Without an active record, the DTO is returned unchanged; in both cases it is the same
    // instance that was passed in.
    if (billingReadiness != null) {
      basicFreightDto.setReadinessStatus(billingReadiness.getStatus());
      basicFreightDto.setReadinessRemarks(billingReadiness.getRemarks());
    }
    return basicFreightDto;
  }
}
