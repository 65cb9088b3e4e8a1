/*
 * Builds a ContractDetailsDTO from a contract JSON resource and checks how the named contract
 * attributes become typed billing settings: slabs, charge amounts chosen by their basis, COD/DOD
 * exceptions per payment mode, and OPA buckets. The second test mutates fresh copies of the same
 * contract to show which missing or malformed inputs make the constructor throw, and with which
 * exception type.
 */
package com.dortavik.zoom.billing.dto;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalCharge;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalType;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * A contract as the contract service sends it (JSON), turned into the billing view of its charges.
 */
public class ContractDetailsDTOTest {

  /**
   * The Joda module reads the DateTime fields, and unknown JSON fields are skipped so the resource
   * may carry more than ClientContractDTO declares.
   */
  private final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JodaModule())
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /**
   * Parses the resource anew on each call, so one test's changes to the attributes never reach
   * another contract.
   */
  private ClientContractDTO contract() throws Exception {
    try (InputStream in = getClass().getResourceAsStream("/client-contract.json")) {
      return objectMapper.readValue(in, ClientContractDTO.class);
    }
  }

  /**
   * Sorts by each slab's lower bound before taking the values, so assertions don't depend on the
   * order in which the attributes were listed.
   */
  private static List<BigDecimal> values(List<SlabDTO> slabs) {
    return slabs.stream().sorted(Comparator.comparing(SlabDTO::getFrom)).map(SlabDTO::getValue)
        .collect(Collectors.toList());
  }

  @Test
  public void contractAttributesBecomeSlabsChargesAndCodDodExceptions() throws Exception {
    // The whole conversion happens in this constructor; nothing else is called before the getters.
    ContractDetailsDTO details = new ContractDetailsDTO(contract());

    assertThat(details.getServiceType()).isEqualTo(ServiceType.ZOOM_CORPORATE);
    assertThat(details.getCreatedTimestamp()).isEqualTo(1524743688130L);
    assertThat(details.getCft()).isEqualByComparingTo("9");

    // slabs: FROM/TO/VALUE/MIN attributes joined by sequence
    assertThat(values(details.getCcSlabs())).containsExactly(new BigDecimal("5"), new BigDecimal("4"));
    assertThat(details.getCcSlabs()).filteredOn(s -> s.getSequence() == 2)
        .extracting(SlabDTO::getMinimum).containsExactly(new BigDecimal("20"));

    // charges: the basis picks which amounts are read
    assertThat(details.getAppointmentDeliveryChargeBasis()).isEqualTo(ChargeBasis.FLAT_RATE_PER_KG);
    // With a per-kg flat-rate basis, the per-kg rate and the maximum are the amounts read; the
    // higher-of-two COD/DOD basis below carries a per-CN amount, a percentage of freight and a
    // minimum.
    assertThat(details.getAppointmentDeliveryRatePerKg()).isEqualByComparingTo("1.5");
    assertThat(details.getAppointmentDeliveryMaximumCharge()).isEqualByComparingTo("40");
    assertThat(details.getCodDodChargeBasis()).isEqualTo(ChargeBasis.HIGHER_OF_TWO);
    assertThat(details.getCodDodPerCn()).isEqualByComparingTo("50");
    assertThat(details.getCodDodPercentageFreight()).isEqualByComparingTo("2");
    assertThat(details.getCodDodMin()).isEqualByComparingTo("40");

    // COD/DOD exceptions: only modes switched on, one charge per normalized sequence
    assertThat(details.getCodDodModeVsExceptionalCharge()).containsOnlyKeys(CodDodOnlinePaymentMode.UPI);
    List<CodDodExceptionalCharge> upi = details.getCodDodModeVsExceptionalCharge().get(CodDodOnlinePaymentMode.UPI);
    // Two exceptional charges for UPI: one matched by bank name with a percent and a cap and no
    // slabs, the other by transaction amount with slabs only.
    assertThat(upi).hasSize(2);
    CodDodExceptionalCharge byBank = upi.stream()
        .filter(c -> c.getExceptionType() == CodDodExceptionalType.BANK_NAME).findFirst().get();
    assertThat(byBank.getBankNames()).containsExactly("HDFC", "ICICI");
    assertThat(byBank.getChargePercent()).isEqualByComparingTo("1.5");
    assertThat(byBank.getMaxCharge()).isEqualByComparingTo("100");
    assertThat(byBank.getSlabDTOS()).isEmpty();
    CodDodExceptionalCharge byAmount = upi.stream()
        .filter(c -> c.getExceptionType() == CodDodExceptionalType.TRANSACTION_AMOUNT).findFirst().get();
    assertThat(values(byAmount.getSlabDTOS())).containsExactly(BigDecimal.ONE, new BigDecimal("0.5"));

    // OPA: the sequence's high bits pick the charge bucket, the full sequence the slab
    assertThat(details.getCategoryVsOpaField()).containsOnlyKeys(1, 2);
    assertThat(values(details.getCategoryVsOpaField().get(1).getSlabs())).containsExactly(new BigDecimal("5"));
    assertThat(values(details.getCategoryVsOpaField().get(2).getSlabs()))
        .containsExactly(new BigDecimal("3"), new BigDecimal("2"));
  }

  @Test
  public void missingOrMalformedContractFieldsAreRefused() throws Exception {
    ClientContractDTO noObligation = contract();
    noObligation.getAttributes().removeIf(a -> a.getName().equals("CONTRACT_OBLIGATION"));
    // A contract without the CONTRACT_OBLIGATION attribute, or without an expiry timestamp, is
    // refused with a NullPointerException instead of being built with gaps.
    assertThatThrownBy(() -> new ContractDetailsDTO(noObligation)).isInstanceOf(NullPointerException.class);

    ClientContractDTO noExpiry = contract();
    noExpiry.setExpiryTimestamp(null);
    assertThatThrownBy(() -> new ContractDetailsDTO(noExpiry)).isInstanceOf(NullPointerException.class);

    ClientContractDTO badNumber = contract();
    replace(badNumber, "COD_DOD_MIN", "forty");
    // A non-numeric amount fails as a NumberFormatException, and a value outside the expected enum
    // names as an IllegalArgumentException.
    assertThatThrownBy(() -> new ContractDetailsDTO(badNumber)).isInstanceOf(NumberFormatException.class);

    ClientContractDTO badEnum = contract();
    replace(badEnum, "CHARGE_WEIGHT", "Volumetric");
    assertThatThrownBy(() -> new ContractDetailsDTO(badEnum)).isInstanceOf(IllegalArgumentException.class);
  }

  /**
   * Sets the value of every attribute with that name, so a name listed twice is changed in both
   * places.
   */
  private static void replace(ClientContractDTO contract, String name, String value) {
    for (ClientContractAttributeDTO attribute : contract.getAttributes()) {
      if (attribute.getName().equals(name)) {
        attribute.setValue(value);
      }
    }
  }
}
