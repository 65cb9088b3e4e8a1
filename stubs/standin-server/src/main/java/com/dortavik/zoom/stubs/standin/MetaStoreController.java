package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.decimal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.equal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.same;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's reference-data service "meta-store" (not the company's code), under
 * {@code /meta} (the billing service's {@code meta.store.feign.url} is
 * {@code http://host:port/meta}). It answers billing's {@code MetaStoreClient} from what it was
 * given:
 * <ul>
 * <li>diesel rates ({@code DieselMasterDTO}: source, city, validSinceMillis, price): the rate of a
 * city on a date is the latest one valid since then, answered dated as asked (billing keys each
 * answer by its day); the v2 read also names the cities and dates without a rate
 * ({@code rateUnavailable});</li>
 * <li>states ({@code StateDTO} plus {@code code}, the company's {@code gstin} and {@code address}
 * there, {@code unionTerritory} and {@code gstPercentage}): the state map is keyed by ISO code or
 * by code; GST between two states is computed the Indian way: within one state half the rate as
 * CGST and half as SGST (UGST in a union territory), between states the whole rate as IGST; the
 * rate is the one asked for, else the company state's {@code gstPercentage} (both in percent, 18),
 * and each part is answered as the fraction billing reads (0.09 for 9%);</li>
 * <li>pincodes (the billing {@code Pincode} pojo), locations ({@code LocationDTO}) and cities
 * ({@code CityDTO}).</li>
 * </ul>
 * They are given with POST to {@code /meta/dieselmaster}, {@code /meta/states},
 * {@code /meta/pincodes}, {@code /meta/location}, {@code /meta/cities}. Replies use the finance
 * {@code Response} envelope; an unknown pincode or state answers HTTP 404.
 */
@RestController
@RequestMapping("/meta")
public class MetaStoreController {

  private static final String DIESEL = "meta.diesel";
  private static final String STATES = "meta.states";
  private static final String PINCODES = "meta.pincodes";
  private static final String LOCATIONS = "meta.locations";
  private static final String CITIES = "meta.cities";
  private static final BigDecimal TWO = BigDecimal.valueOf(2);
  private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

  private final CompanyServiceRecords records;

  public MetaStoreController(CompanyServiceRecords records) {
    this.records = records;
  }

  // ---- what the stand-in is given

  @PostMapping("/dieselmaster")
  public Map<String, Object> putDieselRate(@RequestBody Map<String, Object> rate) {
    return FinanceReplies.ok(records.put(DIESEL,
        rate.get("city") + "|" + rate.get("source") + "|" + rate.get("validSinceMillis"), rate));
  }

  @PostMapping("/states")
  public Map<String, Object> putState(@RequestBody Map<String, Object> state) {
    return FinanceReplies.ok(records.put(STATES, text(state.get("name")), state));
  }

  @PostMapping("/pincodes")
  public Map<String, Object> putPincode(@RequestBody Map<String, Object> pincode) {
    return FinanceReplies.ok(records.put(PINCODES, text(pincode.get("pincode")), pincode));
  }

  @PostMapping("/location")
  public Map<String, Object> putLocation(@RequestBody Map<String, Object> location) {
    return FinanceReplies.ok(records.put(LOCATIONS, text(location.get("code")), location));
  }

  @PostMapping("/cities")
  public Map<String, Object> putCity(@RequestBody Map<String, Object> city) {
    return FinanceReplies.ok(records.put(CITIES, text(city.get("code")), city));
  }

  // ---- diesel

  @GetMapping("/dieselmaster/dates")
  public Map<String, Object> dieselPrices(@RequestParam(value = "city", required = false) List<String> cities,
                                          @RequestParam(value = "dates", required = false) List<Long> dates,
                                          @RequestParam(value = "source", required = false) String source,
                                          @RequestParam(value = "pincodes", required = false) List<String> pincodes) {
    List<String> places = new ArrayList<>(cities == null ? Collections.<String>emptyList() : cities);
    if (pincodes != null) {
      pincodes.stream().map(p -> records.get(PINCODES, p)).filter(p -> p != null && p.get("districtName") != null)
          .forEach(p -> places.add(text(p.get("districtName"))));
    }
    List<Map<String, Object>> found = new ArrayList<>();
    List<Map<String, Object>> missing = new ArrayList<>();
    dieselRates(places, dates, source, found, missing);
    return FinanceReplies.ok(found);
  }

  @GetMapping("/dieselmaster/dates/v2")
  public Map<String, Object> dieselPricesV2(@RequestParam(value = "city", required = false) List<String> cities,
                                            @RequestParam(value = "dates", required = false) List<Long> dates,
                                            @RequestParam(value = "source", required = false) String source) {
    List<Map<String, Object>> found = new ArrayList<>();
    List<Map<String, Object>> missing = new ArrayList<>();
    dieselRates(cities, dates, source, found, missing);
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("dieselMasterDTOS", found);
    reply.put("rateUnavailable", missing);
    return FinanceReplies.ok(reply);
  }

  /** For each city and date (all kept cities, today, when none are asked), the latest rate valid then. */
  private void dieselRates(List<String> cities, List<Long> dates, String source, List<Map<String, Object>> found,
                           List<Map<String, Object>> missing) {
    List<String> places = cities == null || cities.isEmpty()
        ? records.list(DIESEL).stream().map(r -> text(r.get("city"))).distinct().collect(Collectors.toList())
        : cities;
    List<Long> moments = dates == null || dates.isEmpty()
        ? Collections.singletonList(System.currentTimeMillis()) : dates;
    for (String city : places) {
      for (Long date : moments) {
        Optional<Map<String, Object>> rate = records.find(DIESEL, r -> equal(r.get("city"), city)
            && same(r.get("source"), source) && CompanyServiceRecords.millis(r.get("validSinceMillis")) <= date)
            .stream().max(Comparator.comparingLong(r -> CompanyServiceRecords.millis(r.get("validSinceMillis"))));
        if (rate.isPresent()) {
          Map<String, Object> asked = new LinkedHashMap<>(rate.get());
          asked.put("validSinceMillis", date);
          found.add(asked);
        } else {
          Map<String, Object> params = new LinkedHashMap<>();
          params.put("source", source);
          params.put("city", city);
          params.put("date", date);
          missing.add(params);
        }
      }
    }
  }

  // ---- states and GST

  @GetMapping("/states/map")
  public Map<String, Object> stateMap(@RequestParam(value = "useiso", required = false) boolean useIso) {
    Map<String, Object> byKey = new LinkedHashMap<>();
    for (Map<String, Object> state : records.list(STATES)) {
      Object key = useIso ? state.get("isoCode") : (state.get("code") != null ? state.get("code") : state.get("name"));
      if (key != null) {
        byKey.put(key.toString(), state);
      }
    }
    return FinanceReplies.ok(byKey);
  }

  @GetMapping("/states/gst")
  public ResponseEntity<Map<String, Object>> gstForState(@RequestParam("dortavikState") String dortavikState,
      @RequestParam("clientState") String clientState,
      @RequestParam(value = "clientGst", required = false) String clientGst,
      @RequestParam(value = "pan", required = false) String pan,
      @RequestParam(value = "gstPercentage", required = false) BigDecimal gstPercentage) {
    Map<String, Object> company = state(dortavikState);
    Map<String, Object> client = state(clientState);
    if (company == null || client == null) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, 404,
          "Unknown state " + (company == null ? dortavikState : clientState));
    }
    return ResponseEntity.ok(FinanceReplies.ok(gst(company, client, clientGst, gstPercentage)));
  }

  @PostMapping("/states/gst/read/bulk")
  public Map<String, Object> bulkGst(@RequestBody List<Map<String, Object>> requests) {
    List<Map<String, Object>> replies = new ArrayList<>();
    for (Map<String, Object> request : requests) {
      Map<String, Object> company = state(text(request.get("dortavikState")));
      Map<String, Object> client = state(text(request.get("clientState")));
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("gstDetailsRequestDTO", request);
      reply.put("gstDetailsDTO", company == null || client == null ? null
          : gst(company, client, text(request.get("clientGst")), null));
      replies.add(reply);
    }
    return FinanceReplies.ok(replies);
  }

  private Map<String, Object> gst(Map<String, Object> company, Map<String, Object> client, String clientGst,
                                  BigDecimal gstPercentage) {
    BigDecimal rate = (gstPercentage != null ? gstPercentage : decimal(company.get("gstPercentage")))
        .divide(HUNDRED, 4, RoundingMode.HALF_UP);
    BigDecimal half = rate.divide(TWO, 4, RoundingMode.HALF_UP);
    boolean sameState = company == client;
    boolean unionTerritory = Boolean.parseBoolean(text(company.get("unionTerritory")));
    Map<String, Object> details = new LinkedHashMap<>();
    details.put("gstin", company.get("gstin"));
    details.put("stateCode", company.get("code") != null ? company.get("code") : company.get("isoCode"));
    details.put("address", company.get("address"));
    details.put("registered", clientGst != null && !clientGst.isEmpty());
    details.put("cgst", sameState ? half.doubleValue() : 0d);
    details.put("sgst", sameState && !unionTerritory ? half.doubleValue() : 0d);
    details.put("ugst", sameState && unionTerritory ? half.doubleValue() : 0d);
    details.put("igst", sameState ? 0d : rate.doubleValue());
    return details;
  }

  /** The kept state named by its name, ISO code, code or display name. */
  private Map<String, Object> state(String named) {
    return records.find(STATES, s -> equal(s.get("name"), named) || equal(s.get("isoCode"), named)
        || equal(s.get("code"), named) || equal(s.get("displayName"), named)).stream().findFirst().orElse(null);
  }

  // ---- pincodes, locations, cities

  @GetMapping("/pincodes/{pincode}")
  public ResponseEntity<Map<String, Object>> searchPincode(@PathVariable("pincode") String pincode) {
    Map<String, Object> kept = records.get(PINCODES, pincode);
    return kept != null ? ResponseEntity.ok(FinanceReplies.ok(kept))
        : FinanceReplies.error(HttpStatus.NOT_FOUND, 404, "Unknown pincode " + pincode);
  }

  @GetMapping("/pincodes")
  public Map<String, Object> pincodes(@RequestParam("code") List<String> codes) {
    return FinanceReplies.ok(codes.stream().map(code -> records.get(PINCODES, code)).filter(p -> p != null)
        .collect(Collectors.toList()));
  }

  @GetMapping("/location/all")
  public Map<String, Object> allLocations() {
    return FinanceReplies.ok(records.list(LOCATIONS));
  }

  @GetMapping("/cities")
  public Map<String, Object> cities(@RequestParam(value = "name", required = false) String name) {
    return FinanceReplies.ok(records.find(CITIES, c -> same(c.get("name"), name)));
  }
}
