/*
 * Thin service that hands premium charge saves and lookups by CN book id straight to the
 * repository, with no checks or changes of its own.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.entity.mysql.PremiumCharge;
import com.dortavik.zoom.billing.repository.mysql.PremiumChargeRepository;
import com.dortavik.zoom.billing.service.PremiumChargeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PremiumChargeServiceImpl implements PremiumChargeService {

    private static final Logger log = LoggerFactory.getLogger(PremiumChargeServiceImpl.class);

    @Autowired
    private PremiumChargeRepository premiumChargeRepository;

    @Override
    public PremiumCharge save(PremiumCharge premiumCharge) {
        return premiumChargeRepository.save(premiumCharge);
    }

    /**
     * Returns whatever the repository finds for the id; no handling for a null id or a missing row
     * is added here.
     */
    @Override
    public PremiumCharge getByCnBookId(Long cnBookId) {
        return premiumChargeRepository.findByCnBookId(cnBookId);
    }

}
