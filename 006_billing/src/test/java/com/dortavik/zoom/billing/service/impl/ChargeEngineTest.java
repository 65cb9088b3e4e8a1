package com.dortavik.zoom.billing.service.impl;

import static org.junit.Assert.assertEquals;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import com.dortavik.zoom.billing.enums.WeightType;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.ReflectionUtils;

/**
 * The charge engine as the booking jobs run it (ConsignmentBookService.preProcessAndSave), in the
 * whole service on its stores and stand-ins (BillingAppTestBase): the contract and lane are given
 * directly, the meta-store stand-in answers pincodes, states and diesel rates.
 */
public class ChargeEngineTest extends BillingAppTestBase {

  /**
   * These services are the application's own beans from the test context, and they write to the
   * test stores.
   */
  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private BasicFreightService basicFreightService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  @Autowired
  private HandlingChargesService handlingChargesService;

  /**
   * 100 kg at the lane rate 12 is a basic freight of 1200 and a flat fuel surcharge of 5% (60). The
   * meta-store's diesel rate 88 against the contract's base rate 80 is a 10% rise, which falls in
   * the contract's (5, 15] slab of 2%: a fuel linkage of 24 on the 1200.
   */
  @Test
  public void fuelSurchargeFollowsTheDieselRateThroughTheContractSlab() {
    ContractDetailsDTO contract = contract();
    // With a PERCENTAGE basis, the slab value is read as a percent of the basic freight: 2% of
    // 1200 is 24.
    contract.setFuelLinkageChargeBasis(ChargeBasis.PERCENTAGE);
    contract.setBasicFreightChangeCriteria(BasicFreightChangeCriteria.RATE_PERCENT_SLABS);
    contract.setFscBasicFreightChangeSlabs(new ArrayList<>(Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("5")).value(BigDecimal.ONE).build(),
        SlabDTO.builder().from(new BigDecimal("5")).to(new BigDecimal("15")).value(new BigDecimal("2")).build())));
    // MANUAL derivation takes the base rate 80 as given. The current rate is looked up by source
    // IOCL and city Delhi, which must match the seeded diesel master entry.
    contract.setFuelLinkageCriteria(FuelLinkageCriteria.ACTUAL);
    contract.setBaseDieselRateType(BaseDieselRateType.SAME);
    contract.setBaseDieselRateDerivation(BaseDieselRateDerivation.MANUAL);
    contract.setDieselPrice(new BigDecimal("80"));
    contract.setDieselSource(DieselSource.IOCL);
    contract.setDieselRateCities("Delhi");
    // The entry has been valid since one day earlier (86400000 ms), so it already applies at
    // booking time.
    seed("/meta/dieselmaster", map("source", "IOCL", "city", "Delhi", "price", "88",
        "validSinceMillis", System.currentTimeMillis() - 86400000L));

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment("CN100", "CL1"), contract, lane());

    assertEquals(0, new BigDecimal("1200").compareTo(basicFreightService.getByCnBookId(book.getId()).getTotal()));
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(book.getId());
    assertEquals(0, new BigDecimal("60").compareTo(fuelSurcharge.getFuelSurcharge()));
    assertEquals(0, new BigDecimal("24").compareTo(fuelSurcharge.getFuelLinkage()));
    // 1284 is 1200 freight plus 60 fuel surcharge plus 24 linkage. Nothing else is added because
    // contract() switched every other charge off.
    assertEquals(0, new BigDecimal("1284").compareTo(book.getTotalCharges()));
  }

  /**
   * Handling is priced per kg from the contract's weight slabs: 100 kg falls in (50, 500] at 1.5,
   * a charge of 150 on top of the 1200 freight and its 60 fuel surcharge.
   */
  @Test
  public void handlingChargeIsPricedFromTheContractWeightSlab() {
    ContractDetailsDTO contract = contract();
    // Only handling is switched on. With weight type ACTUAL, the actual weight of the consignment
    // picks the slab.
    contract.setHandlingChargesChargeBasis(ChargeBasis.RATE_PER_KG_SLABS);
    contract.setHandlingChargeWeightType(WeightType.ACTUAL);
    contract.setHandlingChargesRatePerKgSlabs(Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("50")).value(new BigDecimal("2")).build(),
        SlabDTO.builder().from(new BigDecimal("50")).to(new BigDecimal("500")).value(new BigDecimal("1.5")).build()));

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment("CN300", "CL1"), contract, lane());

    assertEquals(0, new BigDecimal("150").compareTo(handlingChargesService.getByCnBookId(book.getId()).getTotal()));
    // 1410 is 1200 + 60 + 150. The 60 shows the fuel surcharge is still 5% of the freight alone
    // and is not taken on the handling charge.
    assertEquals(0, new BigDecimal("1410").compareTo(book.getTotalCharges()));
  }

  /**
   * A retail booking of 100 kg at 12 (1200) earns the contract's weight discount: 100 kg falls in
   * the (50, 500] slab of 10%, so the basic freight is 1080.
   */
  @Test
  public void retailWeightDiscountComesOffTheBasicFreight() {
    ConsignmentDTO consignment = consignment("CN200", "CL1");
    // Both the service type and the cnote type mark the booking as retail. The contract is
    // switched to ZOOM_RETAIL below to match.
    consignment.setServiceType(ServiceType.ZOOM_RETAIL.name());
    consignment.setCnoteType(CnoteType.RETAIL);
    ContractDetailsDTO contract = contract();
    contract.setServiceType(ServiceType.ZOOM_RETAIL);
    // set from the contract's SLAB|DISCOUNT_SLAB attributes in the service
    ReflectionTestUtils.setField(contract, "weightBasedDiscount", Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("50")).value(new BigDecimal("5")).build(),
        SlabDTO.builder().from(new BigDecimal("50")).to(new BigDecimal("500")).value(BigDecimal.TEN).build()));
    // lane() sets no CFT, so the retail test adds one on its own lane.
    ZoomLaneDTO lane = lane();
    lane.setCft(6.0);

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment, contract, lane);

    // 10% of 1200 is 120, leaving 1080. The discount is applied to the basic freight total itself
    // rather than added as a separate charge.
    assertEquals(0, new BigDecimal("1080").compareTo(basicFreightService.getByCnBookId(book.getId()).getTotal()));
  }

  /**
   * Builds the base contract for every test. The fuel surcharge percentage and the green tax and
   * Sunday delivery settings are not of type ChargeBasis, so the reset below does not touch them.
   */
  private static ContractDetailsDTO contract() {
    ContractDetailsDTO contract = new ContractDetailsDTO();
    contract.setCode("CT1");
    contract.setClientCode("CL1");
    contract.setClientDTO(ClientDTO.builder().code("CL1").name("Client One").build());
    contract.setServiceType(ServiceType.ZOOM_CORPORATE);
    // Actual weight, no obligation and no rounding keep the freight at plain weight times rate,
    // which is how 100 kg at 12 gives 1200 in each test.
    contract.setChargeWeightBasis(ChargeWeightBasis.ACTUAL);
    contract.setContractObligation(ContractObligation.NOT_APPLICABLE);
    contract.setRoundingFactor(RoundingFactor.NOT_APPLICABLE);
    contract.setClientFields(new ArrayList<>());
    // The 5% flat fuel surcharge is what gives 60 on 1200 in every test here.
    contract.setFscPercentage(new BigDecimal("5"));
    contract.setBasicFreightChangeCriteria(BasicFreightChangeCriteria.FLAT_RATE_PERCENT);
    contract.setGreenTaxApplicabilityType(PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY);
    contract.setGreenTaxApplicableCity(GreenTaxApplicableCity.ONLY_DELHI);
    contract.setSundayDeliveryApplicabilityType(PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY);
    // no other charge unless a test sets its basis
    ReflectionUtils.doWithFields(ContractDetailsDTO.class, field -> {
      // Every ChargeBasis field, private ones included, is forced to NOT_APPLICABLE, selected by
      // the type filter below. This runs before a test calls its own setters, so a test's basis
      // always wins.
      field.setAccessible(true);
      field.set(contract, ChargeBasis.NOT_APPLICABLE);
    }, field -> field.getType() == ChargeBasis.class);
    return contract;
  }

  /**
   * Only the code and rate are set. The rate 12 is per kg, as the 1200 on 100 kg shows.
   */
  private static ZoomLaneDTO lane() {
    ZoomLaneDTO lane = new ZoomLaneDTO();
    lane.setCode("LN1");
    lane.setRate(new BigDecimal("12"));
    return lane;
  }
}
