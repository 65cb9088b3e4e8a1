package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.billing.repository.mongo.FscDieselMetadataRepository;

import java.math.BigDecimal;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A contract's diesel linkage (ZOOM_CONTRACT_ACTIVATION_DIESEL) is kept; when the meta-store
 * publishes a new diesel rate of its city (DIESEL_MASTER_PAYLOAD), each of the contract's books is
 * sent for fuel surcharge recalculation (CNBOOK_FSC_RECALCULATION_PAYLOAD on the internal topic),
 * which re-prices its fuel linkage from the new rate.
 */
public class FuelLinkageJobTest extends JobEventsSupport {

  @Autowired
  private FscDieselMetadataRepository fscDieselMetadataRepository;

  @Test
  public void newDieselRateOfTheContractCitySendsItsBooksForRecalculation() throws Exception {
    long baseDate = System.currentTimeMillis() - 86400000L;
    seed("/meta/dieselmaster", map("source", "IOCL", "city", "Jaipur", "validSinceMillis", baseDate, "price", "88"));
    seedContract("J12A", "J12A-CT", "J12A-LN", "12", "FUEL_LINKAGE_APPLICABILITY", "YES",
        "FUEL_LINKAGE_CHARGE_BASIS", "PERCENTAGE", "FUEL_LINKAGE_CRITERIA", "ACTUAL", "DIESEL_RATE_CHANGE", "1",
        "BASE_DIESEL_RATE_TYPE", "SAME", "DIESEL_RATE_DERIVATION", "ENTER_MANUALLY", "DIESEL_PRICE", "80",
        "CITIES_FOR_DIESEL_RATE", "Jaipur", "DIESEL_RATE_SOURCE", "IOCL", "BILLING_DIESEL_RATE", "CONSIGNMENT_BOOKING_DATE",
        "BFC_CRITERIA", "FLAT_RATE_PERCENT", "BASIC_FREIGHT_CHANGE", "1");
    sendCompassEvent("ZOOM_CONTRACT_ACTIVATION_DIESEL", 12, dieselInfo("J12A-CT", baseDate, "Jaipur"));
    await(() -> fscDieselMetadataRepository.findByContractCode("J12A-CT") != null);
    assertEquals("Jaipur", fscDieselMetadataRepository.findByContractCode("J12A-CT").getCities().get(0));
    // diesel at 88 against the contract's 80 is a rise of 10%: a linkage of 1% a percent, 120 on the 1200
    long id = book("J12A-CN1", "J12A");
    assertEquals(0, new BigDecimal("120").compareTo(linkage(id)));

    // the meta-store revises the rate of the contract's base date: all of its books are re-priced
    seed("/meta/dieselmaster", map("source", "IOCL", "city", "Jaipur", "validSinceMillis", baseDate, "price", "92"));
    sendTyped(DIESEL_TOPIC, "DIESEL_MASTER_PAYLOAD", "IOCL-Jaipur", map("key", "IOCL-Jaipur", "dieselMasterPayloads",
        list(map("source", "IOCL", "city", "Jaipur", "validSinceMillis", baseDate, "oldPrice", "88", "price", "92"))));
    await(() -> !published(INTERNAL_TOPIC, value -> value.contains("J12A-CN1")).isEmpty());
    // at 92 the rise is 15%: 180
    await(() -> new BigDecimal("180").compareTo(linkage(id)) == 0);
  }

  /** The bulk recalculation re-prices a book from the rate of its booking day as the event path does. */
  @Test
  public void bulkRecalculationRepricesFromTheBookingDayRate() throws Exception {
    long baseDate = System.currentTimeMillis() - 86400000L;
    seed("/meta/dieselmaster", map("source", "IOCL", "city", "Kota", "validSinceMillis", baseDate, "price", "88"));
    seedContract("J12C", "J12C-CT", "J12C-LN", "12", "FUEL_LINKAGE_APPLICABILITY", "YES",
        "FUEL_LINKAGE_CHARGE_BASIS", "PERCENTAGE", "FUEL_LINKAGE_CRITERIA", "ACTUAL", "DIESEL_RATE_CHANGE", "1",
        "BASE_DIESEL_RATE_TYPE", "SAME", "DIESEL_RATE_DERIVATION", "ENTER_MANUALLY", "DIESEL_PRICE", "80",
        "CITIES_FOR_DIESEL_RATE", "Kota", "DIESEL_RATE_SOURCE", "IOCL", "BILLING_DIESEL_RATE", "CONSIGNMENT_BOOKING_DATE",
        "BFC_CRITERIA", "FLAT_RATE_PERCENT", "BASIC_FREIGHT_CHANGE", "1");
    sendCompassEvent("ZOOM_CONTRACT_ACTIVATION_DIESEL", 13, dieselInfo("J12C-CT", baseDate, "Kota"));
    await(() -> fscDieselMetadataRepository.findByContractCode("J12C-CT") != null);
    long id = book("J12C-CN1", "J12C");
    assertEquals(0, new BigDecimal("120").compareTo(linkage(id)));

    seed("/meta/dieselmaster", map("source", "IOCL", "city", "Kota", "validSinceMillis", baseDate, "price", "92"));
    call(post("/trigger/fuel-linkage/recalculate"), map("consignmentNumbers", list("J12C-CN1")))
        .andExpect(status().isOk());
    assertEquals(0, new BigDecimal("180").compareTo(linkage(id)));
  }

  /** The same contract's linkage sent again with other data is refused and parked for replay. */
  @Test
  public void changedRepeatOfAContractLinkageIsParkedForReplay() throws Exception {
    long baseDate = System.currentTimeMillis();
    sendCompassEvent("ZOOM_CONTRACT_ACTIVATION_DIESEL", 12, map("contractCode", "J12B-CT",
        "fuelLinkageApplicability", "PERCENTAGE", "baseDieselRateDate", baseDate, "dieselSource", "IOCL",
        "billingDieselRateCalculationType", "CONSIGNMENT_BOOKING_DATE", "cities", list("Pune")));
    await(() -> fscDieselMetadataRepository.findByContractCode("J12B-CT") != null);
    sendCompassEvent("ZOOM_CONTRACT_ACTIVATION_DIESEL", 12, map("contractCode", "J12B-CT",
        "fuelLinkageApplicability", "PERCENTAGE", "baseDieselRateDate", baseDate, "dieselSource", "IOCL",
        "billingDieselRateCalculationType", "CONSIGNMENT_BOOKING_DATE", "cities", list("Nagpur")));
    await(() -> parkedForReplay("J12B-CT", COMPASS_TOPIC));
  }

  private BigDecimal linkage(long id) {
    return jdbc.queryForObject("select fuel_linkage from fuel_surcharge where cn_book_id = ?", BigDecimal.class, id);
  }

  private static Object dieselInfo(String contractCode, long baseDate, String city) {
    return map("contractCode", contractCode, "fuelLinkageApplicability", "PERCENTAGE", "baseDieselRateDate", baseDate,
        "billingDieselRateCalculationType", "CONSIGNMENT_BOOKING_DATE", "dieselSource", "IOCL", "cities", list(city));
  }
}
