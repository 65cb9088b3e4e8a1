package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;

/**
 * Declares saving a RoundOffCharge and fetching it by consignment book id.
 */
public interface RoundOffChargeService {

  RoundOffCharge save(RoundOffCharge roundOffCharge);

  RoundOffCharge getByCnBookId(Long id);

}
