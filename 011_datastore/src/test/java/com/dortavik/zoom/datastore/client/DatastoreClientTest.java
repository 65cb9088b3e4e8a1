/*
 * Checks the datastore client services against one StandinServer that start seeds once with two
 * retail clients, three serviceability rows and two addresses of RC1. All tests share the single
 * client context built by DatastoreClientExample.startClient, and each one compares a service's
 * results with those seeded records. Changing the seed data in start therefore changes what the
 * assertions must expect. One test instead builds its own context against an unreachable port.
 * Another only round-trips request keys and makes no server call.
 */
package com.dortavik.zoom.datastore.client;

import static com.dortavik.zoom.datastore.client.DatastoreClientExample.put;
import static com.dortavik.zoom.datastore.client.DatastoreClientExample.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortavik.zoom.datastore.client.dto.request.AddressLatLongRequestDTO;
import com.dortavik.zoom.datastore.client.dto.request.PincodeFilteringServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.request.ServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.response.PincodeServiceabilityV2ResponseDto;
import com.dortavik.zoom.datastore.client.dto.response.ServiceabilityResponseDto;
import com.dortavik.zoom.datastore.client.service.AddressLatLongEntityService;
import com.dortavik.zoom.datastore.client.service.DatastoreDefaultRestService;
import com.dortavik.zoom.datastore.client.service.RetailClientCodeRestService;
import com.dortavik.zoom.datastore.client.service.RetailDetailsRestService;
import com.dortavik.zoom.datastore.client.service.ServiceabilityRestService;
import com.dortavik.zoom.datastore.client.service.ZoomPincodeServiceabilityService;
import com.dortavik.zoom.datastore.datastructures.dto.request.ClientAddressSuggestionRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ClientAddressSuggestionResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.InternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.enums.PincodeServiceType;
import com.dortavik.zoom.util.rest.enums.ResponseStatus;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/** The datastore client's calls against the stand-in datastore. */
public class DatastoreClientTest {

  /**
   * One fixed timestamp is shared by all serviceability requests, so requests built separately
   * with the same fields compare equal as map keys.
   */
  private static final LocalDateTime AT = LocalDateTime.of(2026, 3, 1, 9, 30);
  /**
   * The field is static so that the context built once in start serves every test; it is never
   * closed.
   */
  private static ConfigurableApplicationContext client;

  @BeforeClass
  public static void start() {
    String baseUrl = DatastoreClientExample.startStandin();
    // RC1 has retail type BOX and last-mile QC enabled, while RC2 has neither, so only RC1 should
    // come back as a last-mile QC consignor.
    put(baseUrl, "/retail-client-code", record("code", "RC1", "mobileNumber", "9700000001",
        "retailType", "BOX", "isLastMileQcEnabled", true));
    put(baseUrl, "/retail-client-code", record("code", "RC2", "mobileNumber", "9700000002",
        "isLastMileQcEnabled", false));
    // Pincode 110001 has two ODA rows, category A in bucket 2 and category B in bucket 4, so the
    // requested category picks the row. 110002 is the only OPA row, in category A and bucket 3.
    put(baseUrl, "/pincode-service/serviceability", Arrays.asList(
        record("pincode", 110001, "pincodeServiceType", "ODA", "serviceabilityCategoryName", "A",
            "chargeBucket", 2, "chargeBucketName", "B2", "additionalTat", 1),
        record("pincode", 110001, "pincodeServiceType", "ODA", "serviceabilityCategoryName", "B",
            "chargeBucket", 4, "chargeBucketName", "B4", "additionalTat", 3),
        record("pincode", 110002, "pincodeServiceType", "OPA", "serviceabilityCategoryName", "A",
            "chargeBucket", 3, "chargeBucketName", "B3", "additionalTat", 2)));
    // The two RC1 addresses have different texts, so a search built from ADR2's words should match
    // ADR2 alone.
    put(baseUrl, "/client-address", record("clientCode", "RC1", "address",
        record("code", "ADR1", "detailedAddress", "4 Park Street, Kolkata", "pincode", "700016")));
    put(baseUrl, "/client-address", record("clientCode", "RC1", "address",
        record("code", "ADR2", "detailedAddress", "9 Camac Street, Kolkata", "pincode", "700017")));
    client = DatastoreClientExample.startClient(baseUrl);
  }

  @Test
  public void retailClientCodeByMobileNumberOrCodeAndLastMileQcConsignors() throws ZoomRestException {
    RetailClientCodeRestService service = client.getBean(RetailClientCodeRestService.class);
    // The same RC1 record is expected to be reachable by mobile number, by code, and through
    // RetailDetailsRestService as well.
    assertEquals("RC1", service.getRetailClientCodeDetailsByMobileNumber("9700000001", "t").get().getCode());
    assertEquals("9700000002", service.getRetailClientCodeDetailsByCode("RC2", "t").get().getMobileNumber());
    assertEquals(Collections.singletonList("RC1"), service.getConsignorCodesWhereLastMileQcEnabled("t").get());
    assertEquals("BOX", client.getBean(RetailDetailsRestService.class)
        .getRetailClientCodeDetailsByMobileNumber("9700000001", "t").get().getRetailType());
  }

  @Test
  public void serviceabilityIsKeyedByTheRequestAsked() throws ZoomRestException {
    ServiceabilityRequestDto categoryB = ServiceabilityRequestDto.builder().clientCode("RC1")
        .pincode(110001).type(PincodeServiceType.ODA).category("B").timestamp(AT).build();
    ServiceabilityRequestDto unknown = ServiceabilityRequestDto.builder().pincode(999999)
        .type(PincodeServiceType.ODA).category("A").timestamp(AT).build();
    Map<ServiceabilityRequestDto, ServiceabilityResponseDto> answers = client
        .getBean(ServiceabilityRestService.class)
        .getExternalServiceability(Arrays.asList(categoryB, unknown), "t");
    // The category B row of 110001 gives (3, 4), its additionalTat 3 and chargeBucket 4 in that
    // order.
    assertEquals(new ServiceabilityResponseDto(3, 4), answers.get(categoryB));
    // A pincode with no seeded row is expected to be left out of the map rather than mapped to
    // null.
    assertFalse(answers.containsKey(unknown));

    // the older envelope ({"response": ...}) through the datastore's own executor
    InternalServiceabilityRequestDto internal = InternalServiceabilityRequestDto.builder()
        .pincode(110002).type(PincodeServiceType.OPA).timestamp(AT).build();
    Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto> internalAnswers = client
        .getBean(ZoomPincodeServiceabilityService.class)
        .getInternalServiceability(Collections.singletonList(internal), "billing").getPayload();
    // The OPA row of 110002 gives (2, 3), its additionalTat 2 and chargeBucket 3.
    assertEquals(new InternalServiceabilityResponseDto(2, 3), internalAnswers.get(internal));
  }

  @Test
  public void serviceabilityOfAnUnreachableDatastoreIsAFailure() {
    InternalServiceabilityRequestDto internal = InternalServiceabilityRequestDto.builder()
        .pincode(110002).type(PincodeServiceType.OPA).timestamp(AT).build();
    ExternalServiceabilityRequestDto external = ExternalServiceabilityRequestDto.builder()
        .pincode(110001).type(PincodeServiceType.ODA).category("A").timestamp(AT).build();
    // Nothing is expected to answer on port 1, so both calls should report ResponseStatus.FAILURE
    // in their results instead of throwing. The try-with-resources block closes this extra
    // context.
    try (ConfigurableApplicationContext down = DatastoreClientExample.startClient("http://localhost:1")) {
      ZoomPincodeServiceabilityService service = down.getBean(ZoomPincodeServiceabilityService.class);
      assertEquals(ResponseStatus.FAILURE, service
          .getInternalServiceability(Collections.singletonList(internal), "billing").getStatus());
      assertEquals(ResponseStatus.FAILURE, service
          .getExternalServiceability(Collections.singletonList(external), "billing").getStatus());
    }
  }

  @Test
  public void requestKeysWithoutClientCodeOrCategoryReadBackAsWritten() {
    // response map keys are the requests' toString, read back through fromJSON
    ServiceabilityRequestDto noClientCode = ServiceabilityRequestDto.builder().pincode(110001)
        .type(PincodeServiceType.ODA).category("A").timestamp(AT).build();
    // A null clientCode must survive the round trip, and so must an empty category below, or
    // answers to such requests could not be found by key.
    assertEquals(noClientCode, ServiceabilityRequestDto.fromJSON(noClientCode.toString()));
    ExternalServiceabilityRequestDto emptyCategory = ExternalServiceabilityRequestDto.builder()
        .pincode(110001).type(PincodeServiceType.ODA).category("").timestamp(AT).build();
    assertEquals(emptyCategory, ExternalServiceabilityRequestDto.fromJSON(emptyCategory.toString()));
  }

  @Test
  public void pincodesFilteredByCategoryTypeAndChargeBucket() throws ZoomRestException {
    ServiceabilityRestService service = client.getBean(ServiceabilityRestService.class);
    // Only category A rows count here: 110001 through its A row, and 110002, expected in that
    // order.
    assertEquals(Arrays.asList(110001, 110002), service.getFilteredPincodesBasedOnParams(
        PincodeFilteringServiceabilityRequestDto.builder().serviceabilityCategoryName("A").build(), "t"));
    // ODA combined with charge bucket 4 leaves only 110001's category B row, so there is one
    // result, named B4.
    List<PincodeServiceabilityV2ResponseDto> details = service.getFilteredPincodeServiceabilities(
        PincodeFilteringServiceabilityRequestDto.builder().pincodeServiceType(PincodeServiceType.ODA)
            .chargeBuckets(Collections.singletonList(4)).build(), "t");
    assertEquals(1, details.size());
    assertEquals("B4", details.get(0).getChargeBucketName());
    List<PincodeServiceabilityV2ResponseDto> external =
        service.getAllPincodeServiceabilityExternal("RC1", "A", "B", AT, "t");
    assertEquals(Arrays.asList("B4", "B3"), external.stream()
        .map(PincodeServiceabilityV2ResponseDto::getChargeBucketName).collect(Collectors.toList()));
  }

  @Test
  public void addressSuggestionsCarryTheLatLongAdded() throws ZoomRestException {
    // Only the address code and the position are set, and one id is expected back for the one
    // request.
    List<Integer> ids = client.getBean(AddressLatLongEntityService.class).addAddressLatLong(
        Collections.singletonList(AddressLatLongRequestDTO.builder().addressCode("ADR2")
            .latitude(22.5448).longitude(88.3529).build()), "t");
    assertEquals(1, ids.size());

    List<ClientAddressSuggestionResponseDto> suggestions = client
        .getBean(DatastoreDefaultRestService.class).getSuggestedAddressesFromElasticsearch(
            ClientAddressSuggestionRequestDto.builder().clientCode("RC1").searchText("camac kolkata")
                .build(), "t").get();
    // Of RC1's two addresses, only ADR2 should match, and its suggestion should carry the latitude
    // added just above.
    assertEquals(1, suggestions.size());
    assertEquals("ADR2", suggestions.get(0).getAddress().getCode());
    assertEquals(Double.valueOf(22.5448), suggestions.get(0).getLatitude());
  }

  @Test
  public void unknownRetailClientIsAServiceFailure() {
    // No client has this mobile number, so the call is expected to throw ZoomRestException with
    // the service's not-found message rather than return an empty Optional.
    try {
      client.getBean(RetailClientCodeRestService.class)
          .getRetailClientCodeDetailsByMobileNumber("9000000000", "t");
      fail("no such retail client");
    } catch (ZoomRestException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("not found for mobileNumber 9000000000"));
    }
  }
}
