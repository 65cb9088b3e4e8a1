package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.PremiumCharge;

/**
 * Declares saving a PremiumCharge and fetching it by consignment book id.
 */
public interface PremiumChargeService {

  PremiumCharge save(PremiumCharge premiumCharge);

  PremiumCharge getByCnBookId(Long cnBookId);

}
