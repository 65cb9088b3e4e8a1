/*
 * Maps liquid-handling charge records for a consignment booking between entity and DTO, and passes
 * persistence calls to a repository and a shared DAO. A single record is read by booking id
 * through CommonDao, and many at once through the repository. The two convert methods copy the
 * same charge fields in each direction.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.LiquidHandlingDTO;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.repository.mysql.LiquidHandlingRepository;
import com.dortavik.zoom.billing.service.LiquidHandlingService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LiquidHandlingServiceImpl implements LiquidHandlingService {

  private static final Logger log = LoggerFactory.getLogger(LiquidHandlingServiceImpl.class);

  @Autowired
  private LiquidHandlingRepository liquidHandlingRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public LiquidHandling save(LiquidHandling liquidHandling) {
    return liquidHandlingRepository.save(liquidHandling);
  }

  /**
   * Uses the generic consignment attribute lookup keyed by booking id, not the repository.
   */
  @Override
  public LiquidHandling getByCnBookId(Long id) {
    return commonDao.getConsignmentAttribute(id, LiquidHandling.class);
  }

  /**
   * Goes through convert, so a null lookup result gives null.
   */
  @Override
  public LiquidHandlingDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<LiquidHandling> getByCnotesIn(Collection<Long> cnBookIds) {
    return liquidHandlingRepository.findAllByCnBookIdIn(cnBookIds);
  }

  /**
   * Null in, null out. The fulfilled flag is passed to the constructor and every other field is
   * set afterwards.
   */
  @Override
  public LiquidHandlingDTO convert(LiquidHandling liquidHandling) {
    if (liquidHandling == null) {
      return null;
    }
    LiquidHandlingDTO liquidHandlingDTO =
        new LiquidHandlingDTO(liquidHandling.getLiquidHandlingFulfilled());
    liquidHandlingDTO.setCnBookId(liquidHandling.getCnBookId());
    liquidHandlingDTO.setChargeBasis(liquidHandling.getChargeBasis());
    liquidHandlingDTO.setChargePerUnit(liquidHandling.getChargePerUnit());
    liquidHandlingDTO.setCalculatedCharge(liquidHandling.getCalculatedCharge());
    liquidHandlingDTO.setMinimumCharge(liquidHandling.getMinimumCharge());
    liquidHandlingDTO.setMaximumCharge(liquidHandling.getMaximumCharge());
    liquidHandlingDTO.setTotal(liquidHandling.getTotal());
    return liquidHandlingDTO;
  }

  /**
   * Total and cnBookId are set after construction because the six-argument constructor does not
   * take them.
   */
  @Override
  public LiquidHandling convert(LiquidHandlingDTO liquidHandlingDTO) {
    if (liquidHandlingDTO == null) {
      return null;
    }
    LiquidHandling liquidHandling = new LiquidHandling(liquidHandlingDTO.getChargeBasis(),
        liquidHandlingDTO.getLiquidHandlingFulfilled(), liquidHandlingDTO.getChargePerUnit(),
        liquidHandlingDTO.getCalculatedCharge(), liquidHandlingDTO.getMinimumCharge(),
        liquidHandlingDTO.getMaximumCharge());
    liquidHandling.setTotal(liquidHandlingDTO.getTotal());
    liquidHandling.setCnBookId(liquidHandlingDTO.getCnBookId());
    return liquidHandling;
  }
}
