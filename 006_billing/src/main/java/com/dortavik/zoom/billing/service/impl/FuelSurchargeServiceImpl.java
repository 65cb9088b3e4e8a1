/*
 * Maps fuel surcharge entities to and from their DTOs, looks them up by consignment book id, and
 * recalculates the surcharge when a charge it depends on changes. The two public recalculation
 * methods each check the comma-separated component list for the freight component or their own
 * component. If it is there, they share one helper, which recalculates the entity, saves it, and
 * returns how much the surcharge total moved. Otherwise they return zero without touching the
 * entity.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.FscBasicFreightChangeSlab;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.repository.mysql.FuelSurchargeRepository;
import com.dortavik.zoom.billing.service.FuelSurchargeService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class FuelSurchargeServiceImpl implements FuelSurchargeService {

  @Autowired
  private FuelSurchargeRepository fuelSurchargeRepository;

  @Autowired
  private CommonDao commonDao;

  @Override
  public FuelSurcharge save(FuelSurcharge fuelSurcharge) {
    return fuelSurchargeRepository.save(fuelSurcharge);
  }

  @Override
  public FuelSurcharge getByCnBookId(Long id) {
    // A single lookup goes through CommonDao's generic attribute query, while the bulk lookup
    // below uses the repository.
    return commonDao.getConsignmentAttribute(id, FuelSurcharge.class);
  }

  @Override
  public FuelSurchargeDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<FuelSurcharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
    return fuelSurchargeRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public FuelSurchargeDTO convert(FuelSurcharge fuelSurcharge) {
    // A null entity maps to a null DTO, so getDtoByCnBookId returns null for a book with no
    // surcharge.
    if (fuelSurcharge == null) {
      return null;
    }
    // Slabs are converted through the private helper, so the DTO always gets a list, possibly
    // empty, rather than null.
    return new FuelSurchargeDTO(fuelSurcharge.getCnBookId(), fuelSurcharge.getFscPercentage(),
        fuelSurcharge.getFuelSurcharge(), fuelSurcharge.getFuelLinkageChargeBasis(),
        fuelSurcharge.getBasicFreightChangeCriteria(), fuelSurcharge.getBaseDieselRateType(),
        fuelSurcharge.getBaseDieselRateDerivation(), fuelSurcharge.getBaseDieselRate(),
        fuelSurcharge.getBaseDieselRateTimestamp(), fuelSurcharge.getDieselSource(),
        fuelSurcharge.getApplicableCities(), fuelSurcharge.getBillingDieselRateCalculationType(),
        fuelSurcharge.getSpecificPeriodDays(), fuelSurcharge.getDieselBillingPeriod(),
        fuelSurcharge.getBillingDieselRate(), fuelSurcharge.getContractDieselPercentChange(),
        fuelSurcharge.getContractSurchargePercentChange(),
        fuelSurcharge.getActualDieselPercentChange(), fuelSurcharge.getFuelLinkageCriteria(),
        fuelSurcharge.getRoundedDieselPercentChange(), fuelSurcharge.getToleranceBand(),
        fuelSurcharge.getToleranceType(), fuelSurcharge.getToleranceAmount(),
        fuelSurcharge.getToleranceHit(), fuelSurcharge.getNegativeFscBenefit(),
        fuelSurcharge.getFuelLinkage(), fuelSurcharge.getTotal(),
        fuelSurcharge.getMissingFuelPrices(), convert(fuelSurcharge.getSlabs()),
        fuelSurcharge.getComponentsForFscCharge(), fuelSurcharge.getEffectiveBaseCharge());
  }

  @Override
  public FuelSurcharge convert(FuelSurchargeDTO fuelSurchargeDTO) {
    if (fuelSurchargeDTO == null) {
      return null;
    }

    FuelSurcharge fuelSurcharge =
        new FuelSurcharge(fuelSurchargeDTO.getFscPercentage(), fuelSurchargeDTO.getFuelSurcharge(),
            fuelSurchargeDTO.getFuelLinkageChargeBasis(),
            fuelSurchargeDTO.getBasicFreightChangeCriteria(),
            fuelSurchargeDTO.getBaseDieselRateType(), fuelSurchargeDTO.getBaseDieselRateDerivation(),
            fuelSurchargeDTO.getBaseDieselRate(), fuelSurchargeDTO.getBaseDieselRateTimestamp(),
            fuelSurchargeDTO.getDieselSource(), fuelSurchargeDTO.getApplicableCities(),
            fuelSurchargeDTO.getBillingDieselRateCalculationType(),
            fuelSurchargeDTO.getDieselBillingPeriod(), fuelSurchargeDTO.getSpecificPeriodDays(),
            fuelSurchargeDTO.getBillingDieselRate(), fuelSurchargeDTO.getContractDieselPercentChange(),
            fuelSurchargeDTO.getContractSurchargePercentChange(),
            fuelSurchargeDTO.getActualDieselPercentChange(),
            fuelSurchargeDTO.getFuelLinkageCriteria(),
            fuelSurchargeDTO.getRoundedDieselPercentChange(), fuelSurchargeDTO.getToleranceBand(),
            fuelSurchargeDTO.getToleranceType(), fuelSurchargeDTO.getToleranceAmount(),
            fuelSurchargeDTO.getToleranceHit(), fuelSurchargeDTO.getNegativeFscBenefit(),
            fuelSurchargeDTO.getFuelLinkage(), fuelSurchargeDTO.getComponentsForFscCharge(),
            fuelSurchargeDTO.getEffectiveBaseCharge(), null, null);

    // These two values are set after construction instead of being passed to the constructor.
    fuelSurcharge.setMissingFuelPrices(fuelSurchargeDTO.getMissingFuelPrices());
    fuelSurcharge.setCnBookId(fuelSurchargeDTO.getCnBookId());
    return fuelSurcharge;
  }

  @Override
  @Transactional
  public BigDecimal recalculateFsc(FuelSurcharge fuelSurcharge, BasicFreightDTO basicFreightDTO,
      BigDecimal delta) {
    // The component list must be non-null, and only the string as a whole is trimmed, so items
    // must have no spaces after the commas. For example, "TOTAL_FREIGHT,BD" matches on both items,
    // but "TOTAL_FREIGHT, BD" yields " BD", which matches no item check.
    List<String> fscComponents =
        Arrays.asList(fuelSurcharge.getComponentsForFscCharge().trim().split(","));
    // The surcharge is recalculated only if it covers the whole freight or the BD component.
    // Otherwise zero is returned and nothing is saved.
    if (!fscComponents.contains("TOTAL_FREIGHT") && !fscComponents.contains("BD")) {
      return BigDecimal.ZERO;
    }

    return recalculateFscWithDelta(fuelSurcharge, basicFreightDTO, delta);
  }

  @Override
  @Transactional
  public BigDecimal recalculateFscForDemurrageChange(FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO, BigDecimal demurrageDelta) {
    List<String> fscComponents =
        Arrays.asList(fuelSurcharge.getComponentsForFscCharge().trim().split(","));
    // Same gate as recalculateFsc, but keyed on the demurrage component instead of BD.
    if (!fscComponents.contains("TOTAL_FREIGHT") && !fscComponents.contains("DEMURRAGE_CHARGE")) {
      return BigDecimal.ZERO;
    }

    return recalculateFscWithDelta(fuelSurcharge, basicFreightDTO, demurrageDelta);
  }

  private BigDecimal recalculateFscWithDelta(FuelSurcharge fuelSurcharge,
      BasicFreightDTO basicFreightDTO, BigDecimal delta) {
    // Read before calculateLite changes the entity, so the difference below is the surcharge
    // change. For example, a total of 100 that becomes 112 returns 12.
    BigDecimal originalFSCCharge = fuelSurcharge.getTotal();

    fuelSurcharge.calculateLite(basicFreightDTO, delta);
    // Get the change in fsc value
    BigDecimal fscChange = fuelSurcharge.getTotal().subtract(originalFSCCharge);
    // Saves the mutated entity, so callers receive the delta while the new total is already
    // persisted.
    this.save(fuelSurcharge);

    return fscChange;
  }

  private List<SlabDTO> convert(final List<FscBasicFreightChangeSlab> slabs) {
    // A null or empty slab list gives a new empty list.
    if (CollectionUtils.isEmpty(slabs)) {
      return new ArrayList<>(0);
    }
    // Each slab's rate becomes the DTO's value field, while from and to are copied unchanged.
    return slabs.stream().map(slab -> SlabDTO.builder().from(slab.getFrom()).to(slab.getTo())
        .value(slab.getRate()).build()).collect(Collectors.toList());

  }
}
