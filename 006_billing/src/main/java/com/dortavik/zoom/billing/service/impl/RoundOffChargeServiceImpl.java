/*
 * Saves a round-off charge through RoundOffChargeRepository and reads the one for a consignment
 * booking id through the shared CommonDao. The read passes RoundOffCharge.class to pick the entity
 * type returned. No conversion or null checks happen here, so results and nulls pass straight
 * through from those two calls.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.repository.mysql.RoundOffChargeRepository;
import com.dortavik.zoom.billing.service.RoundOffChargeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoundOffChargeServiceImpl implements RoundOffChargeService {

  private static final Logger log = LoggerFactory.getLogger(RoundOffChargeServiceImpl.class);

  @Autowired
  private RoundOffChargeRepository roundOffChargeRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public RoundOffCharge save(RoundOffCharge roundOffCharge) {
    return roundOffChargeRepository.save(roundOffCharge);
  }

  @Override
  public RoundOffCharge getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, RoundOffCharge.class);
  }
}
